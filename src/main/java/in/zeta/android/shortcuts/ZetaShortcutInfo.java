package in.zeta.android.shortcuts;

import in.zeta.android.commons.util.StringUtils;

/**
 * A home-screen shortcut a zapp asks for, e.g.
 * {"id": "payBills", "label": "Pay bills", "deeplink": "sdp://zapp?zappID=bills"}.
 */
public class ZetaShortcutInfo {
    private String id;
    private String label;
    private String deeplink;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getDeeplink() {
        return deeplink;
    }

    /**
     * A shortcut needs an id, a label and the link it opens.
     */
    public boolean isValid() {
        return !StringUtils.isBlank(id) && !StringUtils.isBlank(label) && !StringUtils.isBlank(deeplink);
    }
}
