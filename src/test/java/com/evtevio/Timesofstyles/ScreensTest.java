/*
 * Checks screens outside the register flow against the local store server. These are the
 * forgot-password form's empty-email prompt and the server's reset message, and the skip screen's
 * store name and its continue button. On each of the six home screens it checks the saved store
 * name and the login button's target theme. It ends by checking that theme five's products button
 * opens the product list with no filter set.
 */
package com.evtevio.Timesofstyles;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evtevio.Timesofstyles.activity.ForgotView.ForgotPassword;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity;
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
import com.evtevio.Timesofstyles.activity.ProductFilter.ProductlistFilterFive;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.evtevio.Timesofstyles.StoreApp.*;
import static org.junit.Assert.assertEquals;

/** Forgot password, skip, the six home screens. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ScreensTest {
    @BeforeClass
    public static void startServer() throws IOException {
        start();
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    /**
     * The id must name a TextView, or a subclass, on that activity; otherwise the cast or the null
     * lookup throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void forgotPasswordAsksForEmailThenShowsServersMessage() {
        String email = register();
        Activity forgot = open(ForgotPassword.class);
        click(forgot, R.id.forgot_submit);
        expectDialog("Please Enter EmailId!! ");
        type(forgot, R.id.forgot_email, email);
        click(forgot, R.id.forgot_submit);
        // The expected text embeds the submitted address, so the message must echo this request's
        // email.
        expectDialog("Password reset instructions have been sent to " + email);
        assertEquals("Style Corner", dialogText(R.id.title_text));
    }

    @Test
    public void skipShowsStoreAndContinueOpensLaunch() {
        session().setstore_name("Style Corner"); // saved by the launch screen
        Activity mobile = open(MobileActivity.class);
        assertEquals("Style Corner", text(mobile, R.id.mobile_storename));
        click(mobile, R.id.mobile_continue);
        started(MainActivity.class, 1);
    }

    @Test
    public void eachHomeShowsStoreAndSignedOutLoginOpensItsThemesLogin() {
        session().setstore_name("Style Corner"); // saved by the launch screen
        Object[][] homes = {
                {MainActivity_Home.class, LoginActivity.class},
                {MainActivity_Home_theame_two.class, LoginActivity_theame_two.class},
                {MainActivity_Home_theame_three.class, LoginActivity_Theame_Three.class},
                {MainActivity_Home_theame_Four.class, LoginActivity_theame_four.class},
                {MainActivity_Home_Five.class, LoginActivity_theame_five.class},
                {MainActivity_Home_Six.class, LoginActivity_theame_six.class}};
        // open() drops activities started earlier, so started() below sees only the launch caused
        // by this home's login tap.
        for (Object[] home : homes) {
            Activity screen = open((Class<Activity>) home[0]);
            assertEquals("Style Corner", text(screen, R.id.storename));
            click(screen, R.id.login);
            started((Class<?>) home[1], 1);
        }
        // Home five is opened afresh, after the loop, to test its products button.
        Activity five = open(MainActivity_Home_Five.class);
        click(five, R.id.products);
        Intent products = started(ProductlistFilterFive.class, 1);
        // Each filter extra must be an empty string rather than absent; getStringExtra gives null
        // for a missing key, which would fail the check.
        for (String filter : new String[] {"category_id", "size_id", "color", "price_id"}) {
            assertEquals("", products.getStringExtra(filter));
        }
        assertEquals("0", products.getStringExtra("self"));
    }
}
