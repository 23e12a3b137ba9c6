// Stand-in for com.eclipsesource.v8.V8 (J2V8: its native library has no Linux Arm build, so it loads
// nowhere but x86). The runtime runs its scripts on Mozilla Rhino (org.mozilla:rhino), the same on
// Arm and x86. Written from its callers V8DedicatedThread (createV8Runtime, executeScript,
// executeStringScript) and the binder that registers Java helpers on it (V8Object).
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * A JavaScript runtime; its global object is a V8Object. Scripts run one at a time, in the calling
 * thread; a script that throws ends in a RuntimeException carrying the script error.
 */
public class V8 extends V8Object {

    private static final ContextFactory CONTEXT_FACTORY = new ContextFactory();

    final ScriptableObject scope;

    private V8(ScriptableObject scope) {
        super(null, scope);
        this.scope = scope;
    }

    /**
     * A new runtime. With a {@code globalAlias} the global object is also reachable under that name.
     * {@code tempDirectory} is where J2V8 unpacks its native library; Rhino has none.
     */
    public static V8 createV8Runtime(String globalAlias, String tempDirectory) {
        Context cx = enter();
        try {
            ScriptableObject global = cx.initStandardObjects();
            if (globalAlias != null) {
                ScriptableObject.putProperty(global, globalAlias, global);
            }
            return new V8(global);
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = CONTEXT_FACTORY.enterContext();
        // Interpreted, as on Android; ES6 built-ins for the scripts.
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    Scriptable newObject() {
        Context cx = enter();
        try {
            return cx.newObject(scope);
        } finally {
            Context.exit();
        }
    }

    /** Runs a script; returns its completion value as plain Java (see V8Object). */
    public Object executeScript(String script) {
        return toNatural(evaluate(script));
    }

    /** Runs a script whose completion value is a string, and returns it. */
    public String executeStringScript(String script) {
        Object result = evaluate(script);
        if (!(result instanceof CharSequence)) {
            throw new IllegalStateException("Script result is not a string: " + Context.toString(result));
        }
        return result.toString();
    }

    private Object evaluate(String script) {
        checkReleased();
        Context cx = enter();
        try {
            return cx.evaluateString(scope, script, "script", 1, null);
        } finally {
            Context.exit();
        }
    }
}
