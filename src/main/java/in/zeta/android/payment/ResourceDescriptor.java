/*
 * Describes a payment resource by id, type, payment mode, owner and a map of extra info, filled
 * from a builder. The KEY_RESOURCE_INFO constants are named as keys for that info map.
 */
package in.zeta.android.payment;

import java.util.Map;

public class ResourceDescriptor {

  public static final String KEY_RESOURCE_INFO_APP_VERSION = "appVersion";
  public static final String KEY_RESOURCE_INFO_OS = "os";
  public static final String KEY_RESOURCE_INFO_USER_JID = "jid";
  public static final String KEY_RESOURCE_INFO_PHONE_NUMBER = "phoneNumber";
  public static final String KEY_RESOURCE_INFO_DEVICE_ID = "deviceId";
  public static final String KEY_RESOURCE_INFO_TAGGED_CARD_8X4 = "taggedCard.8x4";
  public static final String KEY_RESOURCE_INFO_TAGGED_CARD_ID = "taggedCard.id";

  private final String id;
  private final ResourceType type;
  private final PaymentMode paymentMode;
  private final String owner;
  private final Map<String, String> resourceInfo;

  /**
   * Public, so a descriptor can be made from a builder directly as well as through build; the
   * builder's fields are copied as they stand, nulls included.
   */
  public ResourceDescriptor(ResourceDescriptorBuilder resourceDescriptorBuilder) {
    this.id = resourceDescriptorBuilder.id;
    this.type = resourceDescriptorBuilder.type;
    this.paymentMode = resourceDescriptorBuilder.paymentMode;
    this.owner = resourceDescriptorBuilder.owner;
    this.resourceInfo = resourceDescriptorBuilder.resourceInfo;
  }


  public enum ResourceType {SUPER_CARD, MOBILE, SUPER_TAG, SUPER_ID, PAYMENT_GATEWAY};

  public enum PaymentMode {SHOP_ID, QR_CODE, UNKNOWN, APP_TO_APP}

  public static class ResourceDescriptorBuilder {
    private String id;
    private ResourceType type;
    private PaymentMode paymentMode;
    private String owner;
    private Map<String, String> resourceInfo;

    public ResourceDescriptorBuilder withId(String id) {
      this.id = id;
      return this;
    }

    public ResourceDescriptorBuilder withType(ResourceType type) {
      this.type = type;
      return this;
    }

    public ResourceDescriptorBuilder withPaymentMode(PaymentMode paymentMode) {
      this.paymentMode = paymentMode;
      return this;
    }

    /**
     * The map is stored by reference, not copied.
     */
    public ResourceDescriptorBuilder withResourceInfo(Map<String, String> resourceInfo) {
      this.resourceInfo = resourceInfo;
      return this;
    }


    /**
     * Can be called with no setters used, giving a descriptor whose fields are all null.
     */
    public ResourceDescriptor build() {
      return new ResourceDescriptor(this);
    }
  }

  @Override
  public String toString(){
    // type, paymentMode and resourceInfo must be non-null here, as name() and toString() are
    // called on them; id and owner may be null and print as "null".
    return "id = " + id + ", type = " + type.name() + ", paymentMode = " + paymentMode.name() + ", owner = " + owner
                                                                                                + ", paymentMode = " + resourceInfo.toString();
  }
}
