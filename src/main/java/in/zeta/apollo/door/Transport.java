/*
 * Owns one socket connection to the door endpoint and moves Packets over it using three thread
 * pools. runner opens the socket, writes packets and shuts down, reader runs the blocking read
 * loop, and apiCallbackRunner delivers listener callbacks. connect opens a TLS socket, optionally
 * wraps it for compression and then in a JsonSocket, and starts the read loop. Any connect, read
 * or write failure, or an explicit close, leads to shutdown. shutdown marks the state CLOSED,
 * closes the socket, queues onDisconnected for the listeners and terminates the pools. States only
 * move forward in enum order, so an instance cannot be connected again after it is closed.
 */
package in.zeta.apollo.door;

import logging.core.Logger;
import in.zeta.android.commons.concurrent.ExceptionHandler;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.door.model.Packet;
import in.zeta.apollo.network.socket.CompressedSocket;
import in.zeta.apollo.network.socket.JsonSocket;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import javax.net.SocketFactory;

/**
 * Transport provides bidirectional messaging over TLS with the door server.
 */
public class Transport {
	public enum State {
		/** A connection to the door server has not been established yet. */
		DISCONNECTED,
		/** Currently connecting to the door server. */
		CONNECTING,
		/** A connection to the server has been established. */
		CONNECTED,
		/** The transport has been closed. */
		CLOSED
	}

	/**
	 * Listener for transport events.
	 *
	 * <p>The listener methods will be executed on a separate thread, which feels different than what
	 * the listener might expect.
	 */

	public static abstract class Listener {
		/** A connection has been established. */
		public void onConnected() { }
		/** The connection has been lost. */
		public void onDisconnected(IOException e) { }
		/** A packet has been received. */
		public void onPacket(Packet packet) { }
	}

	private ExceptionHandler exceptionHandler = createExceptionHandler();

	private final ThreadPoolService reader = new ThreadPoolService.Builder("socket-reader")
			.setCorePoolSize(1)
			.setMaxPoolSize(6)
			.setExceptionHandler(exceptionHandler)
			.build();

	private final ThreadPoolService runner = new ThreadPoolService.Builder("socket-runner")
			.setCorePoolSize(1)
			.setMaxPoolSize(6)
			.setExceptionHandler(exceptionHandler)
			.build();

	private final ThreadPoolService apiCallbackRunner = new ThreadPoolService.Builder("api-callback-pool")
			.setCorePoolSize(1)
			.setMaxPoolSize(6)
			.setExceptionHandler(exceptionHandler)
			.build();

	private final EndpointConfig endpoint;
	private final SocketFactory tlsSocketFactory;
	/**
	 * Null until connect creates the socket on the runner thread; read by reader and runner tasks.
	 */
	private JsonSocket socket;
	private String parentConsumerIdentifier;

	private volatile State state = State.DISCONNECTED;

	/**
	 * Copy-on-write so listeners can remove themselves while a notify loop is iterating, as
	 * PingingTransport does in onDisconnected.
	 */
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public Transport(EndpointConfig endpoint, SocketFactory tlsSocketFactory,
					 String parentConsumerIdentifier) {
		this.endpoint = endpoint;
		this.tlsSocketFactory = tlsSocketFactory;
		this.parentConsumerIdentifier = parentConsumerIdentifier;
	}

	public void connect() {
		execute(
				runner,
				new Runnable() {
					@Override
					public void run() {
						try {
							setState(State.CONNECTING);
							// An IOException from creating or wrapping the socket goes to
							// shutdown, which marks the transport CLOSED and notifies listeners.
							Socket socket = createSocket();
							if (endpoint.isCompressed) {
								socket = new CompressedSocket(socket);
							}

							Transport.this.socket = new JsonSocket(socket, parentConsumerIdentifier);

							setState(State.CONNECTED);
							notifyConnected();
							// The read loop is started only after the connected notice has been
							// queued.
							execute(
									reader, new Runnable() {
										@Override
										public void run() {
											readLoop();
										}
									});
						} catch (IOException e) {
							Logger.error(e, "Connecting to Door failed");
							shutdown(new IOException("Connecting to Door failed", e));
						}
					}
				});
	}

	private Socket createSocket() throws IOException {
		return tlsSocketFactory.createSocket(endpoint.tlsHost, endpoint.tlsPort);
	}

	public State getState() {
		return state;
	}

	public boolean isClosed() {
		// Also true while connect is still running, because socket stays null until then.
		return getState() == State.CLOSED || socket == null || !socket.isConnected() || socket.isClosed();
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	public void send(final Packet packet) {
		// If runner refuses the task, e.g. after shutdown has terminated it, the packet is dropped
		// and only logged.
		executeSafely(
				runner,
				new Runnable() {
					@Override
					public void run() {
						if (!isClosed()) {
							try {
								socket.writeObject(packet);
							} catch (IOException e) {
								shutdown(new IOException("Could not write to socket", e));
							}
						} else {
							// Log the failure instead of throwing
							Logger.warn(
									new IllegalStateException("Socket not connected / is closed"),
									"Couldn't send packet");
						}
					}
				});
	}

	public void close(final String reason) {
		executeSafely(
				runner,
				new Runnable() {
					@Override
					public void run() {
						shutdown(new IOException("Explicit close called. Reason: " + reason));
					}
				});
	}

	private void readLoop() {
		try {
			// Only an exception from readObject or notifyPacket ends this loop.
			while (true) {
				Packet packet = socket.readObject(Packet.class);
				notifyPacket(packet);
			}
		} catch (final Throwable t) {
			// Shutdown runs on the runner pool like the other shutdown paths; if that pool is
			// already terminated, the task is rejected and only logged.
			executeSafely(
					runner,
					new Runnable() {
						@Override
						public void run() {
							if (!(t instanceof IOException)) {
								Logger.error(t, "Unexpected error when reading from socket");
							}
							shutdown(new IOException("Could not read from socket", t));
						}
					});
		}
	}

	private void shutdown(IOException exception) {
		// Once the state is CLOSED, later failures or closes do nothing, so listeners are not sent
		// onDisconnected again.
		if (state != State.CLOSED) {
			Logger.info(exception, "Shutting down Transport");
			try {
				setState(State.CLOSED);
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				Logger.error(e, "Closing socket failed");
			}
			// apiCallbackRunner is terminated by the onDisconnected task itself, so onDisconnected
			// still reaches listeners after reader and runner stop.
			notifyError(exception);
			reader.terminate();
			runner.terminate();
		}
	}

	private void setState(State state) {
		// Rejects backward moves by enum order, e.g. CLOSED to CONNECTING throws
		// IllegalArgumentException; a move to the same state is allowed.
		com.google.common.base.Preconditions.checkArgument(
				this.state.ordinal() <= state.ordinal(),
				String.format("Invalid state change requested from %s to %s", this.state, state));
		Logger.debug("State changing from: " + this.state + " to: " + state);
		this.state = state;
	}

	private void notifyConnected() {
		execute(
				apiCallbackRunner,
				new Runnable() {
					@Override public void run() {
						for (Listener listener : listeners) {
							listener.onConnected();
						}
					}
				});
	}

	private void notifyPacket(final Packet packet) {
		// Packets can arrive while the callback pool is being terminated; executeSafely drops
		// those packets with a log instead of throwing.
		executeSafely(
				apiCallbackRunner,
				new Runnable() {
					@Override public void run() {
						for (Listener listener : listeners) {
							listener.onPacket(packet);
						}
					}
				});
	}

	private void notifyError(final IOException exception) {
		execute(
				apiCallbackRunner,
				new Runnable() {
					@Override public void run() {
						try {
							for (Listener listener : listeners) {
								listener.onDisconnected(exception);
							}
						} finally {
							// Runs in finally, so a throwing listener still ends the pool, but any
							// listeners after it are skipped.
							apiCallbackRunner.terminate();
						}
					}
				});
	}

	private static void execute(Executor executor, Runnable command) {
		executor.execute(command);
	}

	private static void executeSafely(Executor executor, Runnable command) {
		try {
			execute(executor, command);
		} catch (RejectedExecutionException e) {
			Logger.info(e,
					String.format("RejectedExecutionException for task %s by executorService %s", command,
							executor));
		}
	}

	private ExceptionHandler createExceptionHandler() {
		return new ExceptionHandler() {
			@Override
			public void handleException(final Throwable t) {

				// Handed to all three pools; each reported throwable is rethrown, wrapped in
				// RuntimeException, on a fresh thread so it is not lost inside the pool.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						throw new RuntimeException(t.getMessage(), t);
					}
				});
				thread.start();
			}
		};
	}
}
