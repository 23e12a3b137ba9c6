/*
 * Provides template lookup by id, either with the current element context or with one passed in.
 * It also handles adding and removing templates per collection, change listeners, and a flag for
 * clearing versions.
 */
package in.apollo.android.zetlet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public interface TemplateService {

  /**
   * Interface fields are implicitly public static final, so every implementation shares this one
   * subject; TemplateServiceImpl emits each changed template id on it.
   */
  io.reactivex.subjects.PublishSubject<String> templateChangeObservable = io.reactivex.subjects.PublishSubject.create();

  TemplateInfo getTemplate(String templateId);

  TemplateInfo getTemplateWithContext(String id, JsonObject context, String elementId, String elementType);

  List<String> getTemplateIds();

  void addTemplateUpdateListener(TemplateUpdateListener updateListener);

  public void addTemplateToCollection(String templateId, JsonElement template, String primaryCollectionId);

  public void removeTemplateFromCollection(String templateId, String primaryCollectionId);

  /**
   * Returns the fully resolved key for the current element context without loading the template.
   */
  public String getTemplateIdForContext(final String forTemplateId);

  public void clearTemplateVersions();

  TemplateInfo getCachedTemplate(final String cachedTemplateId);

  public interface TemplateUpdateListener {
     void onTemplateChanged(String templateID);
  }

}
