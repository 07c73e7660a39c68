/*
 * Builds a home screen whose fixed parts are set once in onCreate and whose user-dependent parts
 * are refreshed from the session in every onResume. onCreate calls fontPath(), and a tap on login
 * calls loginScreen(); both can be overridden, so a subclass changes the font and the login target
 * without touching this flow. Because fontPath() runs inside super.onCreate, an override must not
 * depend on subclass fields that are set later. The session's store name also names the analytics
 * screen and event.
 */
package com.evtevio.Timesofstyles.activity.HomeActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Theme one's home: the store name and, for a signed-in user, a welcome line; with no user, a
 * button to this theme's login. The other themes' homes extend it with their own login screen and
 * font.
 */
public class MainActivity_Home extends AppCompatActivity {
    TextView storename, welcome;
    Button login;
    /**
     * Package-visible so a subclass can style its own extra views with the same face after
     * super.onCreate.
     */
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        // Passes getClass(), so a subclass instance hands its own class to the handler rather than
        // MainActivity_Home.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, getClass()));
        font = Typeface.createFromAsset(getAssets(), fontPath());

        storename = (TextView) findViewById(R.id.storename);
        welcome = (TextView) findViewById(R.id.welcome);
        login = (Button) findViewById(R.id.login);
        storename.setTypeface(font);
        welcome.setTypeface(font);
        login.setTypeface(font);

        String STORE_NAME = new SessionManager(this).getstorename().get("sname");
        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        String name = "Home Page (" + STORE_NAME + ")";
        // With store name "Shop" the screen is " ANDROID/Home Page (Shop)", and the event uses
        // "Home Page (Shop)" as both its category and its action.
        mTracker.setScreenName(" ANDROID/" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(name).setAction(name).build());

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), loginScreen());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /** This theme's login screen. */
    protected Class<?> loginScreen() {
        return LoginActivity.class;
    }

    protected String fontPath() {
        return "fonts/Roboto-Regular.ttf";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so coming back after a login shows the user.
        SessionManager sessionManager = new SessionManager(this);
        storename.setText(sessionManager.getstorename().get("sname"));
        HashMap<String, String> user = sessionManager.getUserDetails();
        // A missing uid counts as signed out, so the welcome line hides and the login button
        // shows; otherwise the reverse happens.
        if (user.get("uid") != null) {
            welcome.setText("Welcome " + user.get("first_name"));
            welcome.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
        } else {
            welcome.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }
    }
}
