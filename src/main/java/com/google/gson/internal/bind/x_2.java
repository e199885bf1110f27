/*
 * A Gson TypeAdapter that reads a JSON value as a LazilyParsedNumber holding its raw text and
 * writes it back as a number. A JSON null reads as null. Reader and writer errors are rethrown
 * unchanged.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class x_2 extends TypeAdapter<Object> {
    @Override
    public final Object read(JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // nextString also accepts numeric tokens and returns their text, so parsing is
            // deferred to the LazilyParsedNumber.
            return new LazilyParsedNumber(reader.nextString());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) {
        // Any object that is not a LazilyParsedNumber fails here with ClassCastException.
        LazilyParsedNumber stringWrapper = (LazilyParsedNumber) obj;
        try {
            writer.value(stringWrapper);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable leaves as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
