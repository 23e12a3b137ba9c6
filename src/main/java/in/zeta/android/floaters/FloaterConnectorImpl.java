package in.zeta.android.floaters;

/**
 * The app's FloaterConnector, provided by the app module.
 */
public class FloaterConnectorImpl implements FloaterConnector {
}
