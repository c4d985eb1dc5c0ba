/*
 * Tells whether a document tree Uri points at a removable volume rather than primary storage.
 */
package app.util;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

public class StorageUtils {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isSdCardUri(Uri uri) {
        // Only the external storage documents provider qualifies; getTreeDocumentId is called only
        // after this matches, and any tree id containing "primary" counts as internal storage.
        boolean isValidAuthority = "com.android.externalstorage.documents".equals(uri.getAuthority());
        boolean isPrimaryVolume;
        if (isValidAuthority) {
            isPrimaryVolume = DocumentsContract.getTreeDocumentId(uri).contains("primary");
        } else {
            isPrimaryVolume = false;
        }
        return isValidAuthority && !isPrimaryVolume;
    }
}
