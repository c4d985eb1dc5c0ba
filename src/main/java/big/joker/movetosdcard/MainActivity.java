/*
 * Browses device storage, lets the user select files and folders, and copies or moves them into a
 * folder picked with the system document-tree picker. onCreate checks runtime permissions and
 * measures free space once. When permission is granted, initViews builds the list and shows the
 * external root, and the move and copy buttons lead to chooseDestination. onActivityResult turns
 * the picked tree URI into a filesystem path, keeps the URI permission, checks the selection's
 * total size against free space, then builds the progress dialog and posts a start runnable.
 * FileCopyTask walks AppConstants.selectedPaths on a background thread, writing through
 * DocumentFile for an SD card tree and through plain file streams otherwise. The copy shares its
 * state through activity fields: cancelled, copyFailed, isMove and the rename counters.
 */
package big.joker.movetosdcard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AdConfig;
import app.listeners.BackClickListener;
import app.listeners.CancelClickListener;
import app.listeners.CopyClickListener;
import app.listeners.FolderScanRunnable;
import app.listeners.MoveClickListener;
import app.listeners.PermissionOkListener;
import app.listeners.ProcessParentPathRunnable;
import app.listeners.ProgressPercentRunnable;
import app.listeners.ProgressPercentRunnableB;
import app.listeners.ResetStateRunnable;
import app.listeners.SearchCloseListener;
import app.listeners.SearchQueryListener;
import app.listeners.ShowDialogRunnable;
import app.listeners.StartLoadTaskRunnable;
import app.listeners.StartSearchTaskRunnable;
import app.listeners.StopClickListener;
import app.listeners.UpdateProgressRunnable;
import app.browser.FileAdapter;
import app.model.FileItem;
import app.util.AppConstants;
import app.util.FileSizeUtils;
import app.util.SelectionListener;
import app.util.StorageUtils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The activity itself is passed as every argument of the FileAdapter built in initViews, and it
 * receives that adapter's selection callbacks through SelectionListener.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends AppCompatActivity implements SelectionListener {

    /**
     * Both storage permissions are checked and requested together under request code 1001, and
     * checkPermissions treats a single missing one as not granted.
     */
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public LinearLayout backLayout;
    public View dialogView;
    public Dialog progressDialog;
    public TextView folderNameView;
    public TextView fileNameView;
    public NumberProgressBar folderProgress;
    public NumberProgressBar fileProgress;
    public Button cancelButton;
    public Button stopButton;
    public TextView statusText;
    public LinearLayout progressLayout;

    public RecyclerView recyclerView;
    public TextView moveButton;
    public ArrayList<FileItem> fileItems;
    public FileAdapter adapter;
    public AlertDialog alertDialog;
    public AsyncTask copyTask;
    /**
     * handleBack cancels this background size task before it navigates.
     */
    public AsyncTask sizeTask;
    public AdView adView;
    /**
     * Free bytes on the removable volume and on primary external storage, measured only once in
     * onCreate. Both stay 0 below Lollipop, and the SD value also stays 0 when no removable volume
     * is found. onActivityResult compares the selection's total against them.
     */
    public long sdCardFreeSpace = 0;
    public long internalFreeSpace = 0;
    public TextView copyButton;

    public FileItem currentItem;

    /**
     * Filesystem path of the picked tree, set in onActivityResult, or File.separator when its
     * volume can't be resolved. While it is null, FileCopyTask copies nothing.
     */
    public String targetPath;
    /**
     * Root DocumentFile of the picked tree. It is the write target when the tree is on the SD
     * card.
     */
    public DocumentFile targetDocument;

    public TextView fileSizeView;
    public SearchView searchView;

    public CardView backCard;

    public TextView fullPathView;
    /**
     * Rename state for name clashes: baseName and folderCounter build directory names such as
     * "Photos(1)", and fileCounter and nameParts build file names such as "song (1).mp3". These
     * are activity fields, so they are shared by the whole running copy.
     */
    public String baseName = null;
    public int folderCounter = 0;
    public int fileCounter = 0;
    /**
     * When true, each source is deleted after it is transferred, unless the run was stopped or a
     * part of it failed.
     */
    public boolean isMove = false;
    /**
     * Checked before each copy step and between selected paths. FileCopyTask.onPreExecute sets it
     * back to false.
     */
    public boolean cancelled = false;
    /**
     * Cleared for each selected path, and set when a file or directory write fails, so that a move
     * keeps that source.
     */
    public boolean copyFailed = false;
    /**
     * Counts the selected paths processed so far. showProgressDialog sets it back to 0.
     */
    public double progressCount = 0;
    public String[] nameParts = null;

    public Uri treeUri = null;

    @Override
    public void onSelectionChanged(long size, int position, boolean selected) {
        boolean newState;
        FileItem item;
        // A change reporting "selected" clears the item's flag and vice versa, so the caller
        // passes the previous state.
        if (!selected) {
            newState = true;
            item = (FileAdapter.visibleFiles.get(position));
        } else {
            newState = false;
            item = (FileAdapter.visibleFiles.get(position));
        }
        item.selected = newState;
        // size is the caller's running total of the selection. It is only formatted and shown
        // here, not summed.
        fileSizeView.setText(FileSizeUtils.formatSize(size));
        // Rebinds every row so that the changed check state of the item is drawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionChanged() {
        // The next selection's total starts again from zero.
        adapter.totalSize = 0;
        // Redraws the list after the total is cleared.
        adapter.notifyDataSetChanged();
    }

    /**
     * The dialog can't be dismissed by touch or back, so the user can only press OK, which is
     * handled by PermissionOkListener. When the user comes back with request code 1001,
     * onActivityResult runs checkPermissions again.
     */
    public void showPermissionDialog(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue").setCancelable(false);

        AlertDialog alertDialog = builder.setPositiveButton("OK", new PermissionOkListener(this)).create();
        alertDialog.show();
        this.alertDialog = alertDialog;
    }

    /**
     * Takes the first entry under /storage that the platform reports as removable, and returns its
     * available blocks times the block size. The cast to long comes before the multiplication, so
     * for example 1,000,000 blocks of 4096 bytes give 4,096,000,000 rather than wrapping past the
     * int range.
     */
    public long findSdCardFreeSpace() {
        File storageDir = new File("/storage");
        String rawpossiblePath = "";

        if (storageDir.exists()) {
            for (File foundFile : storageDir.listFiles()) {

                if ((foundFile.exists())) {
                    try {
                        // Environment.isExternalStorageRemovable(File) throws for a path that is
                        // not a storage device. The catch below logs the error and the loop goes
                        // on to the next entry.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Environment.isExternalStorageRemovable(foundFile)) {

                            rawpossiblePath = foundFile.getAbsolutePath();

                            break;

                        }
                    } catch (Exception t) {

                        Log.e("TAG", t.toString());
                    }

                }
            }
        }

        if (!rawpossiblePath.isEmpty()) {
            File sdCard = new File(rawpossiblePath);
            if (sdCard.exists()) {
                StatFs statFs = new StatFs(sdCard.getPath());
                return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            }
        }

        // A result of 0 means no removable volume was found. onActivityResult then rejects any SD
        // card target, because a total of 0 or more is never less than 0.
        return 0;
    }

    /**
     * Below Marshmallow, permissions are granted at install time, so the list is shown right away.
     * Otherwise each permission is checked, and if one is missing a request is made, whose answer
     * comes back in onRequestPermissionsResult.
     */
    public void checkPermissions() {
        boolean allGranted;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            allGranted = true;
        } else {

            allGranted = true;

            int count = this.permissions == null ? 0 : this.permissions.length;
            for (int i = 0; i < count; i++) {
                if (ContextCompat.checkSelfPermission(this, this.permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        if (allGranted) {
            initViews();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(this.permissions, 1001);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before checkPermissions, because initViews may run within that
        // call and looks up views from this layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        checkPermissions();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Free space is read only here, so it is not updated after a transfer until the
            // activity is created again.
            sdCardFreeSpace = findSdCardFreeSpace();
            File externalDir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalDir.getPath());

            internalFreeSpace = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        }
        // Creates a banner ad view with the configured placement id and adds it to the banner
        // container.
        adView = new AdView(this, AdConfig.fbBannerAdId, AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] res) {
        super.onRequestPermissionsResult(requestCode, perms, res);
        if (requestCode == 1001) {
            // 0: all granted, 1: denied but may ask again, 2: denied for good
            int state = 0;
            int count = perms.length;
            for (int i2 = 0; i2 < count; i2++) {
                String permission = perms[i2];
                if (res[i2] == PackageManager.PERMISSION_DENIED) {
                    // When no rationale may be shown, the user has refused for good, so the dialog
                    // sends them to settings instead of asking again. For example, if the first
                    // permission is denied but may still be asked and the second is denied for
                    // good, the result is state 2 and no new request.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(permission)) {
                        showPermissionDialog(1001);
                        state = 2;
                        break;
                    }
                    state = 1;
                }
            }
            if (state == 1) {
                // Asks again right away for every permission, including any that were already
                // granted.
                ActivityCompat.requestPermissions(this, this.permissions, 1001);
            } else if (state == 0) {
                initViews();
            }
        }
    }

    /**
     * Runs only after every permission is granted, either from checkPermissions or from
     * onRequestPermissionsResult. It builds the vertical list and adapter, shows the external
     * root, and connects the move, copy and back controls.
     */
    public final void initViews() {
        this.recyclerView = findViewById(R.id.lview1);
        this.backLayout = findViewById(R.id.backlayout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.moveButton = findViewById(R.id.movefile);
        this.copyButton = findViewById(R.id.copyfile);
        this.fileSizeView = findViewById(R.id.filesize);
        this.backCard = findViewById(R.id.back);
        this.fullPathView = findViewById(R.id.fullpath);
        ProgressBar progressBar = findViewById(R.id.progress);
        this.adapter = new FileAdapter(this, this, this);

        // The adapter is created first, so the folder runnable has an adapter to fill.
        showFolder(AppConstants.externalRoot);
        this.moveButton.setOnClickListener(new MoveClickListener(this));
        this.copyButton.setOnClickListener(new CopyClickListener(this));
        this.backCard.setOnClickListener(new BackClickListener(this));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result from the tree picker is handled here. A result for 1001 comes
        // back from the settings screen and is handled at the bottom of this method.
        if (requestCode == AppConstants.requestCode && resultCode == RESULT_OK) {
            this.treeUri = intent.getData();
            this.targetDocument = DocumentFile.fromTreeUri(this, this.treeUri);

            String str = null;
            if (this.treeUri != null) {
                // A tree document id looks like "primary:Download" or "ABCD-1234:Music". str takes
                // the part before the colon, which names the volume.
                String[] split = DocumentsContract.getTreeDocumentId(this.treeUri).split(":");

                if (split.length > 0) {
                    str = split[0];
                }

                // look up the mount path of the volume named in the tree id
                String value = null;
                // getVolumeList and StorageVolume.getPath are reached by reflection. The primary
                // volume matches the id "primary", and any other volume matches when its UUID
                // equals str. On any reflection failure, value stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);

                        Class extVolCls = Class.forName("android.os.storage.StorageVolume");
                        Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
                        Method getUuid = extVolCls.getMethod("getUuid");
                        Method getPath = extVolCls.getMethod("getPath");
                        Method isPrimary = extVolCls.getMethod("isPrimary");
                        Object result = getVolumeList.invoke(storageManager);

                        int count = Array.getLength(result);
                        for (int i2 = 0; i2 < count; i2++) {
                            Object storageVolume = Array.get(result, i2);

                            String uuid = (String) getUuid.invoke(storageVolume);

                            boolean primary = (Boolean) isPrimary.invoke(storageVolume);
                            if (primary && "primary".equals(str)) {
                                value = (String) getPath.invoke(storageVolume);
                                break;
                            } else if (uuid != null && uuid.equals(str)) {
                                value = (String) getPath.invoke(storageVolume);
                                break;
                            }
                        }

                    } catch (Exception e) {
                        // lookup failed; the root separator is used instead
                    }
                }

                if (value == null) {

                    // If no volume was matched, the target falls back to the root separator.
                    str = File.separator;
                } else {

                    // Joins the mount path and the relative part with exactly one separator. For
                    // example, "/storage/ABCD-1234" and "Music/" become
                    // "/storage/ABCD-1234/Music". The id "primary:" splits into a single part, so
                    // the relative part is "/", which is trimmed to "", and the target stays the
                    // volume root.
                    if (value.endsWith(File.separator)) {
                        value = value.substring(0, value.length() - 1);
                    }
                    String[] parts = DocumentsContract.getTreeDocumentId(this.treeUri).split(":");
                    String relativePath;
                    if (parts.length < 2 || parts[1] == null) {
                        relativePath = File.separator;
                    } else {
                        relativePath = parts[1];
                    }

                    if (relativePath.endsWith(File.separator)) {
                        relativePath = relativePath.substring(0, relativePath.length() - 1);
                    }
                    if (relativePath.length() > 0) {

                        if (!relativePath.startsWith(File.separator)) {
                            value = value + File.separator + relativePath;
                        } else {
                            value = value + relativePath;
                        }
                    }

                    str = value;
                }
            }
            this.targetPath = str;
            grantUriPermission(getPackageName(), this.treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Taking the persistable grant keeps read and write access to the tree after the app
            // restarts.
            getContentResolver().takePersistableUriPermission(this.treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            long finalSelectedSize = 0;
            if (AppConstants.selectedPaths != null && AppConstants.selectedPaths.size() > 0) {
                for (int i2 = 0; i2 < AppConstants.selectedPaths.size(); i2++) {

                    // Adds up the recursive size of every selected path, for the free-space check
                    // below.
                    finalSelectedSize += FileSizeUtils.sizeOf(new File(AppConstants.selectedPaths.get(i2)));
                }
            }
            // An SD card tree is checked against sdCardFreeSpace and any other tree against
            // internalFreeSpace. A total equal to the free space counts as too large: for example,
            // 500 selected bytes with 500 free bytes shows the no-space toast.
            if (StorageUtils.isSdCardUri(this.treeUri)) {
                if (finalSelectedSize >= this.sdCardFreeSpace) {
                    Toast.makeText(getApplicationContext(), R.string.nospace, Toast.LENGTH_LONG).show();
                } else {
                    // The dialog and its views are built before the task starts, because
                    // FileCopyTask's callbacks write to those view fields.
                    showProgressDialog();
                    runOnUiThread(new StartSearchTaskRunnable(this));
                }
            } else if (finalSelectedSize >= internalFreeSpace) {
                Toast.makeText(getApplicationContext(), R.string.nospace, Toast.LENGTH_LONG).show();
            } else {
                showProgressDialog();
                runOnUiThread(new StartLoadTaskRunnable(this));
            }
        }
        if (requestCode == 1001) {
            // Returning from settings after showPermissionDialog checks again, and this may call
            // initViews.
            checkPermissions();
        }

    }


    public void showFolder(String path) {

        // runOnUiThread runs the scan at once when called on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new FolderScanRunnable(this, path));
    }


@SuppressLint({"WrongConstant", "ResourceType"})
public final void showProgressDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
    dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.filetransferdialog, null, false);

    this.folderNameView = this.dialogView.findViewById(R.id.folder);
    this.fileNameView = this.dialogView.findViewById(R.id.file);
    this.folderProgress = this.dialogView.findViewById(R.id.folderprog);
    this.fileProgress = this.dialogView.findViewById(R.id.fileprog);
    this.statusText = this.dialogView.findViewById(R.id.text);
    this.progressLayout = this.dialogView.findViewById(R.id.progresslayout);
    this.cancelButton = this.dialogView.findViewById(R.id.Canel);
    this.stopButton = this.dialogView.findViewById(R.id.stop);
    progressDialog = builder.setView(this.dialogView).create();
    this.fileProgress.setMax(100);
    this.fileProgress.setProgress(0);
    this.folderProgress.setMax(100);
    this.progressCount = 0.0d;
    this.folderProgress.setProgress(0);

    try {
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    } catch (Exception e) {
        e.getStackTrace();
    }

    try {
        // requestFeature can throw once the window is in use. The exception is caught, so building
        // the dialog goes on.
        progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    } catch (Exception e2) {
        e2.getMessage();
    }

    this.statusText.setVisibility(View.GONE);
    this.cancelButton.setVisibility(View.GONE);
    this.stopButton.setVisibility(View.VISIBLE);
    this.progressDialog.setCanceledOnTouchOutside(false);
    this.progressDialog.setCancelable(false);
    this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    this.cancelButton.setOnClickListener(new CancelClickListener(this));

    this.stopButton.setOnClickListener(new StopClickListener(this));

}

/**
 * Deletes depth first: the children of a directory go before the directory itself, because
 * File.delete doesn't remove a directory that still has entries.
 */
public void deleteRecursively(File file) {
    if (file.isDirectory()) {
        String[] list = file.list();
        for (int i = 0; i < list.length; i++) {
            if (new File(file, list[i]).isDirectory()) {
                deleteRecursively(new File(file, list[i]));
            } else {
                new File(file, list[i]).delete();
            }
        }
        file.delete();
    } else {
        file.delete();
    }
}


/**
 * Fills in the entry count and the recursive size of each listed item on a background thread, then
 * redraws the list on the UI thread. An exception for one item is printed, and the loop goes on to
 * the next item.
 */
public class SizeCalcTask extends AsyncTask<Void, Void, Void> {
    public SizeCalcTask() {
    }

    @Override
    public void onPostExecute(Void voidR) {
        MainActivity.this.adapter.notifyDataSetChanged();
        super.onPostExecute(voidR);
    }

    @Override
    public Void doInBackground(Void[] voidArr) {
        if (MainActivity.this.fileItems != null && MainActivity.this.fileItems.size() > 0) {
            int i = 0;
            while (i < MainActivity.this.fileItems.size()) {
                try {
                    MainActivity.this.fileItems.get(i).entryCount = (FileSizeUtils.countEntries(new File(MainActivity.this.fileItems.get(i).path)));
                    MainActivity.this.fileItems.get(i).setSize(Long.valueOf(FileSizeUtils.sizeOf(new File(MainActivity.this.fileItems.get(i).path))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }
        }
        return null;
    }
}


/**
 * The callbacks that update the UI cast the weak reference to MainActivity, so it must point at
 * this activity. The copy logic reaches the shared state directly through MainActivity.this.
 */
public class FileCopyTask extends AsyncTask<String, String, String> {
    public WeakReference<Activity> activityRef;

    public FileCopyTask(WeakReference<Activity> weakReference) {
        this.activityRef = weakReference;

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Clears any earlier stop, so a new run does not end at once.
        MainActivity.this.cancelled = false;
        MainActivity.this.runOnUiThread(new ShowDialogRunnable(this));
    }

    @Override
    public void onPostExecute(String str) {
        super.onPostExecute(str);

        ((MainActivity) this.activityRef.get()).statusText.setVisibility(View.VISIBLE);
        ((MainActivity) this.activityRef.get()).stopButton.setVisibility(View.GONE);
        ((MainActivity) this.activityRef.get()).cancelButton.setVisibility(View.VISIBLE);
        ((MainActivity) this.activityRef.get()).progressLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressUpdate(String[] strArr) {
        super.onProgressUpdate(strArr);
        if (strArr.length > 0 && !strArr[0].isEmpty()) {
            ((MainActivity) this.activityRef.get()).folderNameView.setText(strArr[0]);
        }
        if (strArr.length > 1) {
            ((MainActivity) this.activityRef.get()).fileNameView.setText(strArr[1]);
        }
    }

    @Override
    public String doInBackground(String[] strArr) {
        Iterator<String> iterator = AppConstants.selectedPaths.iterator();
        Log.d("absolutesize", "" + AppConstants.selectedPaths.size());
        File file = null;
        // Processes one selected path per pass, until the list ends or cancelled is set.
        while (iterator.hasNext() && !MainActivity.this.cancelled) {
            String str = iterator.next();

            File source = new File(str);
            if (MainActivity.this.targetPath != null) {
                MainActivity.this.runOnUiThread(new UpdateProgressRunnable(this));

                publishProgress(new String[]{source.getName()});
                // Below KitKat, continue skips this path without copying, and the progressCount
                // step at the end of the loop is skipped too.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    continue;
                }
                // Cleared for each path, so a failure in one path does not stop a later path from
                // being deleted in a move.
                MainActivity.this.copyFailed = false;
                try {
                    if (!MainActivity.this.cancelled) {

                        // An SD card tree is written through targetDocument. Any other target gets
                        // a plain File at targetPath plus the source's name.
                        if (StorageUtils.isSdCardUri(MainActivity.this.treeUri)) {
                            copyDirToDocument(source, MainActivity.this.targetDocument);
                        } else {
                            copyEntry(source, new File(MainActivity.this.targetPath + File.separator + new File(str).getName()));
                        }

                    }
                    // a move removes the source unless the transfer was stopped or a part of it failed
                    if (MainActivity.this.isMove && !MainActivity.this.cancelled && !MainActivity.this.copyFailed) {
                        try {
                            deleteRecursively(source);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException e2) {
                    e2.printStackTrace();
                }

            }
            // Also counts paths skipped because targetPath is null.
            MainActivity.this.progressCount += 1.0d;
            file = source;
        }
        // For a move, the last processed source is handed to ProcessParentPathRunnable. A copy, or an empty
        // run, only reports completion.
        if (!MainActivity.this.isMove || file == null) {
            MainActivity.this.runOnUiThread(new ResetStateRunnable(this));
        } else {
            MainActivity.this.runOnUiThread(new ProcessParentPathRunnable(this, file));
        }
        return null;
    }

    /**
     * A directory resets folderCounter and records its destination name and parent, so
     * copyDirRecursive can make numbered names. A file goes through copyPath.
     */
    public void copyEntry(File file, File file2) {

        if (!MainActivity.this.cancelled) {

            try {

                if (file.isDirectory()) {
                    MainActivity.this.folderCounter = 0;
                    String parentPath = file2.getParentFile().getAbsolutePath();
                    MainActivity.this.baseName = file2.getName();
                    copyDirRecursive(file, file2, parentPath);
                } else {

                    copyPath(file, file2);
                }

            } catch (IOException e) {

                e.printStackTrace();
            }

        }
    }


    /**
     * When destDir exists, it retries with parentPath, baseName and "(n)", raising n until a free
     * name is found. For example, if "Photos" and "Photos(1)" exist, "Photos(2)" is made. Each
     * child is then copied through copyEntry, which resets folderCounter and baseName for nested
     * directories.
     */
    public final void copyDirRecursive(File sourceDir, File destDir, String parentPath) {
        if (!MainActivity.this.cancelled) {
            if (destDir.exists()) {
                MainActivity.this.folderCounter++;
                StringBuilder append = new StringBuilder().append(parentPath).append(File.separator).append(MainActivity.this.baseName).append("(").append(MainActivity.this.folderCounter).append(")");

                copyDirRecursive(sourceDir, new File(append.toString()), parentPath);
                return;
            }

            String[] list = sourceDir.list();
            destDir.mkdir();
            for (String str : list) {
                copyEntry(new File(sourceDir, str), new File(destDir, str));
            }

        }
    }

    /**
     * Recreates a directory tree under documentFile, creating a document directory for each folder
     * and a document for each file. If a directory can't be created, copyFailed is set and that
     * directory's contents are skipped.
     */
    public final void copyDirToDocument(File file, DocumentFile documentFile) throws IOException {

        if (documentFile != null) {
            if (!MainActivity.this.cancelled) {
                if (!file.isDirectory()) {
                    copyToDocument(file, documentFile);
                } else {
                    String name = file.getName();
                    DocumentFile newDir = documentFile.createDirectory(name);

                    if (newDir != null) {
                        String[] list = file.list();
                        int length = list.length;
                        for (int i = 0; i < length; i++) {
                            if (new File(file, list[i]).isDirectory()) {
                                copyDirToDocument(new File(file, list[i]), newDir);
                            } else {
                                copyToDocument(new File(file, list[i]), newDir);
                            }
                        }
                    } else {
                        MainActivity.this.copyFailed = true;
                    }
                }
            }
        }
    }

    /**
     * Creates a document named after the file, with a MIME type taken from its lowercased
     * extension. It then streams the file in 16 KB chunks, and any read or write error sets
     * copyFailed. Both streams are closed by try-with-resources.
     */
    public void copyToDocument(File file, DocumentFile documentFile) {

        if (!MainActivity.this.cancelled) {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                ContentResolver contentResolver = getContentResolver();
                Uri fileUri = Uri.fromFile(file);
                String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()).toLowerCase());
                String name = file.getName();
                DocumentFile newFile = documentFile.createFile(mimeTypeFromExtension, name);

                try (OutputStream outputStream = contentResolver.openOutputStream(newFile.getUri())) {
                    byte[] buffer = new byte[16384];
                    long length = file.length();

                    Log.d("filename", file.getPath());
                    // The byte counter starts at 0, so the final update reports 100 of 100 bytes.
                    long length2 = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        length2 += read;
                        outputStream.write(buffer, 0, read);
                        // After each chunk, bytes written so far and the file's total length go to
                        // the UI thread, and the file line is refreshed.
                        runOnUiThread(new ProgressPercentRunnable(this, length2, length));
                        publishProgress(new String[]{"", file.getName()});
                    }

                    outputStream.flush();
                }
            } catch (FileNotFoundException e) {
                MainActivity.this.copyFailed = true;
            } catch (IOException e2) {
                MainActivity.this.copyFailed = true;
                e2.printStackTrace();
            }

        }
    }

    /**
     * The regex splits at the last dot only: "song.mp3" gives ["song", "mp3"], "archive.tar.gz"
     * gives ["archive.tar", "gz"], and "README" gives ["README"]. fileCounter is reset for each
     * file.
     */
    public final void copyPath(File file, File file2) throws IOException {

        if (!MainActivity.this.cancelled) {

            String str = file2.getParentFile().getAbsolutePath();
            Log.d("filename", file2 + "");
            MainActivity.this.fileCounter = 0;
            MainActivity.this.nameParts = file2.getName().split("\\.(?=[^\\.]+$)");
            copyWithRename(file, file2, str);

        }
    }

    /**
     * Recurses with numbered names until the target doesn't exist. If "song.mp3" and "song
     * (1).mp3" exist, the copy goes to "song (2).mp3", and a name with no extension becomes
     * "README (1)". Once a free name is found, it copies in 1 KB chunks, reports progress after
     * each chunk, and sets copyFailed on any IOException.
     */
    public void copyWithRename(File file, File file2, String parentPath) {

        if (file2.exists()) {
            MainActivity.this.fileCounter++;
            StringBuilder append = MainActivity.this.nameParts == null ? new StringBuilder().append(parentPath).append(File.separator).append(file2.getName()).append(" (").append(MainActivity.this.fileCounter).append(")") : MainActivity.this.nameParts.length >= 2 ? new StringBuilder().append(parentPath).append(File.separator).append(MainActivity.this.nameParts[0]).append(" (").append(MainActivity.this.fileCounter).append(").").append(MainActivity.this.nameParts[1]) : MainActivity.this.nameParts.length == 1 ? new StringBuilder().append(parentPath).append(File.separator).append(MainActivity.this.nameParts[0]).append(" (").append(MainActivity.this.fileCounter).append(")") : new StringBuilder().append(parentPath).append(File.separator).append(file2.getName()).append("(").append(MainActivity.this.fileCounter).append(")");
            copyWithRename(file, new File(append.toString()), parentPath);

        } else {
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                byte[] bArr = new byte[1024];
                long length = file.length();

                long length2 = 0;
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    length2 += read;
                    fileOutputStream.write(bArr, 0, read);
                    MainActivity.this.runOnUiThread(new ProgressPercentRunnableB(this, length2, length));
                    publishProgress(new String[]{"", file.getName()});
                }

                fileOutputStream.flush();
            } catch (IOException e) {
                MainActivity.this.copyFailed = true;
            }
        }
    }

}


@Override
public void onBackPressed() {
    // Back handling is shared with handleBack, so the back card and the system back key behave the
    // same.
    handleBack();
}

public void handleBack() {
    // Pressing back always cancels a running size calculation first, even while navigating
    // within folders.
    AsyncTask task = this.sizeTask;
    if (task != null) {
        task.cancel(true);
    }
    boolean shouldback = false;
    // A stack with one entry means the root folder is shown, so back leaves the activity.
    // Otherwise the current folder is popped and the new top is shown. When pathStack is null,
    // back does nothing.
    if (this.adapter.pathStack != null) {
        if (this.adapter.pathStack.size() == 1) {
            shouldback = true;
        } else {
            this.adapter.pathStack.pop();
            this.adapter.activity.showFolder(
                    this.adapter.pathStack.peek());

        }
    }
    if (shouldback) {
        super.onBackPressed();
    }

}

/**
 * Opens the tree picker only when at least one path is selected and the folder list isn't empty.
 * The result arrives in onActivityResult under AppConstants.requestCode.
 */
public void chooseDestination() {
    if (AppConstants.selectedPaths.size() > 0 && this.fileItems.size() > 0) {
        startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), AppConstants.requestCode);
        return;
    }
    Toast.makeText(getApplicationContext(), "no file selected", Toast.LENGTH_SHORT).show();
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.mainmenu, menu);
    this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
    this.searchView.setSearchableInfo(((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
    this.searchView.setMaxWidth(Integer.MAX_VALUE);
    AutoCompleteTextView searchText = this.searchView.findViewById(R.id.search_src_text);
    searchText.setHintTextColor(getResources().getColor(R.color.white));
    searchText.setTextColor(getResources().getColor(R.color.white));
    this.searchView.setOnCloseListener(new SearchCloseListener(this));
    this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
    return true;
}

/**
 * Restores the full listing as both the adapter's full list and its visible list. It clears the
 * selection total and selected paths, and sets the adapter again so every row is rebound.
 */
public void refreshList() {
    if (this.fileItems != null) {
        this.adapter.allFiles = this.fileItems;
        FileAdapter.visibleFiles = this.fileItems;
        this.adapter.totalSize = 0;
        AppConstants.selectedPaths = new ArrayList<>();
        this.recyclerView.setAdapter(this.adapter);
    }
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    }
    // No menu item is handled here, so every item goes to the default handling.
    return super.onOptionsItemSelected(item);
}
}
