/*
 * Drives the launch and splash screens under Robolectric against a test server that runs for the
 * whole class. Each test opens an activity and waits for one of three things: a value saved in the
 * session, a view's state, or a count of server calls. It then checks which activity was started
 * or whether the opener is finishing. The outage field is set around the failure test and reset
 * before the next one.
 */
package com.evtevio.Timesofstyles;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_Five;
import com.evtevio.Timesofstyles.activity.HomeActivity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static com.evtevio.Timesofstyles.StoreApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, push token, splash; and the upgrade dialog of an unsupported version. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Runs once for the class, so all tests share one server; checks compare call counts with a
     * value taken earlier or filter them by content unique to the test.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        start();
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    @Test
    public void launchSavesStoreNameShowsLogoAndOpensTemplateFiveHomeAfterFiveSeconds() {
        MainActivity main = open(MainActivity.class);
        ImageView logo = main.findViewById(R.id.logo);
        // Kept so the wait below can require a downloaded bitmap that is a different drawable from
        // the bundled logo.
        Drawable bundled = logo.getDrawable();
        waitUntil(() -> "Style Corner".equals(session().getstorename().get("sname")), 10);
        // The moment the store name is saved; the template-five home must open at least 4500 ms
        // later, allowing 500 ms slack below the five-second delay.
        long saved = System.currentTimeMillis();
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable && logo.getDrawable() != bundled, 10);
        started(MainActivity_Home_Five.class, 10);
        assertTrue(System.currentTimeMillis() - saved >= 4500);
        // isFinishing shows the launch screen called finish, so it is not left behind the home
        // screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushTokenIsSavedAndRegisteredWithTheServer() {
        open(MainActivity.class);
        waitUntil(() -> session().getDeviceId().get("device_id") != null, 5);
        String token = session().getDeviceId().get("device_id");
        // Exactly one device_id call must carry both this token and the success marker; a second
        // would mean the token was registered twice.
        waitUntil(() -> calls("device_id", token, "\"success\":\"1\"") == 1, 5);
        // Let the launch's store details land too, so no reply of this test reaches the next.
        waitUntil(() -> session().getstorename().get("sname") != null, 5);
    }

    @Test
    public void olderVersionGetsUpgradeDialogWhoseButtonOpensStorePage() {
        // An installed build older than the store's minimum version "1.0".
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        // An equal count at the end shows that neither launching the old version nor pressing the
        // button made a store_details call.
        long storeDetails = calls("store_details");
        open(MainActivity.class);
        waitUntil(() -> dialogText(R.id.appVersionNotSupportedTextView) != null
                && dialogText(R.id.appVersionNotSupportedTextView).startsWith("We now have a new"), 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Not cancelable, so back or a touch outside cannot dismiss it; the button is the only way
        // on.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnGetVersion).performClick();
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evtevio.Timesofstyles", store.getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(storeDetails, calls("store_details"));
    }

    @Test
    public void launchSaysSoWhenTheStoreFails() {
        // Each status is set as the outage in turn, and both must end in the same server_error
        // message.
        for (int status : new int[] {500, -1}) {
            outage = status;
            try {
                TextView message = open(MainActivity.class).findViewById(R.id.txt_push_message);
                waitUntil(() -> app().getString(R.string.server_error).equals(message.getText().toString()), 10);
            } finally {
                // Reset in finally so a failed wait does not leave the outage set for the next
                // pass or the next test.
                outage = 0;
            }
        }
    }

    @Test
    public void splashOpensThemeOneHomeAndLeavesTheBackStack() {
        SplashActivity splash = open(SplashActivity.class);
        started(MainActivity_Home.class, 10);
        // The splash finishes itself, so back from the home does not return to it.
        assertTrue(splash.isFinishing());
    }
}
