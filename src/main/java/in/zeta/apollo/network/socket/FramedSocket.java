/*
 * Length-prefixed framing over a socket: each frame is a 4-byte big-endian length followed by that
 * many bytes. The output and input streams are built on first request and cached. Subclasses
 * override framedOutput and framedInput to return richer stream types, so all layers share one
 * stream per direction.
 */
package in.zeta.apollo.network.socket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class FramedSocket {
    private final Socket socket;
    private FramedOutputStream framedOutputStream;
    private FramedInputStream framedInputStream;

    public FramedSocket(Socket socket) {
        this.socket = socket;
    }

    public FramedOutputStream framedOutput() throws IOException {
        if (null == framedOutputStream) {
            framedOutputStream = new FramedOutputStream(socket.getOutputStream());
        }
        return framedOutputStream;
    }

    public FramedInputStream framedInput() throws IOException {
        if (null == framedInputStream) {
            framedInputStream = new FramedInputStream(socket.getInputStream());
        }
        return framedInputStream;
    }

    public boolean isConnected() { return socket.isConnected(); }

    public boolean isClosed() { return socket.isClosed(); }

    public void close() throws IOException { socket.close(); }

    public static class FramedOutputStream extends DataOutputStream {
        public FramedOutputStream(OutputStream out) {
            super(out);
        }

        /**
         * Does not flush, so callers must flush for the frame to be sent. Example: a 3-byte frame
         * writes 00 00 00 03 and then the three bytes.
         */
        public void writeFrame(byte[] frame) throws IOException {
            writeInt(frame.length);
            write(frame);
        }
    }

    public static class FramedInputStream extends DataInputStream {
        private static final int READ_CHUNK_SIZE = 8192;

        public FramedInputStream(InputStream in) {
            super(in);
        }

        /**
         * Reads in chunks of at most 8192 bytes, so memory grows with bytes actually received
         * rather than with the claimed length. Example: length 20000 uses an 8192-byte chunk and
         * reads 8192, 8192, then 3616. Length 0 skips the loop and returns an empty array.
         * readFully throws EOFException if the stream ends mid-frame.
         */
        public byte[] readFrame() throws IOException {
            int length = readInt();
            // A negative length can't be a frame, so reading stops with an IOException.
            if (length < 0) {
                throw new IOException("Invalid frame length: " + length);
            }
            byte[] chunk = new byte[Math.min(length, READ_CHUNK_SIZE)];
            ByteArrayOutputStream frame = new ByteArrayOutputStream(chunk.length);
            int remaining = length;
            while (remaining > 0) {
                int count = Math.min(remaining, chunk.length);
                readFully(chunk, 0, count);
                frame.write(chunk, 0, count);
                remaining -= count;
            }
            return frame.toByteArray();
        }
    }
}
