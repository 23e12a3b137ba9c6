package in.apollo.android.javascript;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Exposes a Java helper to the scripts as a global object: every public method of the helper
 * (those it declares or inherits below Object) becomes a function of the same name on it.
 */
public final class V8Binder {

    private V8Binder() {
    }

    /**
     * For overloaded methods only the first one found is bound, since a script function has one
     * signature.
     */
    public static void bind(String name, Object javaObject, V8 v8) {
        V8Object jsObject = new V8Object(v8);
        Set<String> bound = new HashSet<>();
        for (Method method : javaObject.getClass().getMethods()) {
            if (method.getDeclaringClass() == Object.class || Modifier.isStatic(method.getModifiers())
                || !bound.add(method.getName())) {
                continue;
            }
            jsObject.registerJavaMethod(javaObject, method.getName(), method.getName(), method.getParameterTypes());
        }
        v8.add(name, jsObject);
        jsObject.release();
    }
}
