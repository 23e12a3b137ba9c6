/*
 * Shows a templated view over a gradient background and closes when touched outside its window.
 * onCreate injects services, sets the layout and binds views, then reads the template id, JSON
 * data and title from Intent extras, sets up the toolbar and renders. Rendering looks up the
 * template by id, builds a ZetletView from it, attaches an error reporter, fills it with the data
 * and adds it to the layout. Any missing input stops rendering and leaves the layout empty. The
 * view is destroyed in onDestroy.
 */
package in.zeta.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.TemplateToolbarBinding;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

public class GenericTemplatedViewActivity extends BaseActivity<TemplateToolbarBinding> implements
    ZetletView.ActionHandler {

  public static final String ARG_TEMPLATE_ID = "templateId";
  public static final String ARG_TEMPLATE_DATA = "templateData";
  public static final String ARG_ACTIVITY_TITLE = "title";

  private static final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  public final Gson gson = new Gson();
  @Inject ZetletService zetletService;
  @Inject TemplateService templateService;
  @Inject TemplateErrorReporter templateErrorLogger;
  @BindView(R.id.template_view) RelativeLayout templateLayout;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.bg_view) ImageView bgView;
  private JsonObject templateData;
  private String templateId;
  private ZetletView rootView;
  private String title;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection comes first because renderTemplate, reached later in onCreate, uses the injected
    // services.
    ZetaApplication.getComponent(this).inject(this);
    setContentLayout(R.layout.generic_templated_view_activity);
    ButterKnife.bind(this);

    configureWindow();
    readIntentExtras();
    setupViews();
  }

  private void readIntentExtras() {
    // When the extra is missing, gson returns null here, and renderTemplate then logs and skips.
    templateData = gson.fromJson(getIntent().getStringExtra(ARG_TEMPLATE_DATA), JsonObject.class);
    templateId = getIntent().getStringExtra(ARG_TEMPLATE_ID);
    title = getIntent().getStringExtra(ARG_ACTIVITY_TITLE);
  }

  private void configureWindow() {
    bgView.setImageResource(R.drawable.bg_gradient_v3);
    // Sets the window's enter and exit animations to the fade style.
    getWindow().getAttributes().windowAnimations = R.style.FadeInDialogAnimation;
    setFinishOnTouchOutside(true);
  }

  private void setupViews() {
    setupToolbar();
    renderTemplate();
  }

  private void setupToolbar() {
    toolbarTitle.setText(title);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
  }

  private void renderTemplate() {
    if (templateData == null) {
      Timber.w(new IllegalStateException("Null Template data"), "Cannot add templated view");
      return;
    }

    if (StringUtils.isBlank(templateId)) {
      Timber
          .w(new IllegalStateException("Null or empty Template id"), "Cannot add templated view");
      return;
    }

    // A template the service does not know ends rendering without any log.
    TemplateInfo tpl = templateService.getTemplate(templateId);
    if (null == tpl) {
      return;
    }

    rootView = zetletService.createZetlet(this, tpl.getTemplate());
    if (null == rootView) {
      Timber.e("Template not found: " + templateId);
      return;
    }

    // Errors raised inside the template are reported with the template id instead of being thrown
    // on.
    rootView.setExceptionHandler(
        e -> templateErrorLogger.reportTemplatingError(templateId, e)
    );

    // Populate the template
    zetletService.loadTemplate(rootView, tpl.getDataTemplate(), templateData);
    // Add the template view to layout
    templateLayout.addView(rootView, layoutParams);
  }

  @Override
  public boolean handle(List<ZetletAction> actions) {
    Timber.d("On handle actions called with actions: " + Arrays.toString(actions.toArray()));
    ElementUtils.dispatchActions(actions, "tap");
    return false;
  }

  @Override
  protected void onDestroy() {
    // rootView stays null when rendering stopped early, so the null check is needed.
    if (null != rootView) {
      rootView.destroy();
    }
    super.onDestroy();
  }
}
