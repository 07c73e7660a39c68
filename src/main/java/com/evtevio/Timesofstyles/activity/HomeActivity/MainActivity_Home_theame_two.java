package com.evtevio.Timesofstyles.activity.HomeActivity;

import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_two;

/**
 * Theme two's home: theme one's home with this theme's login screen.
 */
public class MainActivity_Home_theame_two extends MainActivity_Home {

    @Override
    protected Class<?> loginScreen() {
        return LoginActivity_theame_two.class;
    }
}
