/*
 * A socket wrapper with compressed streams: writes pass through a deflater and reads through an
 * inflater over the wrapped socket's streams. Each is built on first request and then reused
 * through DelegatingSocket's cached fields.
 */
package in.zeta.apollo.network.socket;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressedSocket extends DelegatingSocket {

    public CompressedSocket(Socket wrappedSocket) {
        super(wrappedSocket);
    }

    @Override
    @SuppressLint("NewApi")
    public OutputStream getOutputStream() throws IOException {
        if (null == out) {
            // Sync-flush mode makes each flush emit all pending compressed data, so the peer can
            // decode up to that point without waiting for the stream to close. The lint API check
            // is suppressed for this constructor.
            out = new DeflaterOutputStream(wrappedSocket.getOutputStream(), true);
        }
        return super.getOutputStream();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // This class's constructor leaves both fields null, so the first call here always installs
        // the inflater.
        if (null == in) {
            in = new InflaterInputStream(wrappedSocket.getInputStream());
        }
        return super.getInputStream();
    }
}
