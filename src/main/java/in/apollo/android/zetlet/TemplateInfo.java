/*
 * Holds one resolved template: its id, JSON body, data template text, field ordering, expected
 * data, mappings and collection id.
 */
package in.apollo.android.zetlet;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class TemplateInfo {

  private final String        templateID;
  private final JsonObject    template;
  private final String        dataTemplate;
  /**
   * Context field names whose values TemplateServiceImpl joins with "_", in this order, to build a
   * mapping key.
   */
  private final List<String>  fieldOrdering;
  private final List<String>  expectedData;
  /**
   * Maps a joined context key, or the wildcard "*", to the suffix TemplateServiceImpl appends to a
   * template key.
   */
  private final Map<String, String> mappings;
  private final String        collectionId;

  /**
   * Stores the given references as they are, without copying the lists or the map.
   */
  public TemplateInfo(String templateID, JsonObject template, String dataTemplate,
                      List<String> fieldOrdering, List<String> expectedData, Map<String, String> mappings, final String collectionId) {
    this.templateID = templateID;
    this.template = template;
    this.dataTemplate = dataTemplate;
    this.fieldOrdering = fieldOrdering;
    this.expectedData = expectedData;
    this.mappings = mappings;
    this.collectionId = collectionId;
  }

  public String getTemplateID() {
    return templateID;
  }

  public JsonObject getTemplate() {
    return template;
  }

  public String getDataTemplate() {
    return dataTemplate;
  }

  public List<String> getFieldOrdering() {
    return fieldOrdering;
  }

  public Map<String, String> getMappings() {
    return mappings;
  }

}
