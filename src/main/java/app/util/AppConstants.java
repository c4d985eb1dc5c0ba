/*
 * Static values shared app-wide; selectedPaths has no initializer, so it stays null until
 * assigned.
 */
package app.util;

import android.os.Environment;

import java.util.ArrayList;

public class AppConstants {
    // external root
    public static String externalRoot = Environment.getExternalStorageDirectory().getPath();
    public static ArrayList<String> selectedPaths;

    // request code
    public static int requestCode = 455;
}
