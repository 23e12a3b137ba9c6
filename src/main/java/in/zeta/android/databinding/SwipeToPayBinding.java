/*
 * Binds a theme configuration to a swipe-to-pay screen with three observed parts: colors, fonts
 * and a drawable. The title and amount take the semi-bold font. The title, subtitle and amount use
 * the dark text color, and the status and slide-button texts use the light one. The accent
 * drawable becomes the slide button's background. setConfig and the three LiveData callbacks set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes the bits under a lock and
 * reruns only the sections whose masks they hit. Each rerun section re-registers its observer on
 * the current config.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;

public class SwipeToPayBinding
  extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  public final TextView amount;
  public final ImageView authStatusIv;
  public final LinearLayout authStatusLayout;
  public final TextView authStatusTv;
  public final ImageView cancelBtn;
  private BindingViewModel mConfig;
  // 1: color changed, 2: font changed, 4: drawable changed, 8: config changed, 16: rebind everything
  private long mDirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  public final SlideButton slideBtn;
  public final RelativeLayout slideBtnContainer;
  public final TextView slideBtnTv;
  public final ImageView slideBtnZetaLogo;
  public final TextView subTitle;
  public final RelativeLayout swipe2payLayout;
  public final TextView title;
  
  static
  {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    // Slots 7 to 12 are views found by ID, which this binding exposes but does not style; slots 0
    // to 6 are found through tags.
    viewsWithIds.put(R.id.cancel_btn, 7);
    sViewsWithIds.put(R.id.swipe2pay_layout, 8);
    sViewsWithIds.put(R.id.slide_btn_container, 9);
    sViewsWithIds.put(R.id.slide_btn_zeta_logo, 10);
    sViewsWithIds.put(R.id.auth_status_layout, 11);
    sViewsWithIds.put(R.id.auth_status_iv, 12);
  }
  
  public SwipeToPayBinding(DataBindingComponent bindingComponent, View root)
  {
    // Three observable slots: 0 for colors, 1 for fonts and 2 for the drawable, matching
    // onFieldChange's cases.
    super(bindingComponent, root, 3);
    // 13 is the array size, indices 0 to 12.
    Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    amount = ((TextView)bindings[2]);
    amount.setTag(null);
    authStatusIv = ((ImageView)bindings[12]);
    authStatusLayout = ((LinearLayout)bindings[11]);
    authStatusTv = ((TextView)bindings[6]);
    // Only the tagged views have their lookup tags cleared; ID-found views such as authStatusIv
    // keep theirs.
    authStatusTv.setTag(null);
    cancelBtn = ((ImageView)bindings[7]);
    rootLayout = ((RelativeLayout)bindings[0]);
    rootLayout.setTag(null);
    slideBtn = ((SlideButton)bindings[4]);
    slideBtn.setTag(null);
    slideBtnContainer = ((RelativeLayout)bindings[9]);
    slideBtnTv = ((TextView)bindings[5]);
    slideBtnTv.setTag(null);
    slideBtnZetaLogo = ((ImageView)bindings[10]);
    subTitle = ((TextView)bindings[3]);
    subTitle.setTag(null);
    swipe2payLayout = ((RelativeLayout)bindings[8]);
    title = ((TextView)bindings[1]);
    title.setTag(null);
    setRootTag(root);
    // Flags become 16, which is in all three masks 0x19, 0x1A and 0x1C, so the first pass applies
    // colors, fonts and background.
    invalidateAll();
  }
  
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 16L;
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
    // Variable id 1 carries the config; other ids return false.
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
      // 8 is in 0x19, 0x1A and 0x1C, so a new config reruns every section.
      mDirtyFlags |= 0x8;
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
    case 2: 
      // Slot 2 carries the drawable LiveData registered in executeBindings.
      return onChangeDrawable((MutableLiveData)object, fieldId);
    default: 
      return false;
    }
  }
  
  private boolean onChangeColor(MutableLiveData<ThemeColors> colorData, int fieldId)
  {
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
  
  private boolean onChangeDrawable(MutableLiveData<ThemeDrawables> drawableData, int fieldId)
  {
    // Only fieldId 0 sets bit 4 and returns true; other fieldIds are ignored.
    if (fieldId == 0) {
      synchronized (this)
      {
        mDirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // The flags are snapshotted and reset in one locked step, so bits set by callbacks during
      // this pass start another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    MutableLiveData<ThemeColors> colorData = null;
    BindingViewModel config = mConfig;
    int darkTextColor = 0;
    String fontName = null;
    int lightTextColor = 0;
    Drawable accentDrawable;
    if ((dirtyFlags & 0x1F) != 0L)
    {
      // 0x19 is 1, 8 and 16: a color change, a new config or a full rebind.
      if ((dirtyFlags & 0x19) != 0L)
      {
        if (config != null) {
          colorData = config.color;
        }
        // Points slot 0 at the current config's color LiveData, so later color edits reach
        // onChangeColor.
        updateLiveDataRegistration(0, colorData);
        ThemeColors colors;
        if (colorData != null) {
          colors = colorData.getValue();
        } else {
          colors = null;
        }
        if (colors != null)
        {
          // Both colors come from one value; without it, both stay 0 and 0 is still applied.
          darkTextColor = colors.getTextColorDark();
          lightTextColor = colors.getTextColorLight();
        }
      }
      if ((dirtyFlags & 0x1A) != 0L)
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
        }
      }
      // Example: a drawable change alone gives flags 4; 4 & 0x19 and 4 & 0x1A are 0, so colors and
      // fonts are skipped, and 4 & 0x1C is 4, so only the background is reset.
      if ((dirtyFlags & 0x1C) != 0L)
      {
        MutableLiveData<ThemeDrawables> drawableData;
        if (config != null) {
          drawableData = config.drawable;
        } else {
          drawableData = null;
        }
        updateLiveDataRegistration(2, drawableData);
        ThemeDrawables drawables;
        if (drawableData != null) {
          drawables = drawableData.getValue();
        } else {
          drawables = null;
        }
        if (drawables != null) {
          accentDrawable = drawables.getAccentDrawable();
        } else {
          // A missing config, LiveData or value gives a null drawable, which is still applied as
          // the background.
          accentDrawable = null;
        }
      }
      else
      {
        accentDrawable = null;
      }
    }
    else
    {
      lightTextColor = 0;
      fontName = null;
      accentDrawable = null;
    }
    if ((dirtyFlags & 0x1A) != 0L)
    {
      // The subtitle, status and slide-button texts keep their fonts; only the amount and title
      // are changed.
      ViewStyler.applyFont(amount, fontName);
      ViewStyler.applyFont(title, fontName);
    }
    if ((dirtyFlags & 0x19) != 0L)
    {
      ViewStyler.applyTextColor(amount, darkTextColor, null);
      ViewStyler.applyTextColor(authStatusTv, lightTextColor, null);
      ViewStyler.applyTextColor(slideBtnTv, lightTextColor, null);
      // Only the subtitle gets the "80" argument; the other four texts pass null.
      ViewStyler.applyTextColor(subTitle, darkTextColor, "80");
      ViewStyler.applyTextColor(title, darkTextColor, null);
    }
    if ((dirtyFlags & 0x1C) != 0L) {
      // The slide button's background changes only when a drawable-related bit is set, so a color
      // or font change alone leaves it in place.
      ViewBindingAdapter.setBackground(slideBtn, accentDrawable);
    }
  }
}
