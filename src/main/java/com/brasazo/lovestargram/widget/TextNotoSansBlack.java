/*
 * TextView that draws its text in a font loaded from the app's assets, caching the loaded typeface
 * in a static field shared by all instances.
 */
package com.brasazo.lovestargram.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brasazo.lovestargram.R;

public class TextNotoSansBlack extends TextView
{
    /**
     * After the first successful load, later calls reuse this typeface whatever font name they
     * pass.
     */
    private static Typeface typeface;

    public TextNotoSansBlack(Context context)
    {
        super(context);
    }

    public TextNotoSansBlack(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public TextNotoSansBlack(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs);
    }

    private void applyTypeface(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.BMJUA);
        applyTypeface(context, "NotoSansCJKkr-Black.otf"); //폰트
        a.recycle();
    }

    public boolean applyTypeface(Context context, String fontName)
    {
        try
        {
            if(typeface == null)
            {
                // If loading throws, false is returned and the view keeps its current typeface,
                // while the cache stays null so the next view tries again.
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        setTypeface(typeface);

        return true;
    }
}
