package in.zeta.apollo.apollo_user;

import dagger.Subcomponent;

/**
 * The Apollo user service part of the object graph, kept by the application.
 */
@Subcomponent
public interface ApolloUserComponent {
}
