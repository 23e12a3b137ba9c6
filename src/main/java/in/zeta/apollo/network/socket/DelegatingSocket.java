/*
 * A Socket subclass that forwards connection, option, address and shutdown calls to a wrapped
 * socket, so subclasses can change just the streams. Streams are created on first request and
 * cached in the protected in and out fields. A subclass substitutes its own by filling a field
 * before calling the super getter, which then returns it unchanged.
 */
package in.zeta.apollo.network.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

public class DelegatingSocket extends Socket {
    /**
     * The real socket that every overridden call goes to.
     */
    protected Socket wrappedSocket;
    /**
     * Cached read side. Null means the wrapped socket's stream is taken on first request.
     */
    protected InputStream in;
    /**
     * Cached write side, with the same null rule as in.
     */
    protected OutputStream out;

    /**
     * No preset streams, so both come from the wrapped socket when first asked for.
     */
    public DelegatingSocket(Socket wrappedSocket) {
        this(wrappedSocket, null, null);
    }

    /**
     * Non-null streams passed here are returned instead of the wrapped socket's, which lets a
     * caller supply ready-made streams.
     */
    public DelegatingSocket(Socket wrappedSocket, InputStream in, OutputStream out) {
        this.wrappedSocket = wrappedSocket;
        this.in = in;
        this.out = out;
    }

    /**
     * Closes only the wrapped socket. The cached in and out objects are not closed by this method
     * themselves.
     */
    public void close() throws IOException {
        wrappedSocket.close();
    }

    public InetAddress getInetAddress() {
        return wrappedSocket.getInetAddress();
    }

    /**
     * Every call after the first returns the same object, so all readers share one stream and any
     * buffering inside it.
     */
    public InputStream getInputStream() throws IOException {
        if (null == in) {
            in = wrappedSocket.getInputStream();
        }
        return in;
    }

    public boolean getKeepAlive() throws SocketException{
        return wrappedSocket.getKeepAlive();
    }

    public InetAddress getLocalAddress() {
        return wrappedSocket.getLocalAddress();
    }

    public int getLocalPort() {
        return wrappedSocket.getLocalPort();
    }

    /**
     * Same caching as the input side, so all writers share one stream.
     */
    public OutputStream getOutputStream() throws IOException {
        if (null == out) {
            out = wrappedSocket.getOutputStream();
        }
        return out;
    }

    public int getPort() {
        return wrappedSocket.getPort();
    }

    public int getSoLinger() throws SocketException {
        return wrappedSocket.getSoLinger();
    }

    public int getReceiveBufferSize() throws SocketException {
        return wrappedSocket.getReceiveBufferSize();
    }

    public int getSendBufferSize() throws SocketException {
        return wrappedSocket.getSendBufferSize();
    }

    public int getSoTimeout() throws SocketException {
        return wrappedSocket.getSoTimeout();
    }

    public boolean getTcpNoDelay() throws SocketException {
        return wrappedSocket.getTcpNoDelay();
    }

    /**
     * The option setters and getters from here on act on the wrapped socket, so values read back
     * reflect the real connection.
     */
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        wrappedSocket.setKeepAlive(keepAlive);
    }

    public void setSendBufferSize(int size) throws SocketException {
        wrappedSocket.setSendBufferSize(size);
    }

    public void setReceiveBufferSize(int size) throws SocketException {
        wrappedSocket.setReceiveBufferSize(size);
    }

    public void setSoLinger(boolean on, int timeout) throws SocketException {
        wrappedSocket.setSoLinger(on, timeout);
    }

    public void setSoTimeout(int timeout) throws SocketException {
        wrappedSocket.setSoTimeout(timeout);
    }

    public void setTcpNoDelay(boolean on) throws SocketException {
        wrappedSocket.setTcpNoDelay(on);
    }

    /**
     * Reports the wrapped socket's description, so logs show the real endpoints.
     */
    public String toString() {
        return wrappedSocket.toString();
    }

    public void shutdownInput() throws IOException{
        wrappedSocket.shutdownInput();
    }

    public void shutdownOutput() throws IOException {
        wrappedSocket.shutdownOutput();
    }

    public SocketAddress getLocalSocketAddress() {
        return wrappedSocket.getLocalSocketAddress();
    }

    public SocketAddress getRemoteSocketAddress() {
        return wrappedSocket.getRemoteSocketAddress();
    }

    public boolean isBound() {
        return wrappedSocket.isBound();
    }

    public boolean isConnected() {
        return wrappedSocket.isConnected();
    }

    public boolean isClosed() {
        return wrappedSocket.isClosed();
    }

    public void bind(SocketAddress localAddr) throws IOException{
        wrappedSocket.bind(localAddr);
    }

    /**
     * Connects the wrapped socket. Cached streams are untouched, so a stream preset in the
     * constructor stays in use.
     */
    public void connect(SocketAddress remoteAddr) throws IOException {
        wrappedSocket.connect(remoteAddr);
    }

    public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
        wrappedSocket.connect(remoteAddr, timeout);
    }

    public boolean isInputShutdown() {
        return wrappedSocket.isInputShutdown();
    }

    public boolean isOutputShutdown() {
        return wrappedSocket.isOutputShutdown();
    }

    public void setReuseAddress(boolean reuseAddress) throws SocketException{
        wrappedSocket.setReuseAddress(reuseAddress);
    }

    public boolean getReuseAddress() throws SocketException {
        return wrappedSocket.getReuseAddress();
    }

    public void setOOBInline(boolean oobinline) throws SocketException {
        wrappedSocket.setOOBInline(oobinline);
    }

    public boolean getOOBInline() throws SocketException {
        return wrappedSocket.getOOBInline();
    }

    public void setTrafficClass(int tc) throws SocketException {
        wrappedSocket.setTrafficClass(tc);
    }

    public int getTrafficClass() throws SocketException {
        return wrappedSocket.getTrafficClass();
    }

    public void sendUrgentData(int value) throws IOException {
        wrappedSocket.sendUrgentData(value);
    }

    /**
     * The wrapped socket's channel. Per java.net.Socket this is null unless that socket was
     * created from a SocketChannel.
     */
    public SocketChannel getChannel() {
        return wrappedSocket.getChannel();
    }

    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        wrappedSocket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }
}
