/*
 * Keeps a connection to the door endpoint alive across failures. connect creates a
 * PingingTransport and subscribes an inner listener. When that transport disconnects, the inner
 * listener drops it and tells the outer Listener. It then enters BACKOFF, and 5 seconds later it
 * calls connect again only if a connection is still wanted. disconnect clears that wish and closes
 * the current transport. The lock guards the transport and the outer listener, so outer callbacks
 * run while the lock is held.
 */
package in.zeta.apollo.door;

import logging.core.Logger;
import in.zeta.apollo.door.model.Packet;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

public class ReconnectingTransport {
	public enum State {
		IDLE,
		CONNECTING,
		CONNECTED,
		BACKOFF
	}

	/** After a failure in a socket - wait for this delay before retrying. */
	private static final long BACKOFF_DELAY = TimeUnit.SECONDS.toMillis(5);


	/**
	 * Null whenever no transport is live; connect builds a new one only when this is null, so
	 * repeated connect calls do not open extra sockets.
	 */
	private Transport transport;
	private final EndpointConfig endpoint;
	private final SocketFactory tlsSocketFactory;
	private String parentConsumerIdentifier;

	private final Object lock = new Object();
	private final Timer timer = new Timer();

	private Listener listener = Listener.NOP_LISTENER;
	private volatile State state = State.IDLE;
	// Whether a connection is wanted; checked before reconnecting after a backoff.
	private volatile boolean requestedConnect = false;

	private final Transport.Listener transportListener = new Transport.Listener() {
		@Override
		public void onConnected() {
			Logger.debug("ReconnectingTransport onConnected");
			setState(State.CONNECTED);
			synchronized (lock) {
				listener.onConnect();
			}
		}

		@Override
		public void onDisconnected(IOException e) {
			Logger.debug("ReconnectingTransport onDisconnected");
			// IDLE is only brief here, because scheduleReconnect moves the state to BACKOFF right
			// after.
			setState(State.IDLE);

			synchronized (lock) {
				if (transport != null) {
					transport.removeListener(this);
					transport = null;
				}
				listener.onDisconnect();
			}
			// Scheduled on every transport disconnect, including a close for a missed pong; the
			// timer task itself decides whether to reconnect.
			scheduleReconnect();
		}

		@Override
		public void onPacket(Packet packet) {
			synchronized (lock) {
				listener.onPacket(packet);
			}
		}
	};

	/**
	 * Listener for connection events
	 */
	public static abstract class Listener {
		private static final Listener NOP_LISTENER = new Listener() { };

		/**
		 * A connection has been established.
		 */
		public void onConnect() { Logger.debug("NOP Listener onConnect"); }

		/**
		 * The connection has been lost.
		 */
		public void onDisconnect() { }

		/**
		 * A packet has been received.
		 */
		public void onPacket(Packet packet) { }
	}

	public ReconnectingTransport(EndpointConfig endpoint, SocketFactory socketFactory,
								 String parentConsumerIdentifier) {

		this.endpoint = endpoint;
		this.tlsSocketFactory = socketFactory;
		this.parentConsumerIdentifier = parentConsumerIdentifier;
	}

	public void connect() {
		// Set before taking the lock so a pending backoff task sees the request.
		requestedConnect = true;
		synchronized (lock) {
			if (transport == null) {
				setState(State.CONNECTING);
				// create a Transport if we don't have one already
				transport = new PingingTransport(endpoint, tlsSocketFactory, parentConsumerIdentifier);
				// listen to the pinging transport
				transport.addListener(transportListener);
				// now connect
				transport.connect();
			}
		}
	}

	public void disconnect() {
		requestedConnect = false;
		synchronized (lock) {
			if (transport != null) {
				setState(State.IDLE);
				// Removing the listener before close means the closing transport's onDisconnected
				// never reaches transportListener, so no reconnect is scheduled; the outer
				// listener is told here instead.
				transport.removeListener(transportListener);
				listener.onDisconnect();
				transport.close("Explicit disconnect called");
				transport = null;
			}
		}
	}

	public void send(Packet packet) {
		// Throws IllegalStateException unless CONNECTED; state is read outside the lock, so
		// transport can still be null inside, which is only logged.
		com.google.common.base.Preconditions.checkState(state == State.CONNECTED);
		synchronized (lock) {
			// Do not crash for this; log and skip the packet.
			if (transport == null) {
				Logger.error(
						new IllegalStateException("Transport is null"),
						"Skipping attempt to send the packet");
			} else {
				transport.send(packet);
			}
		}
	}

	public void setListener(Listener listener) {
		Logger.debug("ReconnectingTransport setListener");
		com.google.common.base.Preconditions.checkNotNull(listener);
		synchronized (lock) {
			this.listener = listener;
		}
	}

	public State getState() {
		return state;
	}

	public String getHost() {
		return endpoint.tlsHost;
	}

	private void scheduleReconnect() {
		setState(State.BACKOFF);
		// Every scheduled task shares the one timer thread, which is never cancelled here.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (requestedConnect) {
					connect();
				}
			}
		}, BACKOFF_DELAY);
	}

	private void setState(State state) {
		Logger.debug("State changing from: " + this.state + " to: " + state);
		this.state = state;
	}
}
