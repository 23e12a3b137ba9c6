/*
 * Binds HelpCenterContactFragment's RecyclerView by id and sets it to null on unbind; calling
 * unbind twice throws IllegalStateException because the first call clears the target.
 */
package in.zeta.android.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class HelpCenterContactFragment_ViewBinding implements Unbinder {
  private HelpCenterContactFragment target;

  public HelpCenterContactFragment_ViewBinding(HelpCenterContactFragment target, View source) {
    this.target = target;

    target.helpListContainer = Utils.findRequiredViewAsType(source, R.id.help_list_container, "field 'helpListContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpCenterContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpListContainer = null;
  }
}
