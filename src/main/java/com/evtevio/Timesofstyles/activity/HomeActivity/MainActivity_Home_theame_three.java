package com.evtevio.Timesofstyles.activity.HomeActivity;

import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_Theame_Three;

/**
 * Theme three's home: theme one's home with this theme's login screen and font.
 */
public class MainActivity_Home_theame_three extends MainActivity_Home {

    @Override
    protected Class<?> loginScreen() {
        return LoginActivity_Theame_Three.class;
    }

    @Override
    protected String fontPath() {
        return "fonts/Poppins/Poppins-Medium.ttf";
    }
}
