package in.apollo.android.javascript;

public final class V8Binder {
}
