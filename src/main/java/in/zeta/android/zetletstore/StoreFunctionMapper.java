/*
 * Adapts a Kotlin one-argument function to RxJava's Function, letting StoreLoader pass a Gson
 * conversion to Single.map.
 */
package in.zeta.android.zetletstore;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class StoreFunctionMapper implements Function {

  private final Function1 function;

  StoreFunctionMapper(Function1 function) {
    this.function = function;
  }

  @Override
  public final Object apply(final Object value) {
    return function.invoke(value);
  }

}
