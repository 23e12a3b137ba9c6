/*
 * Dagger subcomponent through which UI classes get their dependencies. The inject methods fill the
 * injected members of a drawer fragment, four camera, gallery and file-picker activities, and two
 * dialogs. The getters hand out shared instances such as the analytics manager, theme manager,
 * permission scenario source, templating data and drawer host.
 */
package in.apollo.android;

import dagger.Subcomponent;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.ui.activity.ClickFromCameraActivity;
import in.apollo.android.ui.activity.CustomCameraActivity;
import in.apollo.android.ui.activity.FilePickerActivity;
import in.apollo.android.ui.activity.PickFromGalleryActivity;
import in.apollo.android.ui.dialogs.AppDialog;
import in.apollo.android.ui.dialogs.ConfirmationDialog;
import in.apollo.android.ui.fragment.DrawerFragment;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.permissions.scenario.config.ScenarioConfigSource;
import in.zeta.apollo.themeconfig.ThemeManager;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

@Subcomponent
public interface AppSubcomponent {
  /**
   * Each getter is identified by its return type rather than its name. This one provides the
   * ZetaAnalyticsManager, and getUtilities, getAlertManager and getZetletProvider likewise return
   * CountryCodeProvider, ZetletService and TemplateService.
   */
  ZetaAnalyticsManager getCoreComponent();

  void inject(DrawerFragment drawerFragment);

  void inject(ClickFromCameraActivity clickFromCameraActivity);

  void inject(CustomCameraActivity customCameraActivity);

  void inject(FilePickerActivity filePickerActivity);

  void inject(PickFromGalleryActivity pickFromGalleryActivity);

  void inject(ConfirmationDialog confirmationDialog);

  void inject(AppDialog appDialog);

  ThemeManager getThemeConfigs();

  BindingViewModel getBindingViewModel();

  CountryCodeProvider getUtilities();

  ScenarioConfigSource getPermissionScenario();

  ZetletService getAlertManager();

  DrawerCallbacks getDrawerHost();

  TemplateService getZetletProvider();

  AppData getTemplatingEngine();
}
