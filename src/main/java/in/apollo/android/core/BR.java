/*
 * Data-binding variable ids: 0 stands for all variables, 1 for config.
 */
package in.apollo.android.core;

public class BR {
  public static final int _all = 0;

  public static final int config = 1;
}
