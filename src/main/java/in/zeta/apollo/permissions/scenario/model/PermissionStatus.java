package in.zeta.apollo.permissions.scenario.model;

/**
 * Outcome of a permission request for a scenario. REQUIRES_RATIONALE asks the caller to explain
 * the need before asking again; REQUIRES_EXPLANATION means the system will not ask again, so the
 * caller explains how to grant it in settings.
 */
public enum PermissionStatus {
    GRANTED,
    REQUIRES_RATIONALE,
    REQUIRES_EXPLANATION,
    DENIED
}
