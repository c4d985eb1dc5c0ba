/*
 * A TextView whose three constructors each apply the font/lato.ttf asset as its typeface.
 */
package big.joker.movetosdcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Silences the lint check that prefers the AppCompat TextView for custom views.
 */
@SuppressLint("AppCompatCustomView")
public class FontFamily extends TextView {

    public FontFamily(Context context) {
        super(context);
        applyFont(context);
    }

    public FontFamily(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontFamily(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    /**
     * Final, so a subclass cannot override a method the constructors call before the subclass is
     * initialized.
     */
    public final void applyFont(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/lato.ttf");
        setTypeface(typeface);
    }
}
