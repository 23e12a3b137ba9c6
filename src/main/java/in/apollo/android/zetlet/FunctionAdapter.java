package in.apollo.android.zetlet;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to io.reactivex Function by passing apply's argument to invoke and returning the
 * result.
 */
final class FunctionAdapter implements io.reactivex.functions.Function {
   private final Function1 function;

   FunctionAdapter(Function1 function) {
      this.function = function;
   }

   @Override
   public final Object apply(Object value) {
      return this.function.invoke(value);
   }
}
