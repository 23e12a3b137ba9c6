package in.apollo.android.zetlet.resource;

import android.content.Context;

import javax.inject.Inject;

/**
 * Resolves drawable names used by templates ("file://" sources, placeholders) to resource ids of
 * the app package.
 */
public class ResourceProvider {

  private final Context context;

  @Inject
  public ResourceProvider(Context context) {
    this.context = context;
  }

  /**
   * 0 when the app has no drawable of that name.
   */
  public int getResourceId(String drawableName) {
    return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
  }
}
