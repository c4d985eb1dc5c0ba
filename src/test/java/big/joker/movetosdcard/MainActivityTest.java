/*
 * Robolectric tests of the file browser screen, run over a small tree in emulated external
 * storage. Static helpers shared with TransferTest build that tree, open the activity with
 * permissions granted and its delayed size task run, and find a list row by name after forcing a
 * layout. The tests cover the permission flow, browsing and going back, checkbox selection with
 * its running total, search filtering, the banner ad and the size helpers.
 */
package big.joker.movetosdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import app.browser.FileAdapter;
import app.browser.FileNameFilter;
import app.model.FileItem;
import app.util.AppConstants;
import app.util.FileSizeUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both storage permissions, requested and answered together; the denial helper sends one
     * result per entry, in this order.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application application;
    private File root;

    /** The external storage root holds Music/a.mp3 (3 bytes), Music/Sub/b.txt (5), Photo.jpg (10), notes.txt (4). */
    @Before
    public void setUp() throws IOException {
        application = RuntimeEnvironment.getApplication();
        root = fixture();
    }

    static File fixture() throws IOException {
        // Makes AsyncTask work run inline on the calling thread, so listing, size and transfer
        // work finish before the click or call that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File root = Environment.getExternalStorageDirectory();
        // Points the browser's starting folder at the emulated storage root that holds these
        // files.
        AppConstants.externalRoot = root.getPath();
        write(new File(root, "Music/a.mp3"), 3);
        write(new File(root, "Music/Sub/b.txt"), 5);
        write(new File(root, "Photo.jpg"), 10);
        write(new File(root, "notes.txt"), 4);
        return root;
    }

    /**
     * Creates the parent folders first, then writes size zero bytes, since only the length matters
     * to the tests.
     */
    static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Permissions are granted before setup, so the activity lists the root on create instead of
     * asking for them.
     */
    static MainActivity open(Application application) {
        shadowOf(application).grantPermissions(STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SizeCalcTask starts 700 ms after each listing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return activity;
    }

    /**
     * RecyclerView binds view holders only during layout, so the list is measured and laid out at
     * 720 by 2000 pixels, tall enough for every row. The position comes from the shared static
     * list of shown files, and null means the name is not shown.
     */
    static RecyclerView.ViewHolder row(MainActivity activity, String name) {
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 720, 2000);
        for (int i = 0; i < FileAdapter.visibleFiles.size(); i++) {
            if (FileAdapter.visibleFiles.get(i).name.equals(name)) {
                return activity.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    static int image(RecyclerView.ViewHolder row, int id) {
        // Returns the drawable resource id the image was set from, so tests can compare it with
        // R.drawable ids.
        return shadowOf(((android.widget.ImageView) row.itemView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void permissionDeniedAsksAgainThenDeniedForGoodOpensSettingsAndChecksAgainOnReturn() {
        // Built without granted permissions, so no adapter exists yet and a permission request is
        // pending.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(activity.adapter);

        // With the rationale flag set, a denial makes the activity ask again instead of showing
        // the dialog; the next deny answers that second request.
        rationale(true);
        deny(activity);
        assertNull(activity.alertDialog);

        // With the rationale flag cleared, the denial counts as final, so the explanation dialog
        // appears.
        rationale(false);
        deny(activity);
        assertTrue(activity.alertDialog.isShowing());
        TextView message = activity.alertDialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("This application requires permission"));

        // The positive button starts the app details settings page for a result under code 1001.
        activity.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:big.joker.movetosdcard", settings.getDataString());
        assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Granting before the result arrives lets the recheck on return succeed and list the
        // root's 3 entries: Music, Photo.jpg and notes.txt.
        shadowOf(application).grantPermissions(STORAGE);
        shadowOf(activity).receiveResult(settings, 0, null);
        assertEquals(3, activity.fileItems.size());
    }

    private void rationale(boolean show) {
        for (String permission : STORAGE) {
            shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    // Android's answer to the pending permission request: both denied.
    private void deny(MainActivity activity) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Result code -1 is RESULT_OK, and each -1 in the results array is PERMISSION_DENIED.
        shadowOf(activity).receiveResult(request, -1, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{-1, -1}));
    }

    @Test
    public void browseListsTheRootWithSizesCountsAndIconsThenOpensAFolderAndGoesBack() {
        MainActivity activity = open(application);
        assertEquals(View.GONE, activity.backLayout.getVisibility());
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());

        RecyclerView.ViewHolder music = row(activity, "Music");
        // A folder row sums its nested files, 3 + 5 = 8 bytes, and counts only its direct entries:
        // a.mp3 and Sub.
        assertEquals("8 B", text(music, R.id.size));
        assertEquals("2 items", text(music, R.id.countfile));
        assertEquals(R.drawable.folder, image(music, R.id.imagetype));
        RecyclerView.ViewHolder photo = row(activity, "Photo.jpg");
        assertEquals("10 B", text(photo, R.id.size));
        // A file row shows no count text and the file icon.
        assertEquals("", text(photo, R.id.countfile));
        assertEquals(R.drawable.file, image(photo, R.id.imagetype));

        // Clicking a file does not navigate, so the list keeps its 3 rows.
        photo.itemView.performClick();
        assertEquals(3, activity.adapter.getItemCount());
        row(activity, "Music").itemView.performClick();
        assertEquals(View.VISIBLE, activity.backLayout.getVisibility());
        assertEquals(new File(root, "Music").getPath(), activity.fullPathView.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());

        // Sub holds only b.txt. onBackPressed and the back card each go up one folder, the back
        // bar hides at the root, and back pressed at the root finishes the activity.
        row(activity, "Sub").itemView.performClick();
        assertEquals(1, activity.adapter.getItemCount());
        activity.onBackPressed();
        assertEquals(2, activity.adapter.getItemCount());
        activity.backCard.performClick();
        assertEquals(View.GONE, activity.backLayout.getVisibility());
        assertEquals(3, activity.adapter.getItemCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkboxSelectsAndDeselectsWithTheRunningTotal() {
        MainActivity activity = open(application);
        // The total label follows the selection: 10 bytes for Photo.jpg, then 10 + 4 = 14 after
        // notes.txt, and 4 once Photo.jpg is unticked. selectedPaths is static, so its size shows
        // the selection too.
        row(activity, "Photo.jpg").itemView.findViewById(R.id.checkbox).performClick();
        assertEquals(R.drawable.checkbox_on, image(row(activity, "Photo.jpg"), R.id.checkbox));
        assertEquals("10 B", activity.fileSizeView.getText().toString());
        row(activity, "notes.txt").itemView.findViewById(R.id.checkbox).performClick();
        assertEquals("14 B", activity.fileSizeView.getText().toString());
        assertEquals(2, AppConstants.selectedPaths.size());

        row(activity, "Photo.jpg").itemView.findViewById(R.id.checkbox).performClick();
        assertEquals(R.drawable.checkbox_off, image(row(activity, "Photo.jpg"), R.id.checkbox));
        assertEquals("4 B", activity.fileSizeView.getText().toString());
        assertEquals(1, AppConstants.selectedPaths.size());
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndAnEmptyQueryShowsAll() throws InterruptedException {
        MainActivity activity = open(application);
        assertNotNull(activity.searchView);
        // Filtering runs off the UI thread, so the shown list changes only when it is published.
        ArrayList<FileItem> shown = FileAdapter.visibleFiles;
        new FileNameFilter(activity.adapter).performFiltering("pho");
        // performFiltering alone computes a result without publishing it, so the static list is
        // still the very same object.
        assertSame(shown, FileAdapter.visibleFiles);
        // PHO matches Photo.jpg because matching ignores case; the empty query brings back all 3
        // rows.
        activity.searchView.setQuery("PHO", false);
        awaitRows(activity, 1);
        assertEquals("Photo.jpg", FileAdapter.visibleFiles.get(0).name);
        activity.searchView.setQuery("", false);
        awaitRows(activity, 3);
    }

    static void awaitRows(MainActivity activity, int count) throws InterruptedException {
        // The filter runs on its own thread and publishes on the main looper.
        for (int i = 0; i < 200 && activity.adapter.getItemCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, activity.adapter.getItemCount());
    }

    @Test
    public void bannerIsAddedAndLoaded() {
        MainActivity activity = open(application);
        // The banner view must be a direct child of banner_container, and its loaded field must be
        // true after setup.
        assertTrue(activity.adView.getParent() == activity.findViewById(R.id.banner_container));
        assertTrue(((AdView) activity.adView).loaded);
    }

    @Test
    public void sizeRules() {
        // The unit group is the floor of log base 1024 of the size: 1536 is group 1 and 1536 /
        // 1024 = 1.5 KB. 2 MiB is group 2 and shows as 2 because the pattern drops a zero
        // fraction.
        assertEquals("0", FileSizeUtils.formatSize(0));
        assertEquals("1.5 KB", FileSizeUtils.formatSize(1536));
        assertEquals("2 MB", FileSizeUtils.formatSize(2L * 1024 * 1024));
        // sizeOf recurses through Music for 3 + 5 = 8 bytes; countEntries counts direct entries
        // only and gives 0 for a file.
        assertEquals(8, FileSizeUtils.sizeOf(new File(root, "Music")));
        assertEquals(2, FileSizeUtils.countEntries(new File(root, "Music")));
        assertEquals(0, FileSizeUtils.countEntries(new File(root, "Photo.jpg")));
    }
}
