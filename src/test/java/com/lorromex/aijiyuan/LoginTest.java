/*
 * Robolectric test of the login screen. Starting from a fresh server, the stored token and user id
 * begin empty. The test types a name and clicks login, and once the activity finishes it expects a
 * non-empty token and the user id u1.
 */
package com.lorromex.aijiyuan;

import static com.lorromex.aijiyuan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorromex.aijiyuan._activity._login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen keeps the server's token and user id. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginKeepsTokenAndUserId() throws Exception {
        TestSupport.freshServer();
        assertEquals("", AjyApplication.getToken());
        assertEquals("", AjyApplication.getUserId());
        LoginActivity.start(RuntimeEnvironment.getApplication());
        // In Robolectric, start only records the intent; building the activity from it keeps the
        // extras that the app's own launch would pass.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("alice");
        activity.findViewById(R.id.btn_login).performClick();
        // The login answer arrives on another thread, so waitUntil runs the main looper until the
        // activity finishes.
        waitUntil(activity::isFinishing);
        assertNotEquals("", AjyApplication.getToken());
        assertEquals("u1", AjyApplication.getUserId());
    }
}
