/*
 * A TextView that, when built from XML, reads the first attribute of the TextViewPlus styleable as
 * an asset path and applies the typeface loaded from it; the one-argument constructor skips this
 * and keeps the default font.
 */
package com.valdario;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class TextViewPlus extends TextView {

    private static final String TAG = "TextView";
 
    public TextViewPlus(Context context) {
        super(context);
    }
 
    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }
 
    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
    	TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String customFont = a.getString(0);
        setCustomFont(ctx, customFont);
        // Recycled once the value is read, since the array must not be used afterwards.
        a.recycle();
    }

    /**
     * Returns false and keeps the current typeface when loading throws, for example on a missing
     * asset; returns true after applying the new one.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface typeface = null;
        try {
        	typeface = Typeface.createFromAsset(ctx.getAssets(), asset);
        } catch (Exception e) {
        	Log.e(TAG, "Could not get typeface: "+e.getMessage());
        	return false;
        }

        this.setTypeface(typeface);
        return true;
    }

}
