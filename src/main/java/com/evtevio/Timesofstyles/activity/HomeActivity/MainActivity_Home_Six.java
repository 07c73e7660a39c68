package com.evtevio.Timesofstyles.activity.HomeActivity;

import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_six;

/**
 * Theme six's home: theme one's home with this theme's login screen and font.
 */
public class MainActivity_Home_Six extends MainActivity_Home {

    @Override
    protected Class<?> loginScreen() {
        return LoginActivity_theame_six.class;
    }

    @Override
    protected String fontPath() {
        return "fonts/Nunito/NunitoSans-Regular.ttf";
    }
}
