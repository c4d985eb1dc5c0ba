/*
 * Inflates the file row layout and reads, through Robolectric's typeface shadow, the font family
 * that each of two of its text views was created with.
 */
package big.joker.movetosdcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {

    @Test
    public void layoutsShowTextInTheFontAssets() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.file_item, null);
        assertEquals("gothic.TTF", family(row.findViewById(R.id.filename)));
        assertEquals("font/lato.ttf", family(row.findViewById(R.id.size)));
    }

    /**
     * Returns the family name the shadow recorded when the typeface was made, for example an asset
     * path such as font/lato.ttf.
     */
    private static String family(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }
}
