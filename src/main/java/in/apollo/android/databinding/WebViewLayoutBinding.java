/*
 * Binds the web view screen layout: it finds its seven views from the root and keeps the root
 * container's background in step with the background drawable from the bound BindingViewModel's
 * drawable LiveData. mDirtyFlags records what changed: bit 0x1 when that LiveData emits, 0x2 when
 * setConfig runs, 0x4 on invalidateAll. Each change sets a bit and asks for a rebind, and
 * executeBindings later takes and clears the bits under the lock and applies the background.
 */
package in.apollo.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.apollo.android.ui.webview.ZappWebViewLayout;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class WebViewLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout container;
    public final ContentLoadingProgressBar progressBar;
    public final TextView subtitle;
    public final SwipeRefreshLayout swipeLayout;
    public final TextView title;
    public final Toolbar toolbar;
    public final ZappWebViewLayout zappWebViewLayout;
    private BindingViewModel mConfig;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public WebViewLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed field; executeBindings uses slot 0 for
        // config.drawable.
        super(bindingComponent, root, 1);
        // Slot 0 is the root container, which has no entry in sViewsWithIds; slots 1 to 6 come
        // from that map.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar = (ContentLoadingProgressBar) bindings[4];
        this.subtitle = (TextView) bindings[3];
        this.swipeLayout = (SwipeRefreshLayout) bindings[5];
        this.title = (TextView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.zappWebViewLayout = (ZappWebViewLayout) bindings[6];
        setRootTag(root);
        // Forces a first executeBindings even before any config is set, which gives the container
        // a null background.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs any pending bits with 0x4; since executeBindings treats every bit
     * in 0x7 alike, no pending update is lost.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a change arriving during the work below
        // sets fresh bits and leads to another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeDrawables configDrawableGet = null;
        Drawable configDrawable = null;
        // mConfig is read once, so a setConfig during this pass takes effect on the next one.
        BindingViewModel config = mConfig;
        MutableLiveData<ThemeDrawables> configDrawable1 = null;

        // Every bit leads to the same work: a LiveData emission (0x1) and a new config (0x2) both
        // re-read the drawable and reapply the background.
        if ((dirtyFlags & 0x7L) != 0) {


            if (config != null) {
                // read config.drawable
                configDrawable1 = config.drawable;
            }
            // Slot 0 here is the one handled by case 0 in onFieldChange(int, Object, int). It is passed null
            // when config is null.
            updateLiveDataRegistration(0, configDrawable1);


            // A missing config, a null LiveData or a null value leaves configDrawable null, and
            // the background is then cleared.
            if (configDrawable1 != null) {
                // read config.drawable.get()
                configDrawableGet = configDrawable1.getValue();
            }


            if (configDrawableGet != null) {
                // read config.drawable.get().getBackgroundColour()
                configDrawable = configDrawableGet.getBackgroundDrawable();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Guarded by the same mask as the block above, so the background is set exactly when
            // the drawable was re-read.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.container, configDrawable);
        }
    }

    /**
     * The config is stored before bit 0x2 is set, so the rebind requested here reads the new
     * value.
     */
    public void setConfig(BindingViewModel Config) {
        this.mConfig = Config;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onConfigDrawableChanged((MutableLiveData<ThemeDrawables>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the drawable dirty; returning true makes the base class schedule a
     * rebind, while other field ids are ignored.
     */
    private boolean onConfigDrawableChanged(MutableLiveData<ThemeDrawables> ConfigDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    static {
        // Maps view ids to binding slots. title uses the support library's id rather than the
        // app's own R, so that slot stays null unless the layout uses that id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(android.support.v4.R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.swipe_layout, 5);
        sViewsWithIds.put(R.id.zapp_web_view_layout, 6);
    }

}
