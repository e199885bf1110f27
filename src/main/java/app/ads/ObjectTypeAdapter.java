package app.ads;

import ba.k1_2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import eb.e0_2;
import eb.n_2;

import net.rallazo.m_2;

import ib.a_2;

import qf.l_2;

import java.util.ArrayList;

/**
 * Reads any JSON value into plain values: arrays become ArrayList, objects go into m_2 through
 * put, and strings, numbers, booleans and null map directly. Nested values are read recursively.
 * Writing is handed to delegate.
 */
public final class ObjectTypeAdapter extends e0_2 {
    public final e0_2 delegate = new n_2().d(new a_2<>(Object.class));

    @Override
    public final Object b(JsonReader jsonReader) {
        try {
            Object string;
            JsonReader jsonReader2 = jsonReader;
            JsonToken peek = jsonReader.peek();
            // A null peek maps to -1 and unlisted tokens map to 0. Both reach the default case and
            // throw, for example when the next token is END_OBJECT.
            switch (peek == null ? -1 : JsonTokenSwitchMap.$SwitchMap$com$google$gson$stream$JsonToken[peek.ordinal()]) {
                case 1:
                    string = new ArrayList();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        ((ArrayList) string).add(b(jsonReader2));
                    }
                    jsonReader.endArray();
                    break;
                case 2:
                    string = new m_2();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        ((m_2) string).put(jsonReader.nextName(), b(jsonReader2));
                    }
                    jsonReader.endObject();
                    break;
                case 3:
                    string = jsonReader.nextString();
                    break;
                case 4:
                    double nextDouble = jsonReader.nextDouble();
                    // Values above the long range stay Double, since the long cast below would
                    // clamp them.
                    if (nextDouble > 9.223372036854776E18d) {
                        string = Double.valueOf(nextDouble);
                        break;
                    }
                    // Numbers are read as double first, so integers beyond 2^53 may already have
                    // lost precision. For example, 3.0 gives Integer 3, 3.5 gives Double 3.5, and
                    // 3000000000 overflows int and gives Long 3000000000.
                    long j = (long) nextDouble;
                    // Whole numbers become Integer when they fit, otherwise Long.
                    if (nextDouble == j) {
                        try {
                            string = Integer.valueOf(Math.toIntExact(j));
                        } catch (Throwable th) {
                            // An int overflow does not escape here; the value falls through to the
                            // Long below.
                            string = k1_2.g(th);
                        }
                        if (l_2.c(string) == null) {
                            break;
                        }
                        string = Long.valueOf(j);
                        break;
                    }
                    string = Double.valueOf(nextDouble);
                    break;
                case 5:
                    string = Boolean.valueOf(jsonReader.nextBoolean());
                    break;
                case 6:
                    jsonReader.nextNull();
                    string = null;
                    break;
                default:
                    throw new IllegalStateException();
            }
            return string;
        } catch (Throwable throwable) {
            // Any failure, including the reader's IOException, propagates as the original
            // throwable without wrapping.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void c(JsonWriter jsonWriter, Object obj) {
        this.delegate.c(jsonWriter, obj);
    }

    // Rethrows any throwable, including checked reader exceptions, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable object is the one thrown.
        throw (T) thrown;
    }
}
