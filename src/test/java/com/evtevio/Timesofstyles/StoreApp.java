package com.evtevio.Timesofstyles;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_Five;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_five;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_theame_Five;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the store server stand-in, reached through a front that passes every API call on
 * unchanged and notes "path request -> reply", or plays an outage; waits that idle the main
 * looper; screen helpers.
 */
final class StoreApp {
    static final String PASSWORD = "secret12";
    private static final List<String> traffic = new CopyOnWriteArrayList<>();
    private static final AtomicInteger users = new AtomicInteger();
    private static StoreServer server;
    private static HttpServer front;
    /** 0 passes calls on; an HTTP status is answered instead; -1 drops the connection unanswered. */
    static volatile int outage;

    static void start() throws IOException {
        server = StoreServer.start(0);
        front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front.createContext("/", StoreApp::forward);
        front.start();
        System.setProperty(RetroClient.BASE_URL_PROPERTY, "http://localhost:" + front.getAddress().getPort() + "/");
    }

    static void stop() {
        front.stop(0);
        server.stop();
    }

    private static void forward(HttpExchange exchange) throws IOException {
        if (outage != 0) {
            if (outage > 0) {
                exchange.sendResponseHeaders(outage, -1);
            }
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod(exchange.getRequestMethod());
        c.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        int code = c.getResponseCode();
        byte[] reply = (code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
        traffic.add(path + " " + new String(body, StandardCharsets.UTF_8) + " -> " + new String(reply, StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", c.getContentType());
        exchange.sendResponseHeaders(code, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** The calls of one service (e.g. "login") whose request and reply hold every fragment. */
    static long calls(String service, String... fragments) {
        return traffic.stream().filter(c -> c.startsWith("/api/" + service + " ")
                && List.of(fragments).stream().allMatch(c::contains)).count();
    }

    /** Idles the main looper (100 ms of its clock per step) until the condition holds. */
    static void waitUntil(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + seconds + " s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The address at which the server serves a picture of its data file. */
    static String image(String name) {
        return server.baseUrl() + "images/" + name;
    }

    /**
     * Does the tap once while the server answers 500 and once while it can't be reached, and
     * checks each time that the spinner it shows goes and the failure message shows.
     */
    static void expectServerError(Runnable tap) {
        for (int status : new int[] {500, -1}) {
            int toasts = ShadowToast.shownToastCount();
            outage = status;
            try {
                tap.run();
                Dialog spinner = ShadowDialog.getLatestDialog();
                waitUntil(() -> ShadowToast.shownToastCount() > toasts, 10);
                assertFalse(spinner.isShowing());
            } finally {
                outage = 0;
            }
            assertEquals(app().getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SessionManager session() {
        return new SessionManager(app());
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what earlier screens started
        }
        return activity;
    }

    /** Waits for the next activity started and checks it is the expected one. */
    static Intent started(Class<?> expected, int seconds) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, seconds);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** A text view of the dialog on top, or null when none shows. */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view == null ? null : view.getText().toString();
    }

    static void expectDialog(String text) {
        waitUntil(() -> text.equals(dialogText(R.id.content_text)), 10);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Closes the dialog on top, as a user must before tapping the screen, then taps the view. */
    static void click(Activity activity, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.findViewById(id).performClick();
    }

    /** Registers a new user through theme five's register screen; returns the email. */
    static String register() {
        int n = users.incrementAndGet();
        String email = "user" + n + "@example.com";
        String mobile = String.format("7%09d", n);
        Activity screen = open(RegisterActivity_theame_Five.class);
        fillRegister(screen, "Asha", "Rao", email, mobile, PASSWORD);
        click(screen, R.id.signin_btn_sign);
        expectDialog("Register Successfully..!!Please Login.");
        return email;
    }

    static void fillRegister(Activity screen, String... values) {
        int[] ids = {R.id.fname, R.id.lname, R.id.email, R.id.mobile, R.id.password};
        for (int i = 0; i < values.length; i++) {
            type(screen, ids[i], values[i]);
        }
    }

    /** Registers a user and signs in on theme five's login screen. */
    static String signIn() {
        String email = register();
        Activity login = open(LoginActivity_theame_five.class);
        type(login, R.id.userid, email);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.signin_btn_sign);
        started(MainActivity_Home_Five.class, 10);
        return email;
    }
}
