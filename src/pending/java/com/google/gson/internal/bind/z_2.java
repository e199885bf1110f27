package com.google.gson.internal.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Refuses java.lang.Class in both directions, so an adapter for Class must be registered
 * explicitly.
 */
public final class z_2 extends eb.e0_2 {
    @Override
    public final Object b(JsonReader jsonReader) {
        throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
    }

    @Override
    public final void c(JsonWriter jsonWriter, Object obj) {
        Class<?> cls = (Class) obj;
        throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + cls.getName() + ". Forgot to register a type adapter?");
    }
}
