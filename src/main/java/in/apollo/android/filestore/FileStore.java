package in.apollo.android.filestore;

import javax.inject.Inject;

/**
 * The framework's store of downloaded files, provided through AppComponent.getFileStore.
 */
public class FileStore {

    @Inject
    public FileStore() {
    }
}
