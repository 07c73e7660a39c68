package com.evtevio.Timesofstyles.activity.EdittextLib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * An EditText with a FontAwesome icon, drawn by Iconify, at the start of the field. The icon is
 * as tall as the text and takes the text colour until setPrefixColor gives it another.
 */
public class EnhancedEditText extends EditText {
    private IconDrawable prefixIcon;
    private int prefixColor;

    public EnhancedEditText(Context context) {
        super(context);
        prefixColor = getCurrentTextColor();
    }

    public EnhancedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefixColor = getCurrentTextColor();
    }

    public void setPrefixIcon(FontAwesomeIcons icon) {
        prefixIcon = new IconDrawable(getContext(), icon)
                .sizePx((int) getTextSize())
                .color(prefixColor);
        setCompoundDrawablePadding((int) (getTextSize() / 2));
        setCompoundDrawablesRelativeWithIntrinsicBounds(prefixIcon, null, null, null);
    }

    public void setPrefixColor(int color) {
        prefixColor = color;
        if (prefixIcon != null) {
            prefixIcon.color(color);
        }
    }
}
