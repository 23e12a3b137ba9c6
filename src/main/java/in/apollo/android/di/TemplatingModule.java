package in.apollo.android.di;

import dagger.Provides;

import in.apollo.android.templating_engine.helpers.TemplatingHelper;
import in.apollo.android.templating_engine.helpers.TemplatingHelperImpl;

/**
 * Binds the templating helpers that feed the JS engine its scripts.
 */
@dagger.Module
public class TemplatingModule {

    @Provides
    TemplatingHelper createTemplatingHelper(TemplatingHelperImpl templatingHelperImpl) {
        return templatingHelperImpl;
    }
}
