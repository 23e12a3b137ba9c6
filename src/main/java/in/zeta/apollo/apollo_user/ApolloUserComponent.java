package in.zeta.apollo.apollo_user;

/**
 * The Apollo user service part of the object graph, kept by the application.
 */
public interface ApolloUserComponent {
}
