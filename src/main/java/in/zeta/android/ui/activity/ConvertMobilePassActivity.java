/*
 * Hosts the mobile-pass conversion flow in one fragment container. onCreate reads the openDirectly
 * extra and shows either the conversion fragment or the mediator fragment. When the mediator calls
 * onConvertMobilePass, the conversion fragment is pushed on top of it. The static helpers let a
 * deep-link router recognise a matching URI by its authority and turn the URI's query flags into
 * Intent extras.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ui.fragments.ConvertMobilePassFragment;
import in.zeta.android.ui.fragments.ConvertMobilePassMediatorFragment;

public class ConvertMobilePassActivity extends BaseActivity implements ConvertMobilePassMediatorFragment.ConvertMobilePassListener {

  private static final String DEEPLINKING_AUTHORITY = "convertMobilePass";
  private static final String ARG_OPEN_DIRECTLY = "openDirectly";
  private static final String ARG_OPEN_HOME_ON_COMPLETION = "openHomeOnCompletion";
  private ConvertMobilePassFragment convertMobilePassFragment;
  private ConvertMobilePassMediatorFragment convertMobilePassMediatorFragment;
  private boolean openDirectly;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.convert_mobile_pass);
    ButterKnife.bind(this);
    ZetaApplication.getComponent(this).inject(this);
    // Defaults to false, so an Intent without this extra starts on the mediator screen.
    openDirectly = getIntent().getBooleanExtra(ARG_OPEN_DIRECTLY, false);
    showFragment();
  }

  private void showFragment() {
    if(openDirectly){
      FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, getConvertFragment());
    } else {
      FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, getMediatorFragment());
    }
  }

  /**
   * Creates the fragment lazily and caches it, so repeated calls on one activity instance return
   * the same object.
   */
  private ConvertMobilePassFragment getConvertFragment(){
    if(convertMobilePassFragment== null){
      convertMobilePassFragment = new ConvertMobilePassFragment();
    }
    return convertMobilePassFragment;
  }

  private ConvertMobilePassMediatorFragment getMediatorFragment(){
    if(convertMobilePassMediatorFragment== null){
      convertMobilePassMediatorFragment = new ConvertMobilePassMediatorFragment();
    }
    return convertMobilePassMediatorFragment;
  }


  @Override
  public void onConvertMobilePass() {
    // Adding the transaction to the back stack means Back pops the conversion screen and returns
    // to the mediator. commitAllowingStateLoss lets the transaction run even after state was
    // saved, but then it may not be restored.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.fragment_container, new ConvertMobilePassFragment())
        .addToBackStack((String) null)
        .commitAllowingStateLoss();
  }

  public static boolean isConvertMobilePassUri(Uri uri) {
    return DEEPLINKING_AUTHORITY.equalsIgnoreCase(uri.getAuthority());
  }

  public static Intent createIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, ConvertMobilePassActivity.class);
    // A flag is set only when its query value is "true" in any case. For example,
    // ?openDirectly=TRUE adds the extra, while ?openDirectly=1 or a missing parameter adds nothing
    // and leaves the default of false.
    if (!StringUtils.isBlank(uri.getQueryParameter(ARG_OPEN_HOME_ON_COMPLETION))
        && "true".equalsIgnoreCase(uri.getQueryParameter(ARG_OPEN_HOME_ON_COMPLETION))) {
      intent.putExtra(ARG_OPEN_HOME_ON_COMPLETION, true);
    }
    if (!StringUtils.isBlank(uri.getQueryParameter(ARG_OPEN_DIRECTLY))
        && "true".equalsIgnoreCase(uri.getQueryParameter(ARG_OPEN_DIRECTLY))) {
      intent.putExtra(ARG_OPEN_DIRECTLY, true);
    }
    return intent;
  }
}
