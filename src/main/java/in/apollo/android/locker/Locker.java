package in.apollo.android.locker;

import com.google.common.io.BaseEncoding;
import com.google.common.io.Files;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.locker.exception.FileTooLargeException;
import in.apollo.android.locker.model.UploadResult;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.zetabridge.PhotoData;
import in.zeta.apollo.door.handy.HandyDoorApi;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Door client of the locker, the user's file store. A file is read on the background pool and
 * sent base64 encoded; the locker answers with the url it stores the file under.
 */
public class Locker {

    private static final String SERVICE_ADDRESS = "locker.service.example";
    private static final String VERSION = "1.0";
    private static final String METHOD_UPLOAD_FILE = "uploadFile";
    /**
     * Files above 5 MB are refused before any request is sent.
     */
    private static final long MAX_FILE_SIZE_BYTES = 5L * 1024 * 1024;

    private final HandyDoorApi handyDoorApi;
    private final ThreadPoolService bgThreadPool;

    @Inject
    public Locker(HandyDoorApi handyDoorApi, @Named("bgpool") ThreadPoolService bgThreadPool) {
        this.handyDoorApi = handyDoorApi;
        this.bgThreadPool = bgThreadPool;
    }

    public ListenableFuture<UploadResult> uploadFile(String path, String mimeType) {
        return uploadFile(path, Files.getFileExtension(path), mimeType);
    }

    /**
     * Fails with FileTooLargeException for a file above the limit, and with the IOException when
     * the file cannot be read. The result holds the url the locker returned under "url".
     */
    public ListenableFuture<UploadResult> uploadFile(final String path, final String extension,
                                                     final String mimeType) {
        final SettableFuture<JsonObject> payloadFuture = SettableFuture.create();
        bgThreadPool.execute(() -> {
            File file = new File(path);
            if (file.length() > MAX_FILE_SIZE_BYTES) {
                payloadFuture.setException(new FileTooLargeException(
                        "File of " + file.length() + " bytes is above " + MAX_FILE_SIZE_BYTES));
                return;
            }
            try {
                JsonObject payload = new JsonObject();
                payload.addProperty("fileName", file.getName());
                payload.addProperty("extension", extension);
                payload.addProperty("mimeType", mimeType);
                payload.addProperty("content", BaseEncoding.base64().encode(Files.toByteArray(file)));
                payloadFuture.set(payload);
            } catch (IOException e) {
                payloadFuture.setException(e);
            }
        });
        return Futures.transform(
                Futures.transformAsync(payloadFuture, payload -> handyDoorApi.sendWhenAuthenticated(
                        SERVICE_ADDRESS, VERSION, METHOD_UPLOAD_FILE, payload, JsonElement.class)),
                response -> {
                    String url = response.getAsJsonObject().get("url").getAsString();
                    return new UploadResult(url, new PhotoData(url));
                });
    }
}
