package in.zeta.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.sodexo.philippines.R;

import in.zeta.android.floaters.Floater;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.supercard.SupercardFloaterView;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.model.UserProfile;

import javax.inject.Inject;

/**
 * Shows the super card floater (card number, name, CVV and expiry to copy into other apps) over
 * whatever is on screen, and removes it again. It also takes the "superCardBot" deep links:
 * sdp://superCardBot?shophookID=... shows it and sdp://superCardBot/dismiss removes it.
 */
public class ZetaSupercardFloaterManager {

    static final String DEEPLINK_AUTHORITY = "superCardBot";
    private static final String PATH_DISMISS = "/dismiss";
    private static final String PARAM_SHOPHOOK_ID = "shophookID";

    private final Context context;
    private final SuperCardManager superCardService;
    private final UserProfileService userProfileService;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SupercardFloaterView floaterView;
    private String shophookId;

    @Inject
    public ZetaSupercardFloaterManager(Context context, SuperCardManager superCardService,
                                       UserProfileService userProfileService) {
        this.context = context;
        this.superCardService = superCardService;
        this.userProfileService = userProfileService;
    }

    public boolean canHandle(Uri uri) {
        return DEEPLINK_AUTHORITY.equalsIgnoreCase(uri.getAuthority());
    }

    /**
     * True when the link was acted on: the floater removed, or shown.
     */
    public boolean handle(Uri uri) {
        if (PATH_DISMISS.equals(uri.getPath())) {
            dismiss();
            return true;
        }
        setShophookId(uri.getQueryParameter(PARAM_SHOPHOOK_ID));
        return showFloater();
    }

    /**
     * The zapp (shophook) the floater is shown for; it is reported with the floater's events.
     */
    public void setShophookId(String shophookId) {
        this.shophookId = shophookId;
    }

    /**
     * Shows the first enabled super card. Without the permission to draw over other apps, its
     * settings screen opens instead and false is returned; false also when there is no card.
     */
    public boolean showFloater() {
        final SuperCard superCard = getEnabledCard();
        if (superCard == null) {
            return false;
        }
        if (!Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        mainHandler.post(() -> addFloater(superCard));
        return true;
    }

    public void dismiss() {
        mainHandler.post(this::removeFloater);
    }

    private SuperCard getEnabledCard() {
        for (SuperCard superCard : superCardService.getCards()) {
            if (superCard.isEnabled()) {
                return superCard;
            }
        }
        return null;
    }

    private void addFloater(SuperCard superCard) {
        removeFloater();
        floaterView = (SupercardFloaterView) LayoutInflater.from(context).inflate(R.layout.supercard_floater, null);
        Bundle arguments = new Bundle();
        arguments.putParcelable(SupercardFloaterView.ARG_SUPERCARD, superCard);
        arguments.putString(SupercardFloaterView.ARG_SHOPHOOK_ID, shophookId);
        arguments.putString(SupercardFloaterView.ARG_TRIGGER_TYPE, SupercardFloaterView.TRIGGER_TYPE_MANUAL);
        UserProfile userProfile = userProfileService.getUserProfile();
        arguments.putString(SupercardFloaterView.ARG_NAME, userProfile == null ? null : userProfile.getName());
        floaterView.show(arguments, new Floater.FloaterOptions());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(floaterView, params);
    }

    private void removeFloater() {
        if (floaterView != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(floaterView);
            floaterView = null;
        }
    }
}
