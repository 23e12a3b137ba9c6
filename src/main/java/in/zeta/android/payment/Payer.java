/*
 * Wraps a ResourceDescriptor as the payer inside PaymentAttributes.
 */
package in.zeta.android.payment;

public class Payer {
    private ResourceDescriptor resource;

    public Payer(ResourceDescriptor resource) {
        this.resource = resource;
    }
}
