/*
 * Binds a web-view screen to a theme view model so that only its root container's background
 * follows the model's drawable LiveData; toolbar, title, subtitle, progress bar, swipe layout and
 * web view layout are only exposed as view references. setConfig, the drawable change handler and
 * invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears those bits, and any set bit leads to re-reading the background
 * drawable and setting it on the container.
 */
package in.zeta.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sodexo.philippines.R;

public class WebViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view except the root container is found by id into slots 1 to 6; these take no
        // theme values and keep their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // The title id comes from the support library's R class, unlike the other ids, which come
        // from the app's R class.
        sViewsWithIds.put(android.support.v4.R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.swipe_layout, 5);
        sViewsWithIds.put(R.id.zapp_web_view_layout, 6);
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    public final android.widget.TextView subtitle;
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    public final android.widget.TextView title;
    public final android.support.v7.widget.Toolbar toolbar;
    public final in.apollo.android.ui.webview.ZappWebViewLayout zappWebViewLayout;
    // variables
    private in.zeta.apollo.themeconfig.view_model.BindingViewModel mConfig;

    public WebViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observation slot, 0, for the drawable LiveData.
        super(bindingComponent, root, 1);
        // 7 slots: 0 for the tagged root container and 1 to 6 for the id-mapped views, matching
        // the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        // Only the tagged root container has its tag cleared; the id-mapped views keep theirs.
        this.container.setTag(null);
        this.progressBar = (android.support.v4.widget.ContentLoadingProgressBar) bindings[4];
        this.subtitle = (android.widget.TextView) bindings[3];
        this.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[5];
        this.title = (android.widget.TextView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.zappWebViewLayout = (in.apollo.android.ui.webview.ZappWebViewLayout) bindings[6];
        setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with 0x4, so the first pass sets the
        // container background.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 1 is accepted, the id setConfig passes to notifyPropertyChanged;
            // other ids return false so the caller learns this layout has no such variable.
            if (1 == variableId) {
                setConfig((in.zeta.apollo.themeconfig.view_model.BindingViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setConfig(in.zeta.apollo.themeconfig.view_model.BindingViewModel config) {
        this.mConfig = config;
        synchronized(this) {
            // A new config sets 0x2 so the next pass re-reads config.drawable and moves slot 0
            // onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed source; any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDrawable((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeDrawables>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDrawable(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeDrawables> Drawable, int fieldId) {
        // field id 0: the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is inside the 0x7 mask, so a drawable update resets the container
                    // background.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a change during the pass set fresh bits for
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        in.zeta.apollo.themeconfig.view_model.BindingViewModel config = mConfig;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeDrawables> configDrawableAndroidA = null;
        android.graphics.drawable.Drawable configDrawablePrimary = null;
        in.zeta.apollo.themeconfig.model.ThemeDrawables configDrawable = null;

        // All three bits (drawable, config, full invalidate) lead to the same single read and
        // apply.
        if ((dirtyFlags & 0x7L) != 0) {



                if (config != null) {
                    // read config.drawable
                    configDrawableAndroidA = config.drawable;
                }
            // Runs even with a null LiveData, so a cleared or replaced config drops or moves the
            // observation in slot 0.
            updateLiveDataRegistration(0, configDrawableAndroidA);


            if (configDrawableAndroidA != null) {
                // read config.drawable.getValue()
                configDrawable = configDrawableAndroidA.getValue();
            }


            // With no config or no drawable value the background stays null and that null is still
            // set on the container.
            if (configDrawable != null) {
                // read config.drawable.getValue().getBackgroundDrawable()
                configDrawablePrimary = configDrawable.getBackgroundDrawable();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.container, configDrawablePrimary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping

        flag 0 (0x1L): config.drawable
        flag 1 (0x2L): config
        flag 2 (0x4L): null
    flag mapping end*/
}
