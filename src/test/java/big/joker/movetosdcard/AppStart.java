/*
 * Walks the app screen by screen in a loop. Each pass loads the activity class named by the
 * current intent, builds it through create, start and resume, and draws its window into a 720 by
 * 1280 PNG. It then runs the main looper three seconds ahead and takes the next start request
 * aimed at this package. The walk ends when a screen has started no activity of this app.
 */
package big.joker.movetosdcard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): does the host's part as Android would. It grants the storage
 * permissions, launches the manifest's launcher activity, lets its timers run, builds each activity
 * of this app that is started, and saves a picture of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        while (intent != null) {
            // The class is loaded by name so any activity of the app can be built; asSubclass
            // throws at once if the name is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            File picture = new File(screens, type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), picture);
            System.out.println("Screen: " + picture.getAbsolutePath());
            // Three seconds lets delayed posts, such as a splash timer, run so the screen can
            // start its successor before the next lookup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = nextOwnActivity(activity, application.getPackageName());
        }
    }

    /**
     * Drains the started intents in order and returns the first one whose component is in this
     * package, skipping view or share intents for other apps; null ends the walk.
     */
    private static Intent nextOwnActivity(Activity activity, String packageName) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && packageName.equals(next.getComponent().getPackageName())) {
                return next;
            }
        }
        return null;
    }

    private static void save(View view, File file) throws Exception {
        // 720 by 1280 pixels is the configured 360dp by 640dp screen at xhdpi, which is 2 pixels
        // per dp.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The PNG format ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
