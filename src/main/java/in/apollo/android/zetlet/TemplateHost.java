/*
 * Lists the callbacks a host supplies to templates: API results as futures, deeplink widgets by
 * action event, a Room database per template id, template listener registration and intent
 * creation.
 */
package in.apollo.android.zetlet;

import android.content.Context;
import android.content.Intent;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.model.Api;
import in.apollo.android.zetlet.model.ApiResponse;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

public interface TemplateHost {
  com.google.common.util.concurrent.ListenableFuture<ApiResponse> observeTemplateModel(Api apiModel);
  DeeplinkWidget getWidget(String actionEvent);
  /**
   * Returns a Room database, keyed by template id.
   */
  android.arch.persistence.room.RoomDatabase getViewModel(String templateId);
  void registerTemplateListener(AppData.AppDataListener templateListener);
  Intent createIntent(Context context, String path, boolean isLocalPath);
}
