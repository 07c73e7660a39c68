/*
 * Builds every tag chip in code: a small TextView with a rounded grey outline, appended at the
 * row's end with a gap after it. removeAllTags empties the row so a reused cell can be refilled.
 */
package com.evtevio.Timesofstyles.activity.OtherLib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A horizontal row of small text chips, one per tag (the product grid shows one per size). */
public class TagContainerLayout extends LinearLayout {

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public void addTag(String text) {
        int pad = dp(4);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        background.setStroke(dp(1), Color.GRAY);

        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tag.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        tag.setBackground(background);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(pad);
        addView(tag, params);
    }

    /**
     * Converts dp to pixels, truncating; at density 2.0, dp(4) is 8, so a chip gets 16 px of side
     * padding and 4 px of top and bottom padding.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
