/*
 * Robolectric tests of copying and moving the selected entries into a folder chosen through the
 * system tree picker. Each test reuses MainActivityTest's tree, adds a Dest folder, registers free
 * space and a primary volume, opens the browser, ticks rows and answers the picker with a tree
 * URI. A primary-volume tree maps to a path under the storage root, held in targetPath. A
 * removable-volume tree is written through SdCardProvider, a documents provider over a temporary
 * folder, whose static switch lets tests make opening fail.
 */
package big.joker.movetosdcard;

import static big.joker.movetosdcard.MainActivityTest.open;
import static big.joker.movetosdcard.MainActivityTest.row;
import static big.joker.movetosdcard.MainActivityTest.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /**
     * The authority of Android's external storage documents provider. The picker answers carry it,
     * and SdCardProvider is registered under it so card trees reach that provider.
     */
    static final String AUTHORITY = "com.android.externalstorage.documents";
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    private Application application;
    private File root;
    private File dest;

    /** The fixture of MainActivityTest, a Dest folder, room for 4 MB and the primary volume. */
    @Before
    public void setUp() throws IOException {
        application = RuntimeEnvironment.getApplication();
        root = MainActivityTest.fixture();
        dest = new File(root, "Dest");
        dest.mkdirs();
        // 1024 total, free and available blocks; with the shadow's block size this is the 4 MB of
        // room.
        ShadowStatFs.registerStats(root, 1024, 1024, 1024);
        volume("primary", root, true);
    }

    private void volume(String id, File path, boolean primary) {
        StorageManager storage = application.getSystemService(StorageManager.class);
        // A removable volume gets its id as its file system UUID, which is how a tree id such as
        // 1234-ABCD:Dest names it; the primary volume has no UUID and is named primary.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder(id, path, id, Process.myUserHandle(), "mounted")
                .setIsPrimary(primary).setIsRemovable(!primary).setFsUuid(primary ? null : id).build());
    }

    /**
     * Ticks each named row's checkbox in turn; ticking a name that is already ticked unticks it.
     */
    private static void select(MainActivity activity, String... names) {
        for (String name : names) {
            row(activity, name).itemView.findViewById(R.id.checkbox).performClick();
        }
    }

    // Clicks Copy or Move and answers the folder picker with the tree.
    private static void transfer(MainActivity activity, View button, String tree) {
        button.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Result code -1 is RESULT_OK, and %3A is the encoded colon of a document id such as
        // primary:Dest.
        shadowOf(activity).receiveResult(picker, -1, new Intent().setData(Uri.parse("content://" + AUTHORITY + "/tree/" + tree)));
        // AsyncTask work already ran inline, so idling runs only what the transfer posted to the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void copyRenamesClashesShowsProgressAndClearsTheSelection() throws IOException {
        // Dest already holds Photo.jpg, Photo (1).jpg, README and a Music folder, so every copied
        // entry needs a new name.
        write(new File(root, "README"), 2);
        write(new File(dest, "Photo.jpg"), 1);
        write(new File(dest, "Photo (1).jpg"), 1);
        write(new File(dest, "README"), 1);
        new File(dest, "Music").mkdir();
        MainActivity activity = open(application);
        select(activity, "Photo.jpg", "README", "Music");

        transfer(activity, activity.copyButton, "primary%3ADest");
        assertEquals(dest.getPath(), activity.targetPath);
        // The dialog stays open when the work ends and shows its last state.
        assertTrue(activity.progressDialog.isShowing());
        // The folder bar moves as each entry starts: two of three were done when Music started.
        assertEquals(66, activity.folderProgress.getProgress());
        // The file bar reads 100 after the last file copied.
        assertEquals(100, activity.fileProgress.getProgress());
        assertEquals("Music", activity.folderNameView.getText().toString());
        // The test does not fix which of Music's files is copied last, so either name passes.
        assertTrue(activity.fileNameView.getText().toString().matches("a.mp3|b.txt"));
        // A file takes the first free " (n)" before its extension, so Photo.jpg becomes Photo
        // (2).jpg, and README, which has no extension, becomes README (1). A folder clash gives
        // Music(1), with no space, and its whole tree is copied inside.
        assertArrayEquals(bytes(new File(root, "Photo.jpg")), bytes(new File(dest, "Photo (2).jpg")));
        assertEquals(2, new File(dest, "README (1)").length());
        assertEquals(3, new File(dest, "Music(1)/a.mp3").length());
        assertEquals(5, new File(dest, "Music(1)/Sub/b.txt").length());
        // Copying leaves the sources in place.
        assertTrue(new File(root, "Photo.jpg").exists());

        // Once the work is done the status text shows and Stop hides; Cancel then closes the
        // dialog, clears the selection and resets the total to "0".
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());
        assertEquals(View.GONE, activity.stopButton.getVisibility());
        activity.cancelButton.performClick();
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("0", activity.fileSizeView.getText().toString());
        assertTrue(AppConstants.selectedPaths.isEmpty());
        // A new selection counts from zero, so notes.txt alone gives 4 B.
        select(activity, "notes.txt");
        assertEquals("4 B", activity.fileSizeView.getText().toString());
    }

    @Test
    public void nothingSelectedOrTooLittleSpaceStartsNoTransfer() {
        MainActivity activity = open(application);
        // With nothing selected, both buttons show the same toast, two toasts in all, and no
        // picker is started.
        activity.copyButton.performClick();
        activity.moveButton.performClick();
        assertEquals("no file selected", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With 10 bytes free, the 10-byte Photo.jpg is refused after the picker answers: the
        // no-space toast shows, no progress dialog is made and Dest stays empty.
        activity.internalFreeSpace = 10;
        select(activity, "Photo.jpg");
        transfer(activity, activity.copyButton, "primary%3ADest");
        assertEquals(application.getString(R.string.nospace), ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
        assertEquals(0, dest.list().length);
    }

    @Test
    public void moveDeletesTheSourcesAndListsTheirFolderAnew() {
        // A move deletes its sources and lists the current folder again, so the root keeps just
        // Dest and notes.txt, 2 entries.
        MainActivity activity = open(application);
        select(activity, "Photo.jpg", "Music");
        transfer(activity, activity.moveButton, "primary%3ADest");
        assertEquals(10, new File(dest, "Photo.jpg").length());
        assertEquals(5, new File(dest, "Music/Sub/b.txt").length());
        assertFalse(new File(root, "Photo.jpg").exists());
        assertFalse(new File(root, "Music").exists());
        assertEquals(2, activity.fileItems.size());
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void stopCancelsTheTransferAndClosesTheDialog() {
        List<Runnable> queued = new ArrayList<>();
        MainActivity activity = open(application);
        // The executor is swapped after open, so the listing ran inline but the transfer's
        // background work waits in queued until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        select(activity, "Photo.jpg");
        transfer(activity, activity.copyButton, "primary%3ADest");
        assertTrue(activity.progressDialog.isShowing());

        // Stop is clicked before the queued work runs, so the transfer is already cancelled when
        // it runs, nothing reaches Dest, and idling lets the dialog close.
        activity.stopButton.performClick();
        queued.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.cancelled);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(0, dest.list().length);
    }

    @Test
    public void moveKeepsEachSourceWhoseCopyFailed() throws IOException {
        write(new File(root, "Full"), 1);
        MainActivity activity = openWithSdCard();
        // The picked internal target is a file, so no copy can be written into it.
        select(activity, "Photo.jpg");
        transfer(activity, activity.moveButton, "primary%3AFull");
        // A failed copy keeps its source under a move.
        assertTrue(new File(root, "Photo.jpg").exists());

        // openFails makes every provider open throw, so the card copy fails and the source stays.
        // The flag is static, so it is cleared right away for the steps that follow.
        SdCardProvider.openFails = true;
        select(activity, "Photo.jpg");
        transfer(activity, activity.moveButton, "1234-ABCD%3ADest");
        SdCardProvider.openFails = false;
        assertTrue(new File(root, "Photo.jpg").exists());

        // This provider creates no document under a name that is taken.
        new File(sdCard.getRoot(), "Dest/Music").mkdir();
        write(new File(sdCard.getRoot(), "Dest/notes.txt"), 1);
        select(activity, "Music", "notes.txt");
        // Music and notes.txt already exist in the card's Dest, so createDocument throws, the
        // transfer surfaces a RuntimeException, and both sources keep their full length.
        assertThrows(RuntimeException.class, () -> transfer(activity, activity.moveButton, "1234-ABCD%3ADest"));
        assertEquals(3, new File(root, "Music/a.mp3").length());
        assertEquals(4, new File(root, "notes.txt").length());
    }

    /**
     * Registers SdCardProvider under the external storage authority over the temporary folder,
     * gives it a Dest folder and a removable volume named 1234-ABCD, then opens the browser with
     * card space set by hand to 1 << 20, which is 1048576 bytes.
     */
    private MainActivity openWithSdCard() {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        // Reading and writing need MANAGE_DOCUMENTS, the same permission the system provider asks
        // for.
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        // base is static, so it must be set before the provider resolves any document id.
        SdCardProvider.base = sdCard.getRoot();
        Robolectric.buildContentProvider(SdCardProvider.class).create(info);
        new File(sdCard.getRoot(), "Dest").mkdir();
        volume("1234-ABCD", sdCard.getRoot(), false);

        MainActivity activity = open(application);
        activity.sdCardFreeSpace = 1 << 20;
        return activity;
    }

    @Test
    public void sdCardTreeIsWrittenThroughTheDocumentsProvider() throws IOException {
        MainActivity activity = openWithSdCard();
        select(activity, "Photo.jpg", "Music");
        transfer(activity, activity.copyButton, "1234-ABCD%3ADest");
        // The card's Dest starts empty, so copies keep their names, the file bar ends at 100, and
        // nothing lands in the internal Dest.
        assertArrayEquals(bytes(new File(root, "Photo.jpg")), bytes(new File(sdCard.getRoot(), "Dest/Photo.jpg")));
        assertEquals(3, new File(sdCard.getRoot(), "Dest/Music/a.mp3").length());
        assertEquals(5, new File(sdCard.getRoot(), "Dest/Music/Sub/b.txt").length());
        assertEquals(100, activity.fileProgress.getProgress());
        assertEquals(0, dest.list().length);
    }

    /** Stands in for the system's external storage documents provider, over a temporary folder. */
    public static class SdCardProvider extends DocumentsProvider {
        /**
         * Static state that the test sets and the provider reads; openFails is cleared by the test
         * straight after the step that needs it.
         */
        static File base;
        static boolean openFails;

        /**
         * Drops the volume prefix up to the first colon and resolves the rest under base, so
         * 1234-ABCD:Dest/Photo.jpg gives base/Dest/Photo.jpg. An id with no colon is used whole,
         * since indexOf gives -1 and substring then starts at 0.
         */
        private static File file(String documentId) {
            return new File(base, documentId.substring(documentId.indexOf(':') + 1));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public boolean isChildDocument(String parentDocumentId, String documentId) {
            // A child id is its parent id plus a slash, which is how createDocument builds the ids
            // it returns.
            return documentId.startsWith(parentDocumentId + "/");
        }

        /**
         * Makes a folder for the directory MIME type and an empty file for any other type. It
         * throws FileNotFoundException when mkdir or createNewFile reports false, for example for
         * a name that is taken. The new id is the parent id, a slash and the name.
         */
        @Override
        public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
            File file = new File(file(parentDocumentId), displayName);
            try {
                if (Document.MIME_TYPE_DIR.equals(mimeType) ? !file.mkdir() : !file.createNewFile()) {
                    throw new FileNotFoundException(file.getPath());
                }
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
            return parentDocumentId + "/" + displayName;
        }

        @Override
        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
            if (openFails) {
                throw new FileNotFoundException(documentId);
            }
            // parseMode turns mode text such as r or w into ParcelFileDescriptor open flags.
            return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            return null;
        }

        @Override
        public Cursor queryDocument(String documentId, String[] projection) {
            return null;
        }

        @Override
        public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
            return null;
        }
    }
}
