/*
 * Supplies an amount as a boxed Long, so an implementation can return null.
 */
package in.zeta.android.wallet;

public interface AmountProvider {
    Long getAmount();
}
