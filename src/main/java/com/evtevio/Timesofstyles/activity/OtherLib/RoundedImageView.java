package com.evtevio.Timesofstyles.activity.OtherLib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView for the rounded colour swatches; the screens use only its type. */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
