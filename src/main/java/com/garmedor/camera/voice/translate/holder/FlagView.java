/*
 * init styles the view as a padded, centred, white bold label. setCountryCode sets the text and a
 * new rounded background whose hue comes from the code's string hash, so equal codes always get
 * the same colour.
 */
package com.garmedor.camera.voice.translate.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Shows a country code as white bold text on a rounded badge whose colour is derived from the code.
 */
public class FlagView extends AppCompatTextView {

    public FlagView(Context context) {
        super(context);
        init();
    }

    public FlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sizes are in dp, converted with the display density; at density 2 the padding is 16 by 8 px
     * and the minimum width 72 px.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;
        int horizontal = (int) (8 * density);
        int vertical = (int) (4 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
        setMinWidth((int) (36 * density));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public void setCountryCode(String countryCode) {
        // Upper-casing first gives "us" and "US" the same text and colour; a null code throws
        // NullPointerException.
        String code = countryCode.toUpperCase();
        setText(code);
        int hash = code.hashCode() * 0x9E3779B1;
        // The unsigned shift leaves a value from 0 to 65535, so the remainder is a hue from 0 to
        // 359.
        float hue = (hash >>> 16) % 360;
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.HSVToColor(new float[]{hue, 0.65f, 0.7f}));
        badge.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        ViewCompat.setBackground(this, badge);
    }
}
