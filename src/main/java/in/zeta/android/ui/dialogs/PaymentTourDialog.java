/*
 * Shows a paged tour of the payment code with dot indicators and Next and Skip buttons. showDialog
 * passes the code as an argument; onCreateView binds and injects, falls back to a placeholder
 * code, and builds the pager. A page listener keeps the dots and button labels in step with the
 * pager. Finishing through Next on the last page records the tour flag and dismisses; Skip
 * dismisses without it.
 */
package in.zeta.android.ui.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.apptour.AppTourController;
import in.zeta.android.databinding.PaymentTourBinding;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.ui.HelpPage;
import in.zeta.android.ui.adapters.PaymentCodePagerAdapter;
import in.zeta.apollo.widgets.ui.widgets.ZetaViewPager;

import javax.inject.Inject;

public class PaymentTourDialog extends BaseBindingDialog<PaymentTourBinding> {
  private static final String ARG_PAYMENT_CODE = "ARG_PAYMENT_CODE";
  /**
   * Used when no payment code was passed, so the pages still have text to show.
   */
  private static final String DUMMY_PAYMENT_CODE = "xxxxxx";

  @BindView(R.id.page_indicator_layout) LinearLayout pageIndicatorLayout;
  @BindView(R.id.pager) ZetaViewPager viewPager;
  @BindView(R.id.next_tv) TextView nextTv;
  @BindView(R.id.skip_tv) TextView skipTv;
  @BindView(R.id.payment_tour_container) View paymentTourContainer;
  @Inject AppTourController appTourService;
  @Inject IfiConfigManager ifiService;
  private PaymentCodePagerAdapter adapter;
  private ImageView[] indicators;
  private String paymentCode;

  @Override protected int getBindingVariable() {
    return 1;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
      savedInstanceState) {
    View view = bindView(inflater, R.layout.dialog_payment_tour, container, false);

    ButterKnife.bind(this, view);
    ZetaApplication.getComponent(getActivity()).inject(this);
    paymentCode = getArguments().getString(ARG_PAYMENT_CODE);

    // showDialog with a null code reaches here and gets the placeholder.
    if (paymentCode == null) {
      paymentCode = DUMMY_PAYMENT_CODE;
    }

    setupPager();

    return view;
  }

  private void setupPager() {
    adapter = new PaymentCodePagerAdapter(getActivity(), paymentCode);
    viewPager.setAdapter(adapter);

    // Keeps two pages on each side of the current one alive.
    viewPager.setOffscreenPageLimit(2);

    // Indicators must exist before the listener, because onPageSelected indexes into the array.
    createIndicators();

    registerPageListener();
  }

  private void registerPageListener() {
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

      }

      @Override public void onPageSelected(final int position) {
        updateIndicators(position);

        // The last page is judged by the HelpPage count, not the adapter count; with three help
        // pages, position 2 shows Done and hides Skip.
        if (position == HelpPage.values().length - 1) {
          nextTv.setText(R.string.help_tour_done);
          skipTv.setVisibility(View.GONE);
        } else {
          nextTv.setText(getString(R.string.help_tour_next));
          skipTv.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onPageScrollStateChanged(final int state) {

      }
    });

  }

  public static void showDialog(FragmentManager fragmentManager, String paymentCode) {
    PaymentTourDialog paymentTourDialog = new PaymentTourDialog();
    Bundle bundle = new Bundle();
    bundle.putString(ARG_PAYMENT_CODE, paymentCode);
    paymentTourDialog.setArguments(bundle);

    paymentTourDialog.show(fragmentManager, PaymentTourDialog.class.getSimpleName());
  }

  @OnClick(R.id.skip_tv)
  protected void onSkipClicked() {
    dismiss();
  }

  @OnClick(R.id.next_tv)
  protected void onNextClicked() {
    int currentIndex = viewPager.getCurrentItem();

    // Advances while the next index is below the pager's child view count; otherwise, for example
    // at index 2 with three children, the flag is set and the dialog closes.
    if (currentIndex + 1 < viewPager.getChildCount()) {
      viewPager.setCurrentItem(currentIndex + 1, true);
    } else {
      // Set only on this path, so skipping leaves the tour marked as not done.
      appTourService.setFlag("isUserTrainedAboutZetaV3", true);
      dismiss();
    }
  }

  /**
   * One dot per adapter page, each with 10 pixels of side padding, appended to the layout; page 0
   * is marked selected at the end.
   */
  private void createIndicators() {
    indicators = new ImageView[adapter.getCount()];

    for (int i = 0; i < adapter.getCount(); i++) {
      indicators[i] = new ImageView(getActivity());
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
          .LayoutParams.WRAP_CONTENT);
      indicators[i].setLayoutParams(params);
      indicators[i].setPadding(10, 0, 10, 0);
      pageIndicatorLayout.addView(indicators[i]);
    }

    updateIndicators(0);
  }

  /**
   * Marks only the dot at the given position as selected; a position outside the range leaves
   * every dot unselected.
   */
  private void updateIndicators(int position) {
    for (int i = 0; i < adapter.getCount(); i++) {
      if (i == position) {
        indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.zsa_tour_selected_dot));
      } else {
        indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.unselected_tour_page_indicator));
      }
    }
  }
}
