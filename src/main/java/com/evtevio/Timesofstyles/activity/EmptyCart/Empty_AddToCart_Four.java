/*
 * Empty cart screen: sets the Nunito font on its message and button, logs a screen view and an
 * event under the store's label, and closes itself when the button is tapped.
 */
package com.evtevio.Timesofstyles.activity.EmptyCart;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Shown instead of the cart when the cart is empty; "Continue shopping" goes back to the products.
 */
public class Empty_AddToCart_Four extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_add_to_cart_four);
        // After this, a crash anywhere in the process relaunches this empty cart screen in a new
        // task.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, Empty_AddToCart_Four.class));
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Regular.ttf");

        // The store name only feeds the analytics label; nothing on this screen displays it.
        String STORE_NAME = new SessionManager(this).getstorename().get("sname");
        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // A store named "Demo" gives the screen name " ANDROID/Empty Cart (Demo)", leading space
        // included, and "Empty Cart (Demo)" as event category and action.
        String name = "Empty Cart (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(name).setAction(name).build());

        TextView emptytext = (TextView) findViewById(R.id.emptytext);
        Button continueshopping = (Button) findViewById(R.id.continueshopping);
        emptytext.setTypeface(font);
        continueshopping.setTypeface(font);
        // The product grid opened this screen, so finishing returns to it.
        continueshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
