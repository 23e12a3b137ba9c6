package in.zeta.apollo.communication.di;

/**
 * Implemented by the application; the inbox view model casts its application to it.
 */
public interface InboxComponentProvider {

    InboxSubcomponent inboxComponent();
}
