/*
 * Wraps Gson's reflective adapter so that any object it handles is written with null fields
 * included, whatever the writer was set to, while reading passes straight through. create first
 * asks a private ReflectiveTypeAdapterFactory for an adapter and only wraps the result when there
 * is one. That factory uses field names as written (IDENTITY) and Gson's default exclusion rules.
 */
package in.zeta.android.commons.util.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;

public final class NullSerializingTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Built with an empty instance-creator map, so objects built on read come only from Gson's
     * default construction.
     */
    private final ConstructorConstructor constructorConstructor = new ConstructorConstructor(Collections.emptyMap());
    private final ReflectiveTypeAdapterFactory adapterFactory = new ReflectiveTypeAdapterFactory(
            constructorConstructor,
            FieldNamingPolicy.IDENTITY,
            Excluder.DEFAULT,
            new JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor)
    );

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final TypeAdapter<T> delegateAdapter = adapterFactory.create(gson, type);
        // A null here means the reflective factory does not handle this type; returning null lets
        // Gson try its other factories.
        if (delegateAdapter == null) {
            return null;
        }

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                boolean oldSerializeNulls = out.getSerializeNulls();
                // Forcing true makes null fields come out as "field":null, and this holds for
                // nested values written during this same call too.
                out.setSerializeNulls(true);
                delegateAdapter.write(out, value);
                // Puts back the writer's own setting so values written after this one keep the
                // caller's null handling.
                out.setSerializeNulls(oldSerializeNulls);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return delegateAdapter.read(in);
            }
        };
    }
}
