package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {

    @Test
    public void emptyFieldsShowTheirMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals(login.getString(R.string.errorOnEmptyPartner), String.valueOf(login.partnerIdInput.getError()));
        assertEquals(login.getString(R.string.errorOnEmptyPassword), String.valueOf(login.passwordInput.getError()));
    }
}
