/*
 * Wraps a Gson instance as a Kotlin one-argument function whose invoke converts any object to a
 * Gson JsonElement tree. The name, owner and signature methods describe that bound Gson.toJsonTree
 * call to Kotlin reflection.
 */
package in.zeta.android.zetletstore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

// Function reference to Gson.toJsonTree.
final class KvGsonTreeFunction extends FunctionReference implements Function1 {
  KvGsonTreeFunction(Gson gson) {
    // Arity 1, with the Gson instance kept as the bound receiver that toJsonTree3 casts back.
    super(1, gson);
  }

  public final JsonElement toJsonTree3(Object src) {
    return ((Gson)this.receiver).toJsonTree(src);
  }

  public final String getName() {
    return "toJsonTree";
  }

  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(Gson.class);
  }

  public final String getSignature() {
    return "toJsonTree(Ljava/lang/Object;)Lcom/google/gson/JsonElement;";
  }

  public Object invoke(Object value) {
    return this.toJsonTree3(value);
  }

}
