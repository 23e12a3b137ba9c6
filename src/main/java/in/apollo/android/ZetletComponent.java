/*
 * Declares a Dagger subcomponent that injects dependencies into the zetlet view, its view model,
 * its handler, its persistence adapter and five element types. It also exposes two objects from
 * its graph.
 */
package in.apollo.android;

import dagger.Subcomponent;

import in.apollo.android.zetlet.BaseZetletHandler;
import in.apollo.android.zetlet.TemplateHost;
import in.apollo.android.zetlet.ZetletView;
import in.apollo.android.zetlet.elements.CompositeElement;
import in.apollo.android.zetlet.elements.ImageElement;
import in.apollo.android.zetlet.elements.ListElement;
import in.apollo.android.zetlet.elements.LottieElement;
import in.apollo.android.zetlet.elements.SegmentElement;
import in.apollo.android.zetlet.model.persistence.ZetletAdapter;
import in.apollo.android.zetlet.model.persistence.ZetletViewModel;
import in.zeta.apollo.auth.DoorAuthenticator;

@Subcomponent
public interface ZetletComponent {
    void injectZetletView(ZetletView target);
    void injectZetletViewModel(ZetletViewModel target);
    void injectImageElement(ImageElement target);
    void injectBaseZetletHandler(BaseZetletHandler target);
    void injectLottieElement(LottieElement target);
    void injectSegmentElement(SegmentElement target);
    void injectListElement(ListElement target);
    void injectCompositeElement(CompositeElement target);
    void injectZetletPersistence(ZetletAdapter target);
    /**
     * Their return types show what these give: a TemplateHost and a DoorAuthenticator from the
     * component's graph.
     */
    TemplateHost getZetletScreen();
    DoorAuthenticator getSharedDependency();
}
