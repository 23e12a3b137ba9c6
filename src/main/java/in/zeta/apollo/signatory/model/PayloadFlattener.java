/*
 * Turns payloads into lists of "path=value" strings that callers sort and join into a signable
 * string. flattenElement walks a Gson JSON tree. flattenObject walks a Java object's instance
 * fields by reflection, naming each by its @SerializedName value when present and recursing
 * through lists, arrays, maps and nested objects via flattenValue. Path segments are joined with
 * dots, and list or array positions become numeric segments. Fields declared on SignablePayload
 * and Object are skipped, so headers never enter the output, and a nested Signable contributes
 * only its signature.
 */
package in.zeta.apollo.signatory.model;

import com.google.common.base.Preconditions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PayloadFlattener {

    private PayloadFlattener() {}


    static List<String> flattenElement(String prefix, JsonElement element) {
        List<String> signableElements;
        // A null root yields nothing, while a nested null yields "path=null", since JsonNull
        // prints as null.
        if (element.isJsonNull()) {
            signableElements = prefix.isEmpty()
                               ? Collections.<String>emptyList()
                               : Collections.singletonList(prefix + "=" + element);
        } else if (element.isJsonPrimitive() || element.isJsonNull()) {
            if (element.getAsJsonPrimitive().isString()) {
                // for string value, get the unquoted and unescaped value.
                signableElements = Collections.singletonList(prefix + "=" + element.getAsString());
            } else {
                // Numbers and booleans use their JSON text, such as 1.5 or true.
                signableElements = Collections.singletonList(prefix + "=" + element);
            }
        } else if (element.isJsonObject()) {
            // Empty objects and arrays contribute no lines, so {"a":{}} flattens the same as {}.
            // For {"a":[true,"x"]}, the array gets prefix "a." and yields "a.0=true" and "a.1=x".
            prefix = prefix.isEmpty() ? prefix : prefix + ".";
            signableElements = new ArrayList<String>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                signableElements.addAll(flattenElement(prefix + entry.getKey(), entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            prefix = prefix.isEmpty() ? prefix : prefix + ".";
            JsonArray jsonArray = element.getAsJsonArray();
            signableElements = new ArrayList<String>();
            int i = 0;
            for (; i < jsonArray.size(); i++) {
                signableElements.addAll(flattenElement(prefix + i, jsonArray.get(i)));
            }
        } else {
            signableElements = Collections.emptyList();
        }
        return signableElements;
    }

    static List<String> flattenObject(String prefix, Object obj) {
        List<String> keys = new ArrayList<String>();
        // The list starts with the runtime class and then each superclass, so subclass fields come
        // before inherited ones; the order stops mattering once callers sort.
        List<Class> classes = getClassHierarchy(obj);

        for (Class clazz : classes) {
            if (clazz != SignablePayload.class && clazz != Object.class && clazz != null) {
                for (Field field : clazz.getDeclaredFields()) {
                    // static fields are not part of the signable string
                    if (field == null || !Modifier.isStatic(field.getModifiers())) {
                        keys.addAll(flattenField(prefix, obj, field));
                    }
                }
            }
        }
        return keys;
    }

    private static List<Class> getClassHierarchy(Object obj) {
        Class clazz = obj.getClass();
        List<Class> classes = new ArrayList<Class>();
        while (clazz != null) {
            classes.add(clazz);
            clazz = clazz.getSuperclass();
        }
        return classes;
    }


    private static List<String> flattenField(String prefix, Object obj, Field field) {
        List<String> keys;
        try {
            if (field.isSynthetic()) {
                keys = new ArrayList<String>();
            } else {
                field.setAccessible(true);
                // The runtime class of the value, not the declared field type, picks the branch in
                // flattenValue; a null value passes a null type.
                Object rawValue = obj == null ? null : field.get(obj);
                String fieldName = getSerializedName(field);
                keys = flattenValue(prefix, rawValue != null ? rawValue.getClass() : null, fieldName, rawValue);
            }
        } catch (IllegalAccessException e) {
            // A reflection access failure is rethrown unchecked, which aborts the whole signable
            // string.
            throw new RuntimeException(e);
        }
        return keys;
    }


    private static List<String> flattenValue(String prefix, Class<?> type, String name, Object value) {
        List<String> ret;
        // A null type covers null values and prints "name=null" through string concatenation;
        // boxed primitives print via toString.
        if (type == null || type.isPrimitive() || Number.class.isAssignableFrom(type) || Boolean.class
                .isAssignableFrom(type) || Character.class.isAssignableFrom(type)) {
            List<String> tmp = new ArrayList<String>();
            tmp.add(prefix + name + "=" + value);
            ret = tmp;
        } else if (String.class.isAssignableFrom(type)) {
            String unescaped = (String) value;
            List<String> tmp = new ArrayList<String>();
            tmp.add(prefix + name + "=" + unescaped);
            ret = tmp;
        } else if (Signable.class.isAssignableFrom(type)) {
            Signable signable = (Signable) value;
            // A nested signable must already carry a signature, which is emitted as the plain
            // value of this path; otherwise IllegalStateException is thrown.
            Preconditions.checkState(signable.isSigned(), "Nested SignableDocument should be signed.");
            ret = flattenValue(prefix, null, name, signable.getSignature());
        } else if (Enum.class.isAssignableFrom(type)) {
            // Enums sign as their constant name, not their ordinal.
            ret = flattenValue(prefix, null, name, ((Enum) value).name());
        } else if (List.class.isAssignableFrom(type) || type.isArray()) {
            List<?> valueList;
            if (type.isArray()) {
                valueList = Arrays.asList((Object[]) value);
            } else {
                valueList = (List<?>) value;
            }
            ret = flattenList(prefix, name, valueList);
        } else if (Map.class.isAssignableFrom(type)) {
            ret = flattenMap(prefix, name, (Map<?, ?>) value);
        } else {
            // Any other object is walked field by field under "name.", so a nested object's field
            // id becomes "name.id=...".
            ret = flattenObject(prefix + name + ".", value);
        }
        return ret;
    }

    private static List<String> flattenList(String prefix, String name, List<?> values) {
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < values.size(); i++) {
            // Each element is named by its index: a field tags holding ["a","b"] yields "tags.0=a"
            // and "tags.1=b".
            keys.addAll(flattenValue(prefix + name + ".", values.get(i).getClass(), i + "", values.get(i)));
        }
        return keys;
    }

    private static List<String> flattenMap(String prefix, String name, Map<?, ?> value) {
        Set<? extends Map.Entry<?, ?>> entrySet = value.entrySet();

        List<String> keys = new ArrayList<String>();

        for (Map.Entry<?, ?> mapEntry : entrySet) {
            // Non-string keys fail with IllegalStateException; a null value yields
            // "name.key=null".
            Preconditions.checkState(String.class.isAssignableFrom(mapEntry.getKey().getClass()), "Map keys have to be strings.");
            Class<?> type = mapEntry.getValue() != null ? mapEntry.getValue().getClass() : null;
            keys.addAll(flattenValue(prefix + name + ".", type, mapEntry.getKey().toString(), mapEntry.getValue()));
        }
        return keys;
    }


    private static String getSerializedName(Field field) {
        SerializedName serializedNameAnnotation = field.getAnnotation(SerializedName.class);
        // Falls back to the Java field name when the field has no @SerializedName annotation.
        return serializedNameAnnotation == null ? field.getName() : serializedNameAnnotation.value();
    }
}
