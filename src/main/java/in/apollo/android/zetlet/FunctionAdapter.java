package in.apollo.android.zetlet;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to b.b.d.g_2 by passing a's argument to invoke and returning the
 * result.
 */
final class FunctionAdapter implements b.b.d.g_2 {
   private final Function1 function;

   FunctionAdapter(Function1 function) {
      this.function = function;
   }

   @Override
   public final Object a(Object p1) {
      return this.function.invoke(p1);
   }
}
