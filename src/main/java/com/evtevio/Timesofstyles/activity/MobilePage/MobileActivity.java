/*
 * Shows the saved store name with one continue button, which opens MainActivity. The store name is
 * read from the session once in onCreate and also names the analytics screen and event. Nothing
 * here reads or writes user details, so the session is passed on unchanged.
 */
package com.evtevio.Timesofstyles.activity.MobilePage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The login screens' "skip": goes on without signing in, through MainActivity, which opens the
 * store's home.
 */
public class MobileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        // Replaces the process-wide default handler for uncaught exceptions; it is told this
        // class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, MobileActivity.class));
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        // If no store name is saved, the screen name reads "Mobile Page (null)" and the title
        // shows empty text.
        String STORE_NAME = new SessionManager(this).getstorename().get("sname");
        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        String name = "Mobile Page (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(name).setAction(name).build());

        TextView storename = (TextView) findViewById(R.id.mobile_storename);
        Button continuebtn = (Button) findViewById(R.id.mobile_continue);
        storename.setText(STORE_NAME);
        storename.setTypeface(font);
        continuebtn.setTypeface(font);
        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // Called right after startActivity so that the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }
}
