/*
 * Adds a liveness check on top of Transport. Once connected, a timer fires every 10 seconds. Each
 * tick closes the transport if no packet has arrived for over 30 seconds, and otherwise sends a
 * ping. Every received packet resets the last-received time. On disconnect the internal listener
 * removes itself and the timer is cancelled.
 */
package in.zeta.apollo.door;

import in.zeta.apollo.door.model.Packet;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

public class PingingTransport extends Transport {

	private static final int PONG_TIMEOUT_SECONDS = 30;
	private static final int PING_INTERVAL_SECONDS = 10;

	/**
	 * Written in listener callbacks and read on the timer thread, hence volatile.
	 */
	private volatile long _lastReceivedTime;

	private final Timer timer;

	private String parentConsumerIdentifier;

	public PingingTransport(final EndpointConfig endpoint, SocketFactory tlsSocketFactory,
							String parentConsumerIdentifier) {
		super(endpoint, tlsSocketFactory, parentConsumerIdentifier);
		timer = new Timer("pinger");
		addListener(new Listener() {
			@Override public void onConnected() {
				// Reset on connect so the first tick, which fires with no delay, does not see a
				// stale time and close at once.
				_lastReceivedTime = System.currentTimeMillis();
				timer.scheduleAtFixedRate(
						new TimerTask() {
							@Override
							public void run() {
								pingOrClose();
							}
						}, 0, TimeUnit.SECONDS.toMillis(PING_INTERVAL_SECONDS));
			}

			@Override public void onPacket(Packet packet) {
				_lastReceivedTime = System.currentTimeMillis();
			}

			@Override public void onDisconnected(IOException e) {
				PingingTransport.this.removeListener(this);
				stopPinging();
			}
		});
	}

	// Closes the transport if no packet arrived in time, otherwise sends a ping.
	private void pingOrClose() {
		if (hasMissedPong()) {
			close("Missed pong");
		} else if (!isClosed()) {
			send(Packet.PING);
		}
	}

	private boolean hasMissedPong() {
		// Strictly greater: with the last packet at 0 s, the ticks at 10, 20 and 30 s send pings,
		// and the tick at 40 s closes.
		return System.currentTimeMillis() - _lastReceivedTime >
				TimeUnit.SECONDS.toMillis(PONG_TIMEOUT_SECONDS);
	}

	private void stopPinging() {
		// A cancelled Timer cannot be reused, so this transport never pings again after a
		// disconnect.
		timer.cancel();
	}
}
