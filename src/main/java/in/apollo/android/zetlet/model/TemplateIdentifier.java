package in.apollo.android.zetlet.model;

/**
 * A template id with an optional qualifier that tells apart several cached renderings of it.
 */
public class TemplateIdentifier {

  private final String templateId;
  private final String qualifier;

  public TemplateIdentifier(String templateId, String qualifier) {
    this.templateId = templateId;
    this.qualifier = qualifier;
  }

  public String getTemplateId() {
    return templateId;
  }

  public String getQualifier() {
    return qualifier;
  }
}
