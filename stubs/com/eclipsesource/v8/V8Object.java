// Stand-in for com.eclipsesource.v8.V8Object (J2V8, whose native library has no Linux Arm build):
// a JavaScript object of a V8 runtime that runs on Mozilla Rhino. Written for the binder that puts
// the templating engine's Java helpers (console, key-value store) into the runtime: a new object,
// added to the runtime under a name, with Java methods registered on it as JavaScript functions.
package com.eclipsesource.v8;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V8Object extends V8Value {

    final V8 runtime;
    final ScriptableObject object;

    /** A new empty object of the runtime. */
    public V8Object(V8 v8) {
        this(v8, (ScriptableObject) v8.newObject());
    }

    V8Object(V8 runtime, ScriptableObject object) {
        this.runtime = runtime;
        this.object = object;
    }

    private V8 runtime() {
        return runtime != null ? runtime : (V8) this;
    }

    /** Sets {@code key} on this object to the given object. */
    public V8Object add(String key, V8Value value) {
        checkReleased();
        ScriptableObject.putProperty(object, key, ((V8Object) value).object);
        return this;
    }

    /**
     * Makes {@code object.methodName(parameterTypes)} callable from JavaScript as
     * {@code jsFunctionName} on this object. JavaScript arguments are converted to the parameter
     * types (missing ones are null); the result comes back as a JavaScript value.
     */
    public V8Object registerJavaMethod(final Object javaObject, String methodName, String jsFunctionName,
            final Class<?>[] parameterTypes) {
        checkReleased();
        final Method method;
        try {
            method = javaObject.getClass().getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No method " + methodName + " on " + javaObject.getClass(), e);
        }
        BaseFunction function = new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                Object[] javaArgs = new Object[parameterTypes.length];
                for (int i = 0; i < parameterTypes.length; i++) {
                    javaArgs[i] = toJava(i < args.length ? args[i] : Undefined.instance, parameterTypes[i]);
                }
                try {
                    return toJs(method.invoke(javaObject, javaArgs), cx, scope);
                } catch (InvocationTargetException e) {
                    throw Context.throwAsScriptRuntimeEx(e.getCause());
                } catch (IllegalAccessException e) {
                    throw Context.throwAsScriptRuntimeEx(e);
                }
            }
        };
        ScriptRuntime.setFunctionProtoAndParent(function, runtime().scope);
        ScriptableObject.putProperty(object, jsFunctionName, function);
        return this;
    }

    private static Object toJava(Object value, Class<?> type) {
        if (value == null || value instanceof Undefined) {
            if (type == boolean.class) {
                return false;
            }
            return type.isPrimitive() ? Context.jsToJava(0, type) : null;
        }
        if (type == String.class) {
            return Context.toString(value);
        }
        if (type == Object.class) {
            return toNatural(value);
        }
        return Context.jsToJava(value, type);
    }

    /** A JavaScript value as plain Java: String, Integer or Double, Boolean, List, Map. */
    static Object toNatural(Object value) {
        if (value == null || value instanceof Undefined) {
            return null;
        }
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE
                    ? Integer.valueOf((int) number) : Double.valueOf(number);
        }
        if (value instanceof Boolean) {
            return value;
        }
        if (value instanceof NativeArray) {
            NativeArray array = (NativeArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.getLength(); i++) {
                list.add(toNatural(array.get(i, array)));
            }
            return list;
        }
        if (value instanceof Scriptable) {
            Scriptable scriptable = (Scriptable) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Object id : scriptable.getIds()) {
                String key = String.valueOf(id);
                map.put(key, toNatural(ScriptableObject.getProperty(scriptable, key)));
            }
            return map;
        }
        return value;
    }

    private static Object toJs(Object value, Context cx, Scriptable scope) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            Scriptable object = cx.newObject(scope);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                ScriptableObject.putProperty(object, String.valueOf(entry.getKey()), toJs(entry.getValue(), cx, scope));
            }
            return object;
        }
        if (value instanceof List || value.getClass().isArray()) {
            List<?> list = value instanceof List ? (List<?>) value : arrayToList(value);
            Object[] elements = new Object[list.size()];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = toJs(list.get(i), cx, scope);
            }
            return cx.newArray(scope, elements);
        }
        return Context.javaToJS(value, scope);
    }

    private static List<Object> arrayToList(Object array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Array.getLength(array); i++) {
            list.add(Array.get(array, i));
        }
        return list;
    }
}
