/*
 * Binds InboxFragment's view fields from the inflated layout and wires the hamburger icon's click
 * to onHamburgerIconTapped; unbind reverses both. The constructor throws if a required ID is
 * missing or has the wrong type, and the message names the field.
 */
package in.zeta.android.social;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.RecyclerViewWithEmptyViewSupport;

public class InboxFragment_ViewBinding implements Unbinder {
  private InboxFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View hamburgerIconView;

  public InboxFragment_ViewBinding(final InboxFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inbox_recycler_view, "field 'recyclerView'", RecyclerViewWithEmptyViewSupport.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.inbox_empty_layout, "field 'emptyLayout'");
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hamburger_icon, "field 'hamburgerIcon' and method 'onHamburgerIconTapped'");
    target.hamburgerIcon = Utils.castView(view, R.id.hamburger_icon, "field 'hamburgerIcon'", ImageView.class);
    hamburgerIconView = view;
    // The debouncing listener drops rapid repeat clicks before it calls the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onHamburgerIconTapped();
      }
    });
  }

  @Override
  public void unbind() {
    InboxFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.loader = null;
    target.hamburgerIcon = null;

    hamburgerIconView.setOnClickListener(null);
    hamburgerIconView = null;
  }
}
