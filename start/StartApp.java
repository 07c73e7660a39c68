/*
 * Runs one screen of the app for inspection as a single Robolectric test. The name in the
 * "activity" system property is looked up across the activity packages, then built and set up. For
 * a wall-clock window, the loop alternates real sleeps, which let network replies arrive, with
 * steps of the main looper's clock. Whenever a screen launches another, it switches to that one.
 * At the end, a showing dialog is preferred over the activity, both for the text dump and for the
 * bitmap drawn into the screenshot file.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import storeserver.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the store server stand-in, opens one activity of the app
 * under Robolectric, follows the screens it opens while its timers and requests run, then prints
 * the screen that shows, its visible texts, and writes a PNG screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Searched in this order; the first package holding a class of the requested name wins.
     */
    private static final String[] PACKAGES = {"HomeActivity", "LoginActivities", "RegisterPage", "ProductFilter",
            "DetailsView", "AddToCart", "EmptyCart", "ForgotView", "MobilePage"};

    @Test
    public void start() throws Exception {
        StoreServer server = StoreServer.start(0);
        // Port 0 lets the server pick a free port; the URL is published before the first activity
        // is built.
        System.setProperty("store.server.url", server.baseUrl());
        Activity activity = open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                activityClass(System.getProperty("activity", "MainActivity")).getName()));
        // Run length comes from the "seconds" property, 12 by default, i.e. 12000 ms.
        long end = System.currentTimeMillis() + Long.getLong("seconds", 12) * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Launches without an explicit component are skipped, since open() needs a class name.
            if (next != null && next.getComponent() != null) {
                System.out.println("opened " + next.getComponent().getShortClassName());
                activity = open(next);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        System.out.println("showing: " + activity.getClass().getName()
                + (screen == activity.getWindow().getDecorView() ? "" : " with dialog " + dialog.getClass().getSimpleName()));
        printTexts(screen);
        // The bitmap takes the view's laid-out size; createBitmap throws for a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Class<?> activityClass(String name) throws ClassNotFoundException {
        for (String p : PACKAGES) {
            try {
                return Class.forName("com.evtevio.Timesofstyles.activity." + p + "." + name);
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped with its whole subtree, so only visible texts print,
        // in depth-first order; empty texts are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
