package in.apollo.android.zetlet;

import android.util.LruCache;

/**
 * The most recently used templates, by template id.
 */
public class TemplateCache {

  private final LruCache<String, TemplateInfo> cache;

  public TemplateCache(int size) {
    this.cache = new LruCache<>(size);
  }

  public TemplateInfo get(String templateId) {
    return cache.get(templateId);
  }

  public void put(String templateId, TemplateInfo templateInfo) {
    cache.put(templateId, templateInfo);
  }

  /**
   * Asked when the stored template changed: a cached copy is then out of date and is dropped, so
   * the next load reads the stored one. True when a copy was cached.
   */
  public boolean isStale(String templateId) {
    return cache.remove(templateId) != null;
  }
}
