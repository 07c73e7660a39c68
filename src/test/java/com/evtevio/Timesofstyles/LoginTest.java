/*
 * Drives the six themed login screens under Robolectric against a test server shared by the whole
 * class. THEMES pairs each login activity with the id of its sign-in button and the home activity
 * it must open; the tests loop over it, typing credentials, clicking and checking the started
 * activity and the saved session. One test walks the empty-field and wrong-password dialogs on
 * theme five and counts login calls. Another expects each theme to show a server error. The last
 * checks the register, forgot-password and skip links per theme.
 */
package com.evtevio.Timesofstyles;

import android.app.Activity;

import com.evtevio.Timesofstyles.activity.ForgotView.ForgotPassword;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_Five;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_Six;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_theame_Four;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_theame_three;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_theame_two;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_Theame_Three;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_five;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_four;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_six;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_two;
import com.evtevio.Timesofstyles.activity.MobilePage.MobileActivity;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_Theame_three;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_theame_Five;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_theame_Four;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_theame_Six;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_theame_two;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.evtevio.Timesofstyles.StoreApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The six login screens. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class LoginTest {
    /**
     * Each row is the login activity, its sign-in button id and the home it must start; only the
     * first theme uses R.id.submit.
     */
    private static final Object[][] THEMES = {
            {LoginActivity.class, R.id.submit, MainActivity_Home.class},
            {LoginActivity_theame_two.class, R.id.signin_btn_sign, MainActivity_Home_theame_two.class},
            {LoginActivity_Theame_Three.class, R.id.signin_btn_sign, MainActivity_Home_theame_three.class},
            {LoginActivity_theame_four.class, R.id.signin_btn_sign, MainActivity_Home_theame_Four.class},
            {LoginActivity_theame_five.class, R.id.signin_btn_sign, MainActivity_Home_Five.class},
            {LoginActivity_theame_six.class, R.id.signin_btn_sign, MainActivity_Home_Six.class}};

    @BeforeClass
    public static void startServer() throws IOException {
        start();
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    @Test
    public void emptyFieldsAskInOrderAndSendNothingAndWrongPasswordShowsServerMessage() {
        Activity login = open(LoginActivity_theame_five.class);
        // Waits for the store name first, because the empty-field dialog's title must show it.
        waitUntil(() -> "Style Corner".equals(session().getstorename().get("sname")), 10);
        // Baseline, so the last check shows the two empty-field clicks sent no login and the wrong
        // password sent exactly one.
        long sent = calls("login");
        click(login, R.id.signin_btn_sign);
        expectDialog("Please Enter EmailId!! ");
        assertEquals("Style Corner", dialogText(R.id.title_text));
        // A registered email, so the only thing wrong in the third attempt is the password.
        String email = register();
        type(login, R.id.userid, email);
        click(login, R.id.signin_btn_sign);
        expectDialog("Please Enter Password!! ");
        type(login, R.id.password, "wrong-password");
        click(login, R.id.signin_btn_sign);
        expectDialog("Invalid email/mobile number or password");
        assertEquals(sent + 1, calls("login"));
        // No uid is saved: a refused login must leave the session without a user.
        assertNull(session().getUserDetails().get("uid"));
    }

    @Test
    public void eachThemeSavesTheUserAndOpensItsOwnHome() {
        // One registered user serves all six themes; each pass writes the same details to the
        // session again.
        String email = register();
        for (Object[] theme : THEMES) {
            // THEMES holds Object, so the class and id are cast back; the class-level
            // @SuppressWarnings covers these unchecked Class casts.
            Activity login = open((Class<Activity>) theme[0]);
            type(login, R.id.userid, email);
            type(login, R.id.password, PASSWORD);
            click(login, (Integer) theme[1]);
            started((Class<?>) theme[2], 10);
            assertEquals(email, session().getUserDetails().get("email"));
            // The first name is never typed on the login screen, so matching it shows the saved
            // details came from the server's reply.
            assertEquals("Asha", session().getUserDetails().get("first_name"));
        }
    }

    @Test
    public void eachThemeClosesItsSpinnerAndSaysSoWhenTheStoreFails() {
        for (Object[] theme : THEMES) {
            Activity login = open((Class<Activity>) theme[0]);
            // Any email will do here, as the test expects the request itself to fail.
            type(login, R.id.userid, "asha@example.com");
            type(login, R.id.password, PASSWORD);
            // The click is passed as a lambda so the expectation wraps the sign-in request that
            // the click starts.
            expectServerError(() -> click(login, (Integer) theme[1]));
        }
    }

    @Test
    public void eachThemeLinksToItsRegisterForgotPasswordAndSkip() {
        // Themes two and four show a hint where the others have "Forgot password?".
        Object[][] themes = {
                {LoginActivity.class, RegisterActivity.class, true},
                {LoginActivity_theame_two.class, RegisterActivity_theame_two.class, false},
                {LoginActivity_Theame_Three.class, RegisterActivity_Theame_three.class, true},
                {LoginActivity_theame_four.class, RegisterActivity_theame_Four.class, false},
                {LoginActivity_theame_five.class, RegisterActivity_theame_Five.class, true},
                {LoginActivity_theame_six.class, RegisterActivity_theame_Six.class, true}};
        for (Object[] theme : themes) {
            Activity login = open((Class<Activity>) theme[0]);
            click(login, R.id.signup);
            started((Class<?>) theme[1], 1);
            if ((Boolean) theme[2]) {
                // R.id.e is the forgot-password link in the four themes flagged true.
                click(login, R.id.e);
                started(ForgotPassword.class, 1);
            }
            // Skip leads to MobileActivity in every theme, whatever the login screen.
            click(login, R.id.skip);
            started(MobileActivity.class, 1);
        }
    }
}
