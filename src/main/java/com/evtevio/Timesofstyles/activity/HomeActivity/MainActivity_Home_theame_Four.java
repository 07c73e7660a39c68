package com.evtevio.Timesofstyles.activity.HomeActivity;

import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_four;

/**
 * Theme four's home: theme one's home with this theme's login screen and font.
 */
public class MainActivity_Home_theame_Four extends MainActivity_Home {

    @Override
    protected Class<?> loginScreen() {
        return LoginActivity_theame_four.class;
    }

    @Override
    protected String fontPath() {
        return "fonts/AvenirLTStd-Medium.otf";
    }
}
