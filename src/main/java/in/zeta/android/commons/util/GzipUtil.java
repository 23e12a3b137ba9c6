/*
 * Decompresses a whole gzip stream into a UTF-8 string. Instances hold no state and can be built
 * by dependency injection through the @Inject constructor.
 */
package in.zeta.android.commons.util;

import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import javax.inject.Inject;

public class GzipUtil {

    @Inject
    public GzipUtil() {
    }

    /**
     * Reads the whole gzip stream as UTF-8 text and closes it.
     */
    public String decompress(InputStream compressed) throws IOException {
        // try-with-resources closes the reader, and through it the gzip and caller's streams,
        // whether reading succeeds or throws.
        try (Reader reader = new InputStreamReader(new GZIPInputStream(compressed), StandardCharsets.UTF_8)) {
            return CharStreams.toString(reader);
        }
    }
}
