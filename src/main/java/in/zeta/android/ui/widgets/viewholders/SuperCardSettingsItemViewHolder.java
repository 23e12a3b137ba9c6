/*
 * Binds one SettingsItem to its row: title and message text, a switch set to the stored state, and
 * a demo link shown only when the item has a video URL. Switch toggles report the item's type
 * ordinal and the new state to the listener given through setListener; with no listener they are
 * dropped. The views are looked up once in the constructor, so bind can be called again to reuse
 * the holder for another item.
 */
package in.zeta.android.ui.widgets.viewholders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ui.widgets.settings.SettingsItem;
import in.zeta.apollo.widgets.ui.widgets.holders.OfferWidget;

/**
 * Shows one card security setting. Toggling its switch reports the setting's type and new state
 * to the listener; "watch demo" opens the setting's video.
 */
public class SuperCardSettingsItemViewHolder implements OfferWidget<SettingsItem> {

    private final TextView titleView;
    private final TextView messageView;
    private final SwitchCompat settingsSwitch;
    private final TextView watchDemoView;
    /**
     * May be null or set after bind. The toggle lambda reads this field when it fires, so a later
     * setListener still takes effect.
     */
    private SuperCardSettingsItemListener listener;

    public SuperCardSettingsItemViewHolder(View view) {
        titleView = view.findViewById(R.id.title);
        messageView = view.findViewById(R.id.settings_msg);
        settingsSwitch = view.findViewById(R.id.settings_switch);
        watchDemoView = view.findViewById(R.id.watch_demo);
    }

    public void setListener(SuperCardSettingsItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(final Context context, final SettingsItem item) {
        titleView.setText(item.getTitle());
        messageView.setText(item.getMessage());
        // The listener is taken off while the stored state is applied, so only user toggles are
        // reported.
        settingsSwitch.setOnCheckedChangeListener(null);
        // isEnabled turns a null stored value into false, so an item with no value shows its
        // switch off.
        settingsSwitch.setChecked(item.isEnabled());
        settingsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                // The type passed is the item's int ordinal; for example, 1 stands for
                // SWIPE_2_PAY.
                listener.onSettingChanged(item.getType(), isChecked);
            }
        });
        // Visibility is set in both branches, so a reused holder hides the link for a blank URL
        // and shows it again for an item that has one.
        if (StringUtils.isBlank(item.getVideoUrl())) {
            watchDemoView.setVisibility(View.GONE);
        } else {
            watchDemoView.setVisibility(View.VISIBLE);
            watchDemoView.setOnClickListener(v ->
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getVideoUrl()))));
        }
    }

    public interface SuperCardSettingsItemListener {
        void onSettingChanged(int settingsItemValue, boolean newState);
    }
}
