/*
 * A Gson TypeAdapter that refuses java.lang.Class values both ways by throwing
 * UnsupportedOperationException. The write message names the class.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class z_2 extends TypeAdapter<Object> {
    @Override
    public final Object read(JsonReader jsonReader) {
        throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        Class<?> cls = (Class) obj;
        throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + cls.getName() + ". Forgot to register a type adapter?");
    }
}
