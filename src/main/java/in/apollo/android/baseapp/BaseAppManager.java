package in.apollo.android.baseapp;

import in.apollo.android.impl.TemplateContextProvider;

import javax.inject.Inject;

/**
 * Lets the parent app add its own context data to the context templates are resolved with.
 */
public class BaseAppManager {

    private final TemplateContextProvider templateContextProvider;

    @Inject
    public BaseAppManager(TemplateContextProvider templateContextProvider) {
        this.templateContextProvider = templateContextProvider;
    }

    public void setListener(BaseAppListener listener) {
        templateContextProvider.setAdditionalTemplateContextProvider(listener);
    }
}
