/*
 * Tile view for a shop hook. It shows the hook's icon and name and colors the name from the theme.
 * A tap logs an analytics event and opens the hook's launch URL through the deep link router. A
 * tap does nothing until setShopHook has been called.
 */
package in.zeta.android.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.apollo.android.zapps.shophooks.ShopHook;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.ImageLoader;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import javax.inject.Inject;

/**
 * Tile of one zapp in the shops list: its icon and name. A tap opens the zapp's launch URL.
 */
public class ShopHookTile extends LinearLayout {

    @Inject
    IfiConfigManager ifiService;

    @Inject
    DeepLinkRouter deepLinkingResolver;

    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;

    @Inject
    BindingViewModel bindingViewModel;

    private final ImageView iconView;
    private final TextView nameView;
    private ShopHook shopHook;

    public ShopHookTile(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.shop_hook_tile, this);
        iconView = findViewById(R.id.shop_hook_icon);
        nameView = findViewById(R.id.shop_hook_name);
        // Injection has to come before the next line, which reads the theme colors from
        // bindingViewModel.
        ZetaApplication.getComponent(context).inject(this);
        nameView.setTextColor(bindingViewModel.getColorModel().getTextColorOnBackground());
        setOnClickListener(view -> openShopHook());
    }

    public void setShopHook(ShopHook shopHook) {
        this.shopHook = shopHook;
        nameView.setText(shopHook.getDisplayName());
        // The default merchant icon is passed as the fallback image for the icon URL.
        ImageLoader.load(iconView, shopHook.getIconUrl(), R.drawable.z_merchant_default_icon);
    }

    private void openShopHook() {
        // A tap before setShopHook is ignored.
        if (shopHook == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shopHookId", shopHook.getShopHookId());
        // The event is tracked before the intent is built, so it is counted even when no intent is
        // found.
        zetaAnalyticsManager.trackEvent("Zapps_Tile_Clicked", bundle);
        Intent intent = deepLinkingResolver.buildIntentForUrl(getContext(), shopHook.getLaunchUrl());
        // A launch URL the router can't turn into an intent opens nothing, silently.
        if (intent != null) {
            getContext().startActivity(intent);
        }
    }
}
