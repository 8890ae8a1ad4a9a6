package com.fennevex.mpartnerdesk;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.runner.RunWith;

/**
 * Base of the app's tests: they run in Robolectric against the backend stand-in. Robolectric
 * creates the Application again for every test, so the Firebase apps it sets up are dropped after
 * each one.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    @After
    public void dropFirebaseApps() {
        FirebaseApp.clearInstancesForTest();
    }
}
