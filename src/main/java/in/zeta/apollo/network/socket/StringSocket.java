/*
 * UTF-8 string messages over FramedSocket: each string is sent as one frame of its encoded bytes,
 * and each frame read is decoded back. The framed accessors are overridden to return these string
 * streams, so both levels share one stream per direction.
 */
package in.zeta.apollo.network.socket;

import com.google.common.base.Charsets;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class StringSocket extends FramedSocket {

    private StringOutputStream stringOutputStream;
    private StringInputStream stringInputStream;

    public StringSocket(Socket socket) {
        super(socket);
    }

    public StringInputStream stringInput() throws IOException {
        if (null == stringInputStream) {
            // Must call super.framedInput, because this class's framedInput returns stringInput
            // and would recurse.
            stringInputStream = new StringInputStream(super.framedInput());
        }
        return stringInputStream;
    }

    public StringOutputStream stringOutput() throws IOException {
        if (null == stringOutputStream) {
            stringOutputStream = new StringOutputStream(super.framedOutput());
        }
        return stringOutputStream;
    }

    @Override
    public FramedOutputStream framedOutput() throws IOException {
        return stringOutput();
    }

    @Override
    public FramedInputStream framedInput() throws IOException {
        return stringInput();
    }

    public static class StringOutputStream extends FramedOutputStream {
        public StringOutputStream(OutputStream out) {
            super(out);
        }

        /**
         * The length prefix counts encoded bytes, not characters: "héllo" becomes a 6-byte frame.
         */
        public void writeString(String frame) throws IOException {
            writeFrame(frame.getBytes(Charsets.UTF_8));
        }
    }

    public static class StringInputStream extends FramedInputStream {
        /**
         * Wraps the framed stream only as a raw byte source. Lengths are parsed by this outer
         * stream's readFrame.
         */
        protected StringInputStream(FramedInputStream in) {
            super(in);
        }

        public String readString() throws IOException {
            return new String(readFrame(), Charsets.UTF_8);
        }
    }

}
