/*
 * Single-element enum factory: the one INSTANCE is shared, but every get() constructs a fresh
 * AddMoneyFlowManager, so nothing is cached.
 */
package in.zeta.android;

import dagger.internal.Factory;

public enum SingletonFactory implements Factory<AddMoneyFlowManager> {
  INSTANCE;

  @Override
  public AddMoneyFlowManager get() {
    return new AddMoneyFlowManager();
  }

  public static Factory<AddMoneyFlowManager> instance() {
    return INSTANCE;
  }
}
