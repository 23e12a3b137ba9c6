package in.zeta.android.user;

/**
 * Implemented by the application, which holds the UserSubcomponent the user plugins inject from.
 */
public interface UserComponentProvider {
    UserSubcomponent getUserComponent();
}
