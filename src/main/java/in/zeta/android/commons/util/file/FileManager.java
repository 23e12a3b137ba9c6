package in.zeta.android.commons.util.file;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.google.common.io.Files;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import in.zeta.android.commons.threading.ThreadPoolService;

import java.io.File;
import java.io.IOException;

public final class FileManager {

    private FileManager() {
    }

    /**
     * Copies the file into the folder on the pool, creating the folder when needed. A null name
     * keeps the source file's name. The future holds the copy's path.
     */
    public static ListenableFuture<String> copyToFolder(Context context, final String sourcePath, final String folderPath,
                                                        final String fileName, ThreadPoolService threadPoolService) {
        final SettableFuture<String> future = SettableFuture.create();
        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                File source = new File(sourcePath);
                File folder = new File(folderPath);
                File target = new File(folder, fileName == null ? source.getName() : fileName);
                try {
                    if (!folder.isDirectory() && !folder.mkdirs()) {
                        throw new IOException("Could not create folder " + folderPath);
                    }
                    Files.copy(source, target);
                    future.set(target.getAbsolutePath());
                } catch (IOException e) {
                    future.setException(e);
                }
            }
        });
        return future;
    }

    /**
     * Asks the media scanner to add the file, so it shows up in the gallery.
     */
    public static void scanToGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
