/*
 * Checked exception that carries only a text message.
 */
package in.zeta.apollo.door;

public class TransportException extends Exception {
	public TransportException(String detailMessage) {
		super(detailMessage);
	}
}
