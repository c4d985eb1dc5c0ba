/*
 * A TextView that, from each of its three constructors, replaces its typeface with one loaded from
 * the app's assets file gothic.TTF.
 */
package big.joker.movetosdcard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextview extends TextView {

    public CustomTextview(Context context) {
        super(context);
        setup(context);
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CustomTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        // Each view instance loads its own Typeface; the asset name must match exactly, including
        // case.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "gothic.TTF"));
    }
}
