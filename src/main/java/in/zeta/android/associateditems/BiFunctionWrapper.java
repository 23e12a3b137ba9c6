/*
 * Adapts a Kotlin two-argument function to an RxJava BiFunction by passing apply's two arguments
 * to invoke and returning its result.
 */
package in.zeta.android.associateditems;

final class BiFunctionWrapper implements io.reactivex.functions.BiFunction {

    private final kotlin.jvm.functions.Function2 function;

    BiFunctionWrapper(kotlin.jvm.functions.Function2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object first, Object second) {
        return function.invoke(first, second);

    }
}
