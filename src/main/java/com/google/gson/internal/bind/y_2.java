/*
 * A Gson TypeAdapter that maps a JSON string to a StringBuilder and back through toString. Null
 * becomes JSON null and back. Reader and writer errors are rethrown unchanged.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class y_2 extends TypeAdapter<Object> {
    @Override
    public final Object read(JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // Numeric tokens are read as text too, so the number 42 becomes a StringBuilder
            // holding "42".
            return new StringBuilder(reader.nextString());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        try {
            // A null builder is written as JSON null rather than causing a NullPointerException.
            jsonWriter.value(sb == null ? null : sb.toString());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
