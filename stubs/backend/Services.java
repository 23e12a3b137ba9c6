package backend;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the door requests of the stand-in backend (see Backend) by service address, version and
 * method to their handlers. Only the triples the app's door clients send are served; any other
 * gets the error answer the app's ErrorResponse reads. Handlers run one at a time over the shared
 * in-memory state.
 */
final class Services {
    interface Handler {
        JsonElement handle(Call call) throws ServiceException;
    }

    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Map<String, Boolean> SERVICES = new HashMap<>();

    static {
        WalletServices.register();
        PaymentServices.register();
        UserServices.register();
        CollectionStore.register();
    }

    private Services() {
    }

    static void add(String service, String version, String method, Handler handler) {
        HANDLERS.put(service + "/" + version + "/" + method, handler);
        SERVICES.put(service, true);
    }

    static JsonElement dispatch(Call call) throws ServiceException {
        if (call.to == null || call.method == null) {
            throw ServiceException.badRequest("A request needs to and method");
        }
        Handler handler = HANDLERS.get(call.service + "/" + call.version + "/" + call.method);
        if (handler == null) {
            if (!SERVICES.containsKey(call.service)) {
                throw new ServiceException("ServiceNotFoundException", "No service at " + call.to);
            }
            throw new ServiceException("MethodNotFoundException",
                    call.service + " " + call.version + " has no method " + call.method);
        }
        synchronized (call.state) {
            return handler.handle(call);
        }
    }
}
