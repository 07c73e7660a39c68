/*
 * Builds the whole splash in onCreate: initSplash fills a fresh ConfigSplash, whose colour fields
 * are read as colour resource ids, and then a centred column holds the logo and a title kept
 * invisible. Once the views are laid out, the end of the logo's animation makes the title visible
 * and starts its animation, and the end of that calls animationsFinished().
 */
package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

/**
 * Stand-in for AwesomeSplash (com.viksaa.sssplash.lib, not served here): a full-screen activity
 * built in code. It asks the subclass for its ConfigSplash, shows the background colour, the logo
 * and the title (font, colour, size), plays the logo's technique with daimajia's YoYo, then the
 * title's, each for its duration, and then calls animationsFinished().
 */
public abstract class AwesomeSplash extends AppCompatActivity {

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final ConfigSplash config = new ConfigSplash();
        initSplash(config);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(getResources().getColor(config.getBackgroundColor()));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);

        final ImageView logo = new ImageView(this);
        logo.setImageResource(config.getLogoSplash());
        column.addView(logo, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView title = new TextView(this);
        title.setText(config.getTitleSplash());
        title.setTextColor(getResources().getColor(config.getTitleTextColor()));
        title.setTextSize(config.getTitleTextSize());
        if (config.getTitleFont() != null) {
            title.setTypeface(Typeface.createFromAsset(getAssets(), config.getTitleFont()));
        }
        // Hidden until its own animation starts, after the logo's.
        title.setVisibility(View.INVISIBLE);
        column.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // Started once the views are laid out, as some techniques read the view's size.
        root.post(new Runnable() {
            @Override
            public void run() {
                YoYo.with(config.getAnimLogoSplashTechnique())
                        .duration(config.getAnimLogoSplashDuration())
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                title.setVisibility(View.VISIBLE);
                                YoYo.with(config.getAnimTitleTechnique())
                                        .duration(config.getAnimTitleDuration())
                                        .onEnd(new YoYo.AnimatorCallback() {
                                            @Override
                                            public void call(Animator animator) {
                                                animationsFinished();
                                            }
                                        })
                                        .playOn(title);
                            }
                        })
                        .playOn(logo);
            }
        });
    }
}
