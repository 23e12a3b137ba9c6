package in.zeta.android.zetletstore;

import b.b.d.g_2;

import c.e.a.b_2;

/**
 * Passes each value unchanged to the wrapped function and returns that function's result.
 */
final class KvFunctionMapper implements g_2 {

  private final b_2 function;

  KvFunctionMapper(b_2 function) {
    this.function = function;
  }

  @Override
  public final Object a(final Object t) {
    return function.invoke(t);
  }

}
