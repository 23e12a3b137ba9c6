/*
 * Holds integer string-resource identifiers for the auth module as constants in a nested holder;
 * private constructors keep both classes from being instantiated.
 */
package in.zeta.apollo.auth2;

public final class AuthResources {
    private AuthResources() {}

    public static final class StringResources {
        private StringResources() {
        }

        public static final int app_name = 2131689578;
        public static final int device_lock_invalidated_message = 2131689802;
        public static final int log_out_for_security_reasons = 2131690069;
        public static final int set_app_pin_due_to_device_lock_invalidation = 2131690439;
        public static final int unable_to_set_device_lock = 2131690699;
    }

}
