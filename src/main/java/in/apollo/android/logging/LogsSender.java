package in.apollo.android.logging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.apollo.android.locker.Locker;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the app's logs into a zip archive and sends it: silently by uploading it to the locker,
 * or through an email the user sends. Subclasses name the archive, the email and the folder their
 * log files are in, and add their own summary text.
 */
public abstract class LogsSender {

    private static final String SUMMARY_ENTRY = "summary.txt";

    protected final Locker locker;
    protected final DoorAuthenticator doorAuthenticator;
    protected final UserAuthManager userAuthManager;
    protected final GatekeeperManager gatekeeperManager;

    protected String logFileName = "logs.zip";
    protected String emailSubject;
    protected String emailBody;

    public LogsSender(Locker locker, DoorAuthenticator doorAuthenticator,
                      UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager) {
        this.locker = locker;
        this.doorAuthenticator = doorAuthenticator;
        this.userAuthManager = userAuthManager;
        this.gatekeeperManager = gatekeeperManager;
    }

    public abstract void sendLogsSilently();

    /**
     * Folder under the app's files folder whose files go into the archive; "" means the files
     * folder itself.
     */
    protected String getLogsFolderName() {
        return "logs";
    }

    /**
     * Text added to the archive's summary after the user and time lines.
     */
    protected String buildLogs() {
        return "";
    }

    /**
     * Builds the archive in the cache folder. Silently, it is uploaded to the locker and the
     * future tells whether that worked. Otherwise an email with the archive attached is offered
     * from the activity, and the future is true once the chooser opened.
     */
    public ListenableFuture<Boolean> sendLogs(Context context, Activity activity, boolean silently) {
        final File archive;
        try {
            archive = createArchive(context);
        } catch (IOException e) {
            return Futures.immediateFailedFuture(e);
        }
        if (silently) {
            return Futures.transform(locker.uploadFile(archive.getAbsolutePath(), "application/zip"),
                    uploadResult -> uploadResult != null && uploadResult.getUrl() != null);
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("application/zip");
        email.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        email.putExtra(Intent.EXTRA_TEXT, emailBody);
        email.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", archive));
        email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(email, emailSubject));
        return Futures.immediateFuture(true);
    }

    private File createArchive(Context context) throws IOException {
        File archive = new File(context.getCacheDir(), logFileName);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry(SUMMARY_ENTRY));
            String summary = "User ID = " + userAuthManager.getUserId() + "\n"
                    + "Time = " + System.currentTimeMillis() + "\n"
                    + "Server time offset = " + doorAuthenticator.getServerTimeOffset() + "\n"
                    + buildLogs();
            zip.write(summary.getBytes(Charsets.UTF_8));
            zip.closeEntry();
            File logsFolder = new File(context.getFilesDir(), getLogsFolderName());
            File[] logFiles = logsFolder.listFiles();
            if (logFiles != null) {
                for (File logFile : logFiles) {
                    if (logFile.isFile()) {
                        zip.putNextEntry(new ZipEntry(logFile.getName()));
                        Files.asByteSource(logFile).copyTo(zip);
                        zip.closeEntry();
                    }
                }
            }
        }
        return archive;
    }
}
