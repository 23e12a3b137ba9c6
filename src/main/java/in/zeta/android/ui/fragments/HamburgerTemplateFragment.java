/*
 * Renders a template into the drawer's menu container and shows an error text when rendering
 * fails. renderTemplate looks up the template by an injected id, builds a view from it, sets an
 * exception handler that reports errors, loads it with app data and adds it to the container.
 * refreshTemplateState then shows either the template or the error, based on that result. The
 * fragment renders again when the drawer starts settling while closed, using the DrawerLayout
 * passed to attachDrawerListener, which also logs open and close events.
 */
package in.zeta.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.HamburgerTemplateViewModel;
import in.zeta.apollo.communication.ui.drawer.DrawerToggleHost;

import javax.inject.Inject;
import javax.inject.Named;

public class HamburgerTemplateFragment extends BaseBindingFragment<HamburgerTemplateViewModel> {

  /**
   * A single static layout params object shared by every added template view, filling the
   * container in both directions.
   */
  private static final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  @BindView(R.id.hamburger_template_container)
  LinearLayout hamburgerTemplateContainer;
  @BindView(R.id.hamburger_error_tv)
  TextView errorTv;

  @Inject
  @Named("hamburgerMenuTemplate")
  String hamburgerMenuTemplate;

  @Inject
  TemplateService templateService;

  @Inject
  TemplateErrorReporter templateErrorLogger;

  @Inject
  ZetletService zetletService;

  @Inject
  Gson gson;

  @Inject
  AppData appDataProvider;

  /**
   * Null until attachDrawerListener is called; while null, the toggle's check skips refreshing.
   */
  private  DrawerLayout drawerLayout;
  /**
   * The view currently rendered, replaced on each render and destroyed in onDestroyView.
   */
  private ZetletView templateRootView;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = bindView(inflater, R.layout.fragment_hamburger_template, container, false);
    ZetaApplication.getComponent(getContext()).inject(this);
    ButterKnife.bind(this, view);
    // Hides the error text first; refreshTemplateState then picks the template or the error from
    // the render result.
    showTemplateView();
    refreshTemplateState();
    setupDrawerToggle();
    return view;
  }

  private void refreshTemplateState() {
    boolean status = renderTemplate();
    if (status) {
      showTemplateView();
    } else {
      showErrorView();
    }
  }

  /**
   * Visibility changes go through the executor, and the null check covers the case where no
   * template view was ever built.
   */
  private void showTemplateView() {
    ExecutorProvider.getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        if (templateRootView != null) {
          templateRootView.setVisibility(View.VISIBLE);
        }
        errorTv.setVisibility(View.GONE);
      }
    });
  }

  private void showErrorView() {
    ExecutorProvider.getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        if (templateRootView != null) {
          templateRootView.setVisibility(View.GONE);
        }
        errorTv.setVisibility(View.VISIBLE);
        Logger.error("Unable to render hamburger template");
      }
    });
  }

  /**
   * Returns false for a blank id, a missing TemplateInfo or a null view from createZetlet. An
   * attached old view is removed and destroyed before the lookup, so the last two failures leave
   * no template attached, while a blank id leaves the previous view in place.
   */
  private Boolean renderTemplate() {
    if (StringUtils.isBlank(hamburgerMenuTemplate)) {
      Logger.debug("Hamburger template ID is null/empty");
      return false;
    }

    // Only a view that still has a parent is detached and destroyed here.
    if (templateRootView != null && templateRootView.getParent() != null) {
      (((ViewGroup) templateRootView.getParent())).removeView(templateRootView);
      templateRootView.destroy();
      templateRootView = null;
    }

    TemplateInfo templateInfo = templateService.getTemplate(hamburgerMenuTemplate);

    if (templateInfo == null) {
      Logger.debug("Hamburger template wrapper is null");
      return false;
    }

    templateRootView = zetletService.createZetlet(getContext(), templateInfo.getTemplate());
    if (templateRootView == null) {
      Logger.debug("Hamburger template root view is null");
      return false;
    }

    // Errors raised inside the view are reported together with the template's id.
    templateRootView.setExceptionHandler(e -> templateErrorLogger.reportTemplatingError(templateInfo.getTemplateID(), e));

    return attachTemplateView(templateInfo, templateRootView);
  }

  private Boolean attachTemplateView(final TemplateInfo templateInfo, ZetletView templateRootView) {
    // Data is loaded into the view before it is added to the container.
    zetletService.loadTemplate(templateRootView, templateInfo.getDataTemplate(), appDataProvider.getData());
    hamburgerTemplateContainer.addView(templateRootView, lp);
    return true;
  }

  @Override
  protected String getAnalyticsName() {
    return HamburgerTemplateFragment.class.getSimpleName();
  }

  private void setupDrawerToggle() {
    // The two string resources are the toggle's accessibility descriptions for open and close;
    // drawerLayout is read as it is at this moment.
    ActionBarDrawerToggle nonDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.ok, R.string.cancel) {
      @Override
      public void onDrawerStateChanged(int newState) {
        // A refresh happens when the drawer starts settling and the drawer at gravity 3
        // (Gravity.LEFT) is not open, so opening from closed rebuilds the template before it
        // appears.
        if (newState == DrawerLayout.STATE_SETTLING) {
          if (drawerLayout != null && !drawerLayout.isDrawerOpen(3)) {
            refreshTemplateState();
          }
        }
      }
    };

    // The toggle is registered only if the host activity implements DrawerToggleHost.
    if (getActivity() instanceof DrawerToggleHost) {
      ((DrawerToggleHost) getActivity()).addDrawerToggle(nonDrawerToggle);
    }
  }

  /**
   * Stores the layout for the toggle's open check and adds a listener that logs one analytics
   * event on each open and each close.
   */
  public void attachDrawerListener(DrawerLayout drawerLayout, RelativeLayout hamburgerFragmentContainer) {
    this.drawerLayout = drawerLayout;
    this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {

      }

      @Override
      public void onDrawerOpened(View drawerView) {
        zetaAnalyticsManager.logEvent("Hamburger_Expanded", (Bundle) null);
      }

      @Override
      public void onDrawerClosed(View drawerView) {
        zetaAnalyticsManager.logEvent("Hamburger_Closed", (Bundle) null);
      }

      @Override
      public void onDrawerStateChanged(int newState) {

      }
    });
  }

  /**
   * Destroys the current template view before the view hierarchy is torn down.
   */
  @Override
  public void onDestroyView() {
    if (templateRootView != null) {
      templateRootView.destroy();
    }
    super.onDestroyView();
  }
}
