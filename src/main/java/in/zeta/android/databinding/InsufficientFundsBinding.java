/*
 * Colors the add-funds button, cancel text and merchant name of an insufficient-funds dialog from
 * the config's theme colors, and recolors them when those colors change. Construction maps ten
 * views and marks a full rebind. setConfig and the color LiveData's callback through onFieldChange
 * add dirty bits and request a rebind. executeBindings then snapshots and clears the bits,
 * re-observes config.color in slot 0 and applies the current ThemeColors. Views reached only by
 * id, such as the profile picture and separator, are exposed but not styled.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class InsufficientFundsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-mapped views take slots 4 to 9; slots 0 to 3 hold the root, cancel text, add-funds button
     * and merchant name, whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.overlay_bg, 4);
        sViewsWithIds.put(R.id.bg_view, 5);
        sViewsWithIds.put(R.id.iv_merchant_profile_pic, 6);
        sViewsWithIds.put(R.id.tv_merchant_location, 7);
        sViewsWithIds.put(R.id.separator_view, 8);
        sViewsWithIds.put(R.id.tv_insufficient_funds, 9);
    }

    public final Button addFundsBtn;
    public final ImageView bgView;
    public final TextView cancelButton;
    public final ImageView ivMerchantProfilePic;
    public final ImageView overlayBg;
    public final View separatorView;
    public final TextView tvInsufficientFunds;
    public final TextView tvMerchantLocation;
    public final TextView tvMerchantName;
    private BindingViewModel mConfig;
    // bit 0: config.color changed, bit 1: config set, bit 2: full rebind
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public InsufficientFundsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addFundsBtn = (Button) bindings[2];
        this.addFundsBtn.setTag(null);
        this.bgView = (ImageView) bindings[5];
        this.cancelButton = (TextView) bindings[1];
        this.cancelButton.setTag(null);
        this.ivMerchantProfilePic = (ImageView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlayBg = (ImageView) bindings[4];
        this.separatorView = (View) bindings[8];
        this.tvInsufficientFunds = (TextView) bindings[9];
        this.tvMerchantLocation = (TextView) bindings[7];
        this.tvMerchantName = (TextView) bindings[3];
        this.tvMerchantName.setTag(null);
        setRootTag(root);
        // Leaves only the full-rebind bit (0x4) set, so the first pass runs and applies colors
        // even with no config.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(BindingViewModel config) {
        // ORs in bit 0x2; since this layout has one observed source, any of the low three bits
        // makes the next pass re-read every color.
        this.mConfig = config;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the color LiveData registered in executeBindings; other slots report
                // no change.
                return onColorChanged((MutableLiveData<ThemeColors>) object, fieldId);
        }
        return false;
    }

    private boolean onColorChanged(MutableLiveData<ThemeColors> Config_color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0 marks a color change only; the true return makes the base class
                    // schedule a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock the setters use means bits set after this point belong
            // to a later pass.
            mDirtyFlags = 0;
        }
        final BindingViewModel config = mConfig;
        int secondaryTextColor = 0;
        int textColor = 0;
        MutableLiveData<ThemeColors> Config_color = null;
        int primaryColor = 0;
        ThemeColors Config_colorValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (config != null) {
                    Config_color = config.color;
                }
                // Re-points slot 0 at the current color LiveData; it gets null when config is
                // null, which drops the previous observation.
                updateLiveDataRegistration(0, Config_color);


                if (Config_color != null) {
                    Config_colorValue = Config_color.getValue();
                }


                if (Config_colorValue != null) {
                    primaryColor = Config_colorValue.getPrimaryTop();
                    textColor = Config_colorValue.getTextColorDark();
                    // Both text colors come from the same dark text color; the button background
                    // comes from the primary top color.
                    secondaryTextColor = Config_colorValue.getTextColorDark();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

                // With no ThemeColors value the ints stay 0, which as an ARGB color is fully
                // transparent, so the background and both texts are set transparent.
                ViewBindingAdapter.setBackground(this.addFundsBtn, Converters.convertColorToDrawable(primaryColor));
                this.cancelButton.setTextColor(secondaryTextColor);
                this.tvMerchantName.setTextColor(textColor);
        }
    }
}
