/*
 * Loads the FontAwesome typeface once per call and sets it on each TextView in a view tree,
 * walking groups depth first.
 */
package com.evtevio.Timesofstyles.activity.FontawsomeLib;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Gives every TextView of a view tree the FontAwesome typeface (assets/fonts/fontawesome-webfont.ttf). */
public class FontAwesome {
    private static final String FONT_PATH = "fonts/fontawesome-webfont.ttf";

    public static void applyToAllViews(Context context, View view) {
        apply(view, Typeface.createFromAsset(context.getAssets(), FONT_PATH));
    }

    private static void apply(View view, Typeface typeface) {
        // A null view fails both instanceof tests and is skipped; Buttons and EditTexts are
        // TextView subclasses, so they get the icon font too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
