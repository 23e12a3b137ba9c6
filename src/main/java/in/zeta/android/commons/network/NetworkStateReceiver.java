/*
 * Tracks device connectivity from broadcast intents and passes connect or disconnect callbacks to
 * registered listeners. onReceive sets the shared tri-state connected flag from the active network
 * or the no-connectivity extra, then notifies every listener. addListener immediately replays the
 * current state to the new listener. Until a qualifying broadcast arrives, connected stays null
 * and no callbacks fire.
 */
package in.zeta.android.commons.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

public class NetworkStateReceiver extends BroadcastReceiver {
    protected Set<Listener> listeners = new HashSet<>();

    /**
     * Null means the state is not yet known; listeners are called only once this becomes true or
     * false.
     */
    protected Boolean connected;

    public NetworkStateReceiver() {
        connected = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        // If neither branch matches (no connected active network and no EXTRA_NO_CONNECTIVITY
        // flag), connected keeps its previous value, and listeners are told that old state again.
        if (activeNetwork != null
                && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
            connected = true;
        } else if (intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            connected = false;
        }
        notifyListeners();
    }

    private void notifyListeners() {
        for (Listener listener : listeners) {
            notifyListener(listener);
        }
    }

    private void notifyListener(Listener listener) {
        if (connected != null && listener != null) {
            if (connected) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
        }
    }

    public void addListener(Listener l) {
        listeners.add(l);
        // Replays the current state at once, so a listener added after a broadcast learns the
        // state without waiting. Re-adding a listener already in the set still replays it.
        notifyListener(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public interface Listener {
        void onConnected();

        void onDisconnected();
    }
}
