/*
 * Drives the six register screens under Robolectric against the local store server that StoreApp
 * starts and forwards to. One theme-five run walks the form's checks field by field, registers,
 * sees the taken email refused and signs in. The other runs check that every theme hides its
 * spinner and shows the server-error toast when the store fails, and that each remaining theme's
 * confirm button opens that theme's login. The server lives for the whole class, so every
 * registered email must be distinct.
 */
package com.evtevio.Timesofstyles;

import android.app.Activity;
import android.content.Intent;

import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_Five;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_Theame_Three;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_five;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_four;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_six;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_two;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static com.evtevio.Timesofstyles.StoreApp.*;
import static org.junit.Assert.assertEquals;

/** The six register screens. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class RegisterTest {
    /**
     * Compared exactly, spacing and punctuation included.
     */
    private static final String SUCCESS = "Register Successfully..!!Please Login.";

    @BeforeClass
    public static void startServer() throws IOException {
        start();
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    @Test
    public void checksFieldsInOrderRegistersRefusesTakenEmailAndTheUserLogsIn() {
        Activity screen = open(RegisterActivity_theame_Five.class);
        // Idles the main looper until the store name has reached the session, so the dialog-title
        // check further down does not race that load.
        waitUntil(() -> "Style Corner".equals(session().getstorename().get("sname")), 10);
        click(screen, R.id.signin_btn_sign);
        expectDialog("Please Enter First Name!! ");
        // fillRegister types only as many values as it is given, in the order first name, last
        // name, email, mobile, password, so here only the first name is set.
        fillRegister(screen, "Ravi");
        click(screen, R.id.signin_btn_sign);
        expectDialog("Please Enter Last Name!! ");
        fillRegister(screen, "Ravi", "Kumar");
        click(screen, R.id.signin_btn_sign);
        expectDialog("Please Enter EmailId!! ");
        // Nine digits: the email check now passes, so the mobile check must refuse the number.
        fillRegister(screen, "Ravi", "Kumar", "ravi@example.com", "987654321");
        click(screen, R.id.signin_btn_sign);
        expectDialog("Please Enter 10 digit Mobile no!! ");
        fillRegister(screen, "Ravi", "Kumar", "ravi@example.com", "9876543210");
        click(screen, R.id.signin_btn_sign);
        expectDialog("Please Enter Password!! ");
        fillRegister(screen, "Ravi", "Kumar", "ravi@example.com", "9876543210", PASSWORD);
        click(screen, R.id.signin_btn_sign);
        expectDialog(SUCCESS);
        assertEquals("Style Corner", dialogText(R.id.title_text));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Waits up to one second for the next launched activity; its intent is reused below to
        // open the login screen as it was launched.
        Intent login = started(LoginActivity_theame_five.class, 1);

        // click() first dismisses the success dialog; the fields still hold the same values, so
        // this resubmits an email the server now knows.
        click(screen, R.id.signin_btn_sign);
        expectDialog("This email is already registered");

        Activity loginScreen = open(LoginActivity_theame_five.class, login);
        type(loginScreen, R.id.userid, "ravi@example.com");
        type(loginScreen, R.id.password, PASSWORD);
        click(loginScreen, R.id.signin_btn_sign);
        started(MainActivity_Home_Five.class, 10);
        // The first name typed at registration must be in the session after signing in.
        assertEquals("Ravi", session().getUserDetails().get("first_name"));
    }

    @Test
    public void eachThemeClosesItsSpinnerAndSaysSoWhenTheStoreFails() {
        Class<?>[] screens = {RegisterActivity.class, RegisterActivity_theame_two.class, RegisterActivity_Theame_three.class,
                RegisterActivity_theame_Four.class, RegisterActivity_theame_Five.class, RegisterActivity_theame_Six.class};
        for (Class<?> type : screens) {
            Activity screen = open((Class<Activity>) type);
            fillRegister(screen, "Nila", "Sen", "nila@example.com", "9000000000", PASSWORD);
            // Taps twice, once against a 500 reply and once against a dropped connection; neither
            // request reaches the server, so reusing one email across themes cannot trip the
            // taken-email check.
            expectServerError(() -> click(screen, R.id.signin_btn_sign));
        }
    }

    @Test
    public void eachOtherThemesConfirmOpensItsOwnLogin() {
        // Theme five is left out because the first test already follows its confirm button.
        Object[][] themes = {
                {RegisterActivity.class, LoginActivity.class},
                {RegisterActivity_theame_two.class, LoginActivity_theame_two.class},
                {RegisterActivity_Theame_three.class, LoginActivity_Theame_Three.class},
                {RegisterActivity_theame_Four.class, LoginActivity_theame_four.class},
                {RegisterActivity_theame_Six.class, LoginActivity_theame_six.class}};
        for (int i = 0; i < themes.length; i++) {
            Activity screen = open((Class<Activity>) themes[i][0]);
            fillRegister(screen, "Mira", "Das", "mira" + i + "@example.com", "800000000" + i, PASSWORD);
            click(screen, R.id.signin_btn_sign);
            expectDialog(SUCCESS);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            started((Class<?>) themes[i][1], 1);
        }
    }
}
