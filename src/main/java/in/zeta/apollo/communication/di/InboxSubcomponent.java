package in.zeta.apollo.communication.di;

import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.inbox.ui.viewmodel.InboxViewModel;
import in.zeta.apollo.communication.spotlight.SpotlightManager;

/**
 * The inbox and spotlight part of the object graph.
 */
public interface InboxSubcomponent {

    void injectViewModel(InboxViewModel inboxViewModel);

    SpotlightManager spotlightComponent();

    InboxManager inboxManager();
}
