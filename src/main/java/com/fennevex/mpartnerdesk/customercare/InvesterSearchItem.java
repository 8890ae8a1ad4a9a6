package com.fennevex.mpartnerdesk.customercare;

/**
 * An entry of the investor or employee search list: the code sent to the server, the name shown
 * and the e-mail address kept for the form.
 */
public class InvesterSearchItem {

    private final String code;
    private final String name;
    private final String email;

    public InvesterSearchItem(String code, String name, String email) {
        this.code = code;
        this.name = name;
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return name;
    }
}
