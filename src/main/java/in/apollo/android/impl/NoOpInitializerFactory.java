/*
 * A single enum constant serves as the injection factory, and every get returns a new, separate
 * NoOpInitializer.
 */
package in.apollo.android.impl;

import dagger.internal.Factory;

public enum NoOpInitializerFactory implements Factory<NoOpInitializer> {
  INSTANCE;

  @Override
  public NoOpInitializer get() {
    return new NoOpInitializer();
  }

  public static Factory<NoOpInitializer> getInstance() {
    return INSTANCE;
  }
}
