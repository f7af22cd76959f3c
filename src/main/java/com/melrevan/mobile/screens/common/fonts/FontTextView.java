package com.melrevan.mobile.screens.common.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView used in layouts for the group context switch icon. It stays a TextView so its
 * "textColor" can be animated. No typeface asset ships with the app, so it uses the default font.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
