/*
 * Binds a log-out layout to a BindingViewModel so that theme colors from its color LiveData reach
 * three views. The constructor maps the views and calls invalidateAll. setConfig sets bit 0x2 and
 * a LiveData change sets bit 0x1 through onFieldChange, and each then causes a rebind.
 * executeBindings takes and clears the dirty bits under the lock, re-registers the observer on the
 * current color holder, and applies the accent, dark and light colors. If there is no config, no
 * holder or no value, all three colors stay 0.
 */
package in.apollo.android.m.a;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class LogOutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Only subtitle and cancelBtn are looked up by resource id, and mapBindings puts them at indices
   * 4 and 5.
   */
  private static final SparseIntArray sViewsWithIds;

  private BindingViewModel mConfig;
  /**
   * Bits: 0x1 color holder changed, 0x2 config set, 0x4 full invalidate. executeBindings() tests all three
   * through the 0x7 mask.
   */
  private long mDirtyFlags = -1L;

  public final Button cancelBtn;
  public final ImageView illustration;
  public final Button logOutBtn;
  private final LinearLayout rootLayout;
  public final TextView subtitle;
  public final TextView title;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.subtitle,4);
    sViewsWithIds.put(R.id.cancel_btn,5);
  }

  public LogOutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 1 reserves one local observable slot, id 0, which the color LiveData takes.
    super(bindingComponent, root, 1);
    // 6 is the size of the bindings array, so indices 0 to 5 are cast below.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.cancelBtn = (Button) bindings[5];
    this.illustration = (ImageView) bindings[1];
    // Views found through layout tags get their tags cleared once they are mapped; cancelBtn and
    // subtitle, found by id, keep theirs.
    this.illustration.setTag(null);
    this.logOutBtn = (Button) bindings[3];
    this.logOutBtn.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitle = (TextView) bindings[4];
    this.title = (TextView) bindings[2];
    this.title.setTag(null);
    setRootTag(root);
    // Forces the first executeBindings to run even before any config arrives, so the views start
    // with color 0.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending bits with 0x4, which still passes the 0x7 test in
        // executeBindings.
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 1 is accepted; any other id returns false so the caller knows it was
    // ignored.
    if (1 == variableId) {
      setConfig((BindingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setConfig(BindingViewModel Config) {
    this.mConfig = Config;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the color holder passed to updateLiveDataRegistration(0, color) in executeBindings().
        return onChangeColor((MutableLiveData<ThemeColors>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeColor(MutableLiveData<ThemeColors> Color, int fieldId) {
    // LiveData changes come in with fieldId 0; other ids set no bit and report no change.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means a change made during this pass sets
    // fresh bits for the next pass and is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int colorAccent = 0;
    int textLightColor1 = 0;
    int colorDarkGray = 0;
    ThemeColors colorInstanceColor = null;
    MutableLiveData<ThemeColors> color = null;
    BindingViewModel mConfig = this.mConfig;

    if ((dirtyFlags & 0x7L) != 0) {

        if (mConfig != null) {
            // read Config.color
            color = mConfig.color;
        }
        // Passing null when there is no config drops the observer on any earlier holder, so a
        // replaced config stops driving these views.
        updateLiveDataRegistration(0, color);


        if (color != null) {
            // read Config.color.getValue()
            colorInstanceColor = color.getValue();
        }

        // A null value leaves all three ints at 0; the illustration then gets a color-0 drawable
        // and both texts get color 0.
        if (colorInstanceColor != null) {
            // read Config.color.getValue().getColorAccent()
            colorAccent = colorInstanceColor.getAccentColor();
            // read Config.color.getValue().getTextLightColor1()
            textLightColor1 = colorInstanceColor.getTextColorLight();
            // read Config.color.getValue().getColorDarkGray()
            colorDarkGray = colorInstanceColor.getTextColorDark();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
        android.databinding.adapters.ViewBindingAdapter.setBackground(this.illustration, android.databinding.adapters.Converters.convertColorToDrawable(colorAccent));
        this.logOutBtn.setTextColor(colorDarkGray);
        ViewStyler.applyTextColor(this.title, textLightColor1, (String) null);
    }
  }
}
