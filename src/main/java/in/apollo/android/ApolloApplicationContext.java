/*
 * Holds an Android Application and two configuration objects as one value. Equality, hashing and
 * the string form are all built from those three fields. The fields are final and set only in the
 * constructor. Two instances built from equal parts therefore compare equal and share a hash code.
 */
package in.apollo.android;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import in.apollo.android.config.ApolloConfig;
import in.apollo.android.n.ApolloSdkConfig;

public final class ApolloApplicationContext {
    private final Application application;
    private final ApolloSdkConfig apolloSdkConfig;
    private final ApolloConfig apolloConfig;

    public ApolloApplicationContext(Application application, ApolloSdkConfig apolloSdkConfig, ApolloConfig apolloConfig) {
        this.application = application;
        this.apolloSdkConfig = apolloSdkConfig;
        this.apolloConfig = apolloConfig;
    }

    public final Application getApplication() {
        return application;
    }

    public final ApolloSdkConfig getApolloSdkConfig() {
        return apolloSdkConfig;
    }

    public final ApolloConfig getApolloConfig() {
        return apolloConfig;
    }

    @Override
    public boolean equals(Object other) {

        // Identity returns true at once. Otherwise the other object must be this type and all
        // three fields must match, and Intrinsics.areEqual treats two nulls as equal.
        if (this != other) {
            if (other instanceof ApolloApplicationContext) {
                ApolloApplicationContext that = (ApolloApplicationContext) other;
                if (Intrinsics.areEqual(this.application, that.application) && Intrinsics.areEqual(this.apolloSdkConfig, that.apolloSdkConfig) && Intrinsics.areEqual(this.apolloConfig, that.apolloConfig)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Application app = this.application;
        // Combines the three field hashes in declaration order with multiplier 31, counting null
        // as 0; e.g. hashes 1, 2 and 3 give ((1*31)+2)*31+3 = 1026.
        int result = (app != null ? app.hashCode() : 0) * 31;
        ApolloSdkConfig sdkConfig = this.apolloSdkConfig;
        result = (result + (sdkConfig != null ? sdkConfig.hashCode() : 0)) * 31;
        ApolloConfig config = this.apolloConfig;
        return result + (config != null ? config.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ApolloApplicationContext(application=" + this.application + ", apolloSdkConfig=" + this.apolloSdkConfig + ", apolloConfig=" + this.apolloConfig + ")";
    }
}
