/*
 * Binds a theme configuration to a banner layout with a title, a subtitle and an illustration, and
 * restyles the two text views' font and text color whenever the config or its color or font
 * LiveData changes. setConfig and the LiveData callbacks (onFieldChange, then onChangeColor or
 * onChangeFont) only set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and
 * clears those bits under the same lock and applies only the parts they cover. The illustration
 * view is exposed but not styled here.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class IllustratedBannerBinding
  extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  public final ImageView illustration;
  private BindingViewModel mConfig;
  // 1: color changed, 2: font changed, 4: config changed, 8: rebind everything
  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  public final TextView subtitle;
  public final TextView title;
  
  static
  {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    // Only the illustration is found by its view ID, into slot 3; slots 0 to 2 are the bound
    // views, found through their tags.
    viewsWithIds.put(R.id.illustration, 3);
  }
  
  public IllustratedBannerBinding(DataBindingComponent bindingComponent, View root)
  {
    // The 2 is the number of observable slots: slot 0 for the color LiveData and slot 1 for the
    // font LiveData, matching the cases in onFieldChange.
    super(bindingComponent, root, 2);
    // 4 is the size of the returned array, indices 0 to 3, one per view this binding holds.
    Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    illustration = ((ImageView)bindings[3]);
    rootLayout = ((LinearLayout)bindings[0]);
    // Clears the tag that was used to locate this view, now that the view is captured.
    rootLayout.setTag(null);
    subtitle = ((TextView)bindings[2]);
    subtitle.setTag(null);
    title = ((TextView)bindings[1]);
    title.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones flags with bit 8, so the first pass styles everything.
    invalidateAll();
  }
  
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Variable id 1 is the only one accepted; any other id returns false and leaves the binding
    // unchanged.
    if (1 == variableId)
    {
      setConfig((BindingViewModel)variable);
      return true;
    }
    return false;
  }
  
  public void setConfig(BindingViewModel config)
  {
    mConfig = config;
    synchronized (this)
    {
      // Bit 4 is in both the color mask 0xD and the font mask 0xE, so a new config restyles both.
      mDirtyFlags |= 0x4;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    switch (localFieldId)
    {
    case 0: 
      return onChangeColor((MutableLiveData)object, fieldId);
    case 1: 
      return onChangeFont((MutableLiveData)object, fieldId);
    default: 
      return false;
    }
  }
  
  private boolean onChangeColor(MutableLiveData<ThemeColors> colorData, int fieldId)
  {
    // Only fieldId 0 counts as a change; returning true lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized (this)
      {
        mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeFont(MutableLiveData<ThemeFonts> fontData, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this)
      {
        mDirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    int textColor = 0;
    long dirtyFlags;
    synchronized (this)
    {
      // Because the flags are read and zeroed inside the lock, a change that arrives during this
      // pass sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    BindingViewModel config = mConfig;
    String fontName;
    // Example: a color change alone leaves the flags at 1; 1 & 0xD is 1, so colors are reread,
    // while 1 & 0xE is 0, so fonts stay as they are.
    if ((dirtyFlags & 0xF) != 0L)
    {
      if ((dirtyFlags & 0xD) != 0L)
      {
        MutableLiveData<ThemeColors> colorData;
        if (config != null) {
          colorData = config.color;
        } else {
          colorData = null;
        }
        // Runs on every color pass, so slot 0 tracks whichever LiveData the current config holds.
        updateLiveDataRegistration(0, colorData);
        ThemeColors colors;
        if (colorData != null) {
          colors = colorData.getValue();
        } else {
          colors = null;
        }
        if (colors != null) {
          // With no config, LiveData or value, textColor stays 0, and 0 is still applied.
          textColor = colors.getTextColorLight();
        }
      }
      if ((dirtyFlags & 0xE) != 0L)
      {
        MutableLiveData<ThemeFonts> fontData;
        if (config != null) {
          fontData = config.font;
        } else {
          fontData = null;
        }
        updateLiveDataRegistration(1, fontData);
        ThemeFonts fonts;
        if (fontData != null) {
          fonts = fontData.getValue();
        } else {
          fonts = null;
        }
        if (fonts != null) {
          fontName = fonts.getFontSemiBold();
        } else {
          fontName = null;
        }
      }
      else
      {
        fontName = null;
      }
    }
    else
    {
      fontName = null;
    }
    if ((dirtyFlags & 0xE) != 0L)
    {
      ViewStyler.applyFont(subtitle, fontName);
      ViewStyler.applyFont(title, fontName);
    }
    if ((dirtyFlags & 0xD) != 0L)
    {
      // The subtitle gets the extra "80" argument, while the title gets null.
      ViewStyler.applyTextColor(subtitle, textColor, "80");
      ViewStyler.applyTextColor(title, textColor, null);
    }
  }
}
