// Stand-in for com.eclipsesource.v8.V8Value (J2V8, whose native library has no Linux Arm build):
// the runtime and its objects run on Mozilla Rhino instead. See V8.
package com.eclipsesource.v8;

/** A Java handle on a value of a V8 runtime. After release() the handle cannot be used. */
public abstract class V8Value {

    private boolean released;

    V8Value() {
    }

    public void release() {
        released = true;
    }

    void checkReleased() {
        if (released) {
            throw new IllegalStateException("Object released");
        }
    }
}
