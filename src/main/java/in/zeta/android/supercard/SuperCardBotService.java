package in.zeta.android.supercard;

import javax.inject.Inject;

/**
 * Service behind the super card bot (the card floater offered inside other apps). The component
 * hands it out; nothing asks it anything yet.
 */
public class SuperCardBotService {

    @Inject
    public SuperCardBotService() {
    }
}
