/*
 * Wipes the app's private storage: every SharedPreferences file not on the keep list, then every
 * database, then the contents of the files and cache directories, which themselves stay.
 */
package in.zeta.android.commons.util;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Deletes what the app keeps on disk: key-value stores, databases, files and cache.
 */
final class AppDataCleaner {

    private static final String SHARED_PREFS_DIR = "shared_prefs";
    private static final String PREFS_SUFFIX = ".xml";

    private AppDataCleaner() {
    }

    /**
     * Key-value stores named in storesToKeep survive; a null list keeps none.
     */
    static void clearData(Context context, List<String> storesToKeep) {
        File dataDir = context.getFilesDir().getParentFile();
        File[] prefsFiles = new File(dataDir, SHARED_PREFS_DIR).listFiles();
        if (prefsFiles != null) {
            for (File prefsFile : prefsFiles) {
                // The store name is the file name without .xml, so serverStateStore.xml gives
                // serverStateStore; a name without the suffix is used whole.
                String storeName = prefsFile.getName().endsWith(PREFS_SUFFIX)
                        ? prefsFile.getName().substring(0, prefsFile.getName().length() - PREFS_SUFFIX.length())
                        : prefsFile.getName();
                if (storesToKeep == null || !storesToKeep.contains(storeName)) {
                    // Clearing through SharedPreferences with commit also empties the copy the
                    // process caches in memory, and it finishes writing before the file is
                    // deleted.
                    context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().clear().commit();
                    prefsFile.delete();
                }
            }
        }
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
        deleteContents(context.getFilesDir());
        deleteContents(context.getCacheDir());
    }

    /**
     * Depth first: a directory's children are deleted before it, because File.delete does not
     * remove a non-empty directory.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
