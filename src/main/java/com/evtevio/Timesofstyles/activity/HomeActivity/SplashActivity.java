/*
 * Shows the app's splash screen through the AwesomeSplash library and then hands over to the home
 * screen. The library calls initSplash first, which passes the config to getAndSetSplashValues to
 * set the colours, logo, title, font and animation timing. When the library reports
 * animationsFinished, a Timer waits one second on its own background thread, then starts
 * MainActivity_Home and finishes the splash. The timer field is shared between that scheduling and
 * onDestroy, which cancels it.
 */
package com.evtevio.Timesofstyles.activity.HomeActivity;

import android.content.Intent;

import com.evtevio.shoesworld11.R;
import com.daimajia.androidanimations.library.Techniques;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AwesomeSplash {
    /**
     * Stays null until the animations finish; onDestroy checks for null before cancelling.
     */
    Timer timer;

    @Override
    public void initSplash(ConfigSplash configSplash) {
        getAndSetSplashValues(configSplash);
    }
  @Override
    public void animationsFinished() {



       // The TimerTask runs on the Timer's own background thread, not the main thread, 1000 ms
       // after scheduling.
       timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Cancelling inside the single run lets the timer thread end once this task
                // returns.
                timer.cancel();
                Intent intent= new Intent(getApplicationContext(),MainActivity_Home.class);
                startActivity(intent);
                // The splash leaves the back stack, so back on home leaves the app.
                finish();
            }
        }, 1000);

    }

    public void getAndSetSplashValues(ConfigSplash configSplash) {
        configSplash.setBackgroundColor(R.color.gray_btn_bg_color);
        configSplash.setAnimCircularRevealDuration(2000);
        configSplash.setRevealFlagX(4);
        configSplash.setRevealFlagY(2);
        // The logo and title colour come from the Timesofstyles R class, while the background
        // colour above comes from the imported R of the other package.
        configSplash.setLogoSplash(com.evtevio.Timesofstyles.R.drawable.stp);
        configSplash.setAnimLogoSplashDuration(1500);
        configSplash.setAnimLogoSplashTechnique(Techniques.FadeIn);
        configSplash.setTitleSplash("SELLOSHIP");
        configSplash.setTitleTextColor(com.evtevio.Timesofstyles.R.color.colorAccent);
        configSplash.setTitleTextSize(30f);
        configSplash.setAnimTitleDuration(3000);
        configSplash.setAnimTitleTechnique(Techniques.FlipInX);
        configSplash.setTitleFont("fonts/Roboto-Bold.ttf");
    }
    // Leaving the splash during the wait cancels the opening of home.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
