package in.zeta.android.associateditems;

/**
 * Forwards both arguments unchanged to the wrapped function and returns its result.
 */
final class BiFunctionWrapper implements b.b.d.c_2 {

    private final c.e.a.c_2 function;

    BiFunctionWrapper(c.e.a.c_2 function) {
        this.function = function;
    }

    @Override
    public final Object a(Object first, Object second) {
        return function.a(first, second);
    }
}
