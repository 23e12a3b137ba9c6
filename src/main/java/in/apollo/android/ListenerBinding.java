package in.apollo.android;

import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

import java.util.List;

final class ListenerBinding implements DoorAuthenticator.AuthenticationListener {

    private final ApolloApplication apolloApplication;
    private final List collections;

    /**
     * Authentication listener that calls the 'syncCollections' method
     * in ApolloApplication upon successful authentication of user
     *
     * @param apolloApplication ApolloApplication
     * @param collections       List of collections
     */
    ListenerBinding(ApolloApplication apolloApplication, List collections) {
        this.apolloApplication = apolloApplication;
        this.collections = collections;
    }

    @Override
    public void onAuthenticated() {
        apolloApplication.syncCollections(collections);
    }

    @Override
    public void onUnauthenticated() {
        AuthenticationListenerUtils.ignore(this);
    }
}
