/*
 * Binds the unused cards screen, which includes two empty-state layouts as child bindings
 * alongside a recycler view and a scroll container. This binding does no styling of its own: it
 * passes its BindingViewModel down to both children and runs their pending bindings within its own
 * pass. invalidateAll and setLifecycleOwner are forwarded to the children, and hasPendingBindings
 * combines their state, so the parent and its includes act as one unit.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view_model.BindingViewModel;
import in.zeta.apollo.widgets.ui.widgets.RecyclerViewWithEmptyViewSupport;

public class UnusedCardsBinding extends ViewDataBinding {
    /**
     * Sized 5 to match the mapped binding array; the root at index 0 holds the two included
     * layouts in slots 1 and 2.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    public final IllustratedHeaderBinding closedCardsEmptyState;
    public final NestedScrollView expandedCardContainer;
    public final IllustratedBannerBinding pausedCardsEmptyState;
    public final RecyclerViewWithEmptyViewSupport unusedCardsRecyclerView;
    private BindingViewModel mConfig;
    private final RelativeLayout mboundView0;
    // 1: paused cards state changed, 2: closed cards state changed, 4: config set, 8: invalidate all
    private long mDirtyFlags = -1L;

    public UnusedCardsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.closedCardsEmptyState = (IllustratedHeaderBinding) bindings[1];
        // Makes this the containing binding of the child, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.closedCardsEmptyState);
        this.expandedCardContainer = (NestedScrollView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pausedCardsEmptyState = (IllustratedBannerBinding) bindings[2];
        setContainedBinding(this.pausedCardsEmptyState);
        this.unusedCardsRecyclerView = (RecyclerViewWithEmptyViewSupport) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    static {
        // The layout names pair with slots 1 and 2 in order: the closed cards state lands in slot
        // 1 and the paused cards state in slot 2, which matches the casts in the constructor.
        sIncludes.setIncludes(0, new String[]{"layout_closed_cards_empty_state", "layout_paused_cards_empty_state"}, new int[]{1, 2}, new int[]{R.layout.layout_closed_cards_empty_state, R.layout.layout_paused_cards_empty_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unused_cards_recycler_view, 3);
        sViewsWithIds.put(R.id.expanded_card_container, 4);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        // The children are invalidated as well, so their own bindings are redone alongside this
        // binding's config pass.
        this.closedCardsEmptyState.invalidateAll();
        this.pausedCardsEmptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean hasPending = true;
        synchronized (this) {
            // This binding's own flags are checked first; if they are clear, the result is pending
            // only when either child still has work.
            if (this.mDirtyFlags != 0) {
                return hasPending;
            }
        }
        if (!this.closedCardsEmptyState.hasPendingBindings() && !this.pausedCardsEmptyState.hasPendingBindings()) {
            hasPending = false;
        }
        return hasPending;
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

    public void setConfig(BindingViewModel Config) {
        this.mConfig = Config;
        synchronized (this) {
            // Bit 4 is in mask 12, so the next pass hands this config to both children.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner lets both children observe under the same lifecycle as this
        // binding.
        this.closedCardsEmptyState.setLifecycleOwner(lifecycleOwner);
        this.pausedCardsEmptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the paused cards banner and slot 1 is the closed cards header; each
                // sets its own bit.
                return onChangePausedCards((IllustratedBannerBinding) object, fieldId);
            case 1:
                return onChangeClosedCards((IllustratedHeaderBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePausedCards(IllustratedBannerBinding PausedCards, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
            return true;
        }
    }

    private boolean onChangeClosedCards(IllustratedHeaderBinding ClosedCards, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BindingViewModel model = this.mConfig;
        // 12 is 4|8, so only setConfig or invalidateAll pushes the config down. For example,
        // setConfig gives 4, and 4 & 12 = 4. A pass with only bit 1 or 2 set skips this step and
        // still runs the children below.
        if ((dirtyFlags & 12) != 0) {
            this.closedCardsEmptyState.setConfig(model);
            this.pausedCardsEmptyState.setConfig(model);
        }
        // Runs each child's pending bindings now, after any new config is set, so the children
        // apply it in this same pass.
        executeBindingsOn(this.closedCardsEmptyState);
        executeBindingsOn(this.pausedCardsEmptyState);
    }
}
