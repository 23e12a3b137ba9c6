/*
 * Styles one settings row from a theme configuration. The title gets the semi-bold font, the
 * action and message texts get the regular font, and all three get the dark text color. The icon,
 * separator and switch are found by ID and exposed but not styled. Changes reach the views in two
 * steps. First, setConfig or a LiveData callback ORs a bit into mDirtyFlags and a rebind is
 * requested. Then executeBindings takes and clears the bits under a lock and reapplies only the
 * fonts, only the colors, or both.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import me.grantland.widget.AutofitTextView;

public class SettingsItemBinding
  extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Read without the lock in executeBindings; setConfig writes it before marking the flags dirty.
   */
  private BindingViewModel mConfig;
  // 1: color changed, 2: font changed, 4: config changed, 8: rebind everything
  private long mDirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  public final TextView settingsAction;
  public final View settingsActionSeparator;
  public final ImageView settingsIcon;
  public final AutofitTextView settingsMsg;
  public final SwitchCompat settingsSwitch;
  public final TextView settingsTitle;
  
  static
  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with IDs fill slots 4 to 6; slots 0 to 3 are the tagged root, title, message and
    // action.
    sViewsWithIds.put(R.id.settings_icon, 4);
    sViewsWithIds.put(R.id.settings_action_separator, 5);
    sViewsWithIds.put(R.id.settings_switch, 6);
  }
  
  public SettingsItemBinding(DataBindingComponent bindingComponent, View root)
  {
    // Reserves observable slot 0 for the color LiveData and slot 1 for the font LiveData.
    super(bindingComponent, root, 2);
    // 7 is the array size, covering indices 0 to 6.
    Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    rootLayout = ((RelativeLayout)bindings[0]);
    // Each bound view's lookup tag is cleared once it is captured; the ID-found views keep their
    // tags.
    rootLayout.setTag(null);
    settingsAction = ((TextView)bindings[3]);
    settingsAction.setTag(null);
    settingsActionSeparator = ((View)bindings[5]);
    settingsIcon = ((ImageView)bindings[4]);
    settingsMsg = ((AutofitTextView)bindings[2]);
    settingsMsg.setTag(null);
    settingsSwitch = ((SwitchCompat)bindings[6]);
    settingsTitle = ((TextView)bindings[1]);
    settingsTitle.setTag(null);
    setRootTag(root);
    // Sets the flags to 8, which every mask includes, so the first pass styles the whole row.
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
    // Only variable id 1 is handled; other ids return false.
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
      // 4 falls inside both 0xD and 0xE, so swapping the config refreshes both fonts and colors.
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
    // A fieldId of 0 marks the colors dirty and returns true so the base class rebinds; any other
    // fieldId is ignored.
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
      // Reading and zeroing the flags in one locked step keeps changes made during this pass for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    BindingViewModel config = mConfig;
    String regularFont;
    String semiBoldFont;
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
        updateLiveDataRegistration(0, colorData);
        ThemeColors colors;
        if (colorData != null) {
          colors = colorData.getValue();
        } else {
          colors = null;
        }
        if (colors != null) {
          // This row uses the dark text color; if no colors are available, textColor stays 0 and
          // is still set.
          textColor = colors.getTextColorDark();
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
        // Slot 1 now observes the current config's font LiveData, so later font edits arrive
        // through onChangeFont.
        updateLiveDataRegistration(1, fontData);
        ThemeFonts fonts;
        if (fontData != null) {
          fonts = fontData.getValue();
        } else {
          fonts = null;
        }
        if (fonts != null)
        {
          regularFont = fonts.getFontRegular();
          semiBoldFont = fonts.getFontSemiBold();
        }
        else
        {
          // With no fonts available, both names are null and are still handed to applyFont.
          semiBoldFont = null;
          regularFont = null;
        }
      }
      else
      {
        semiBoldFont = null;
        regularFont = null;
      }
    }
    else
    {
      semiBoldFont = null;
      regularFont = null;
    }
    // Example: after setConfig the flags are 4; 4 & 0xE is 4, so the fonts are applied here, and 4
    // & 0xD is 4, so the colors below are applied too.
    if ((dirtyFlags & 0xE) != 0L)
    {
      ViewStyler.applyFont(settingsAction, regularFont);
      ViewStyler.applyFont(settingsMsg, regularFont);
      ViewStyler.applyFont(settingsTitle, semiBoldFont);
    }
    if ((dirtyFlags & 0xD) != 0L)
    {
      // Colors are set directly on the views here, with no extra argument as in the other
      // bindings.
      settingsAction.setTextColor(textColor);
      settingsMsg.setTextColor(textColor);
      settingsTitle.setTextColor(textColor);
    }
  }
}
