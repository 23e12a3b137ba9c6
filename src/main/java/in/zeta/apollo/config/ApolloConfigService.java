package in.zeta.apollo.config;

/**
 * Identity of this app at the Apollo backend: the app id, the tenant it belongs to and the product
 * (SDK auth) id it was registered under.
 */
public class ApolloConfigService {
    private final String appId;
    private final Long tenantId;
    private final String productId;

    public ApolloConfigService(String appId, Long tenantId, String productId) {
        this.appId = appId;
        this.tenantId = tenantId;
        this.productId = productId;
    }

    public String getAppId() {
        return appId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public String getProductId() {
        return productId;
    }
}
