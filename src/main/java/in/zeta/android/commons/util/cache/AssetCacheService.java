/*
 * Serves text assets by URL through a file cache in the app's cache folder. Each URL maps to a
 * file named by the SHA-256 hex of the URL. load reads that file when it exists; otherwise it
 * downloads the text with OkHttp and stores it there. cacheAssets warms the cache and returns
 * nothing, while fetchAsset hands back a future. Both run load on the thread pool, so neither
 * blocks the caller. load takes no lock, so two loads of the same URL can both download.
 */
package in.zeta.android.commons.util.cache;

import android.content.Context;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import in.zeta.android.commons.threading.ThreadPoolService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Keeps text assets (such as Lottie JSON) downloaded from URLs in the app's cache folder, one
 * file per URL, so they are fetched over the network only once.
 */
public class AssetCacheService {

    private static final String CACHE_FOLDER = "assets";

    /**
     * This is the "assets" subfolder of the app cache folder. load creates it on the first
     * download, not the constructor.
     */
    private final File cacheDir;
    private final OkHttpClient okHttpClient;
    private final ThreadPoolService threadPoolService;

    public AssetCacheService(Context context, OkHttpClient okHttpClient, ThreadPoolService threadPoolService) {
        this.cacheDir = new File(context.getCacheDir(), CACHE_FOLDER);
        this.okHttpClient = okHttpClient;
        this.threadPoolService = threadPoolService;
    }

    /**
     * Downloads, in the background, each asset not yet cached. A failed download is logged and
     * retried on the next fetch.
     */
    public void cacheAssets(List<String> urls) {
        for (final String url : urls) {
            // Each URL gets its own task, so downloads run in parallel as far as the pool allows.
            threadPoolService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        load(url);
                    } catch (IOException e) {
                        // Only an IOException is caught here. Nothing is stored for that URL, so
                        // the next load of it downloads again.
                        Timber.w(e, "Could not cache asset %s", url);
                    }
                }
            });
        }
    }

    /**
     * The asset's text, from the cache when present, else downloaded and cached.
     */
    public ListenableFuture<String> fetchAsset(final String url) {
        final SettableFuture<String> future = SettableFuture.create();
        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The future completes on the pool thread, with either the text or the
                    // IOException from load.
                    future.set(load(url));
                } catch (IOException e) {
                    future.setException(e);
                }
            }
        });
        return future;
    }

    private String load(String url) throws IOException {
        // The 64-character hex digest gives every URL a fixed-length file name that is safe in a
        // path, and the same URL always maps to the same file.
        File file = new File(cacheDir, Hashing.sha256().hashString(url, StandardCharsets.UTF_8).toString());
        if (file.isFile()) {
            return Files.asCharSource(file, StandardCharsets.UTF_8).read();
        }
        try (Response response = okHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            // Non-2xx responses throw, so an error body is never cached.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("Asset request failed with HTTP " + response.code() + ": " + url);
            }
            // The whole body is read into memory before anything is written to disk.
            String content = response.body().string();
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                throw new IOException("Could not create " + cacheDir);
            }
            // The text goes to a uniquely named temp file in the same folder, which is then
            // renamed. A write cut short therefore leaves only a .part file, never a truncated
            // asset that a later isFile check would accept.
            File partial = File.createTempFile(file.getName(), ".part", cacheDir);
            Files.asCharSink(partial, StandardCharsets.UTF_8).write(content);
            // If the rename fails, the caller gets an exception even though the text was
            // downloaded, and the temp file stays in the folder.
            if (!partial.renameTo(file)) {
                throw new IOException("Could not store " + file);
            }
            return content;
        }
    }
}
