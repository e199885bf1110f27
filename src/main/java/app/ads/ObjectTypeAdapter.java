/*
 * A Gson type adapter that reads a JSON stream into plain Java values and writes through Gson's
 * default adapter for Object. read peeks at the next token, turns it into a case number through
 * JsonTokenSwitchMap, and then consumes exactly one whole value. It recurses into array elements
 * and object members, so the reader ends just past that value.
 */
package app.ads;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import kotlin.Result;
import kotlin.ResultKt;




import java.util.ArrayList;

/**
 * Reads any JSON value into plain values: arrays become ArrayList, objects go into a LinkedTreeMap through
 * put, and strings, numbers, booleans and null map directly. Nested values are read recursively.
 * Writing is handed to delegate.
 */
public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    /**
     * Taken from a fresh Gson instance and used only by write.
     */
    public final TypeAdapter<Object> delegate = new Gson().getAdapter(TypeToken.get(Object.class));

    @Override
    public final Object read(JsonReader jsonReader) {
        try {
            Object string;
            JsonReader jsonReader2 = jsonReader;
            JsonToken peek = jsonReader.peek();
            // A null peek maps to -1. Tokens mapped to 0, such as END_OBJECT or END_DOCUMENT,
            // reach the default branch.
            switch (peek == null ? -1 : JsonTokenSwitchMap.$SwitchMap$com$google$gson$stream$JsonToken[peek.ordinal()]) {
                case 1:
                    string = new ArrayList();
                    jsonReader.beginArray();
                    // Each recursive call consumes a whole nested element before hasNext is
                    // checked again.
                    while (jsonReader.hasNext()) {
                        ((ArrayList) string).add(read(jsonReader2));
                    }
                    jsonReader.endArray();
                    break;
                case 2:
                    string = new LinkedTreeMap<String, Object>();
                    jsonReader.beginObject();
                    // nextName is consumed before the member's value is read. If a key repeats,
                    // put keeps the last value read.
                    while (jsonReader.hasNext()) {
                        ((LinkedTreeMap<String, Object>) string).put(jsonReader.nextName(), read(jsonReader2));
                    }
                    jsonReader.endObject();
                    break;
                case 3:
                    string = jsonReader.nextString();
                    break;
                case 4:
                    // Every number is read as a double first, so integers beyond 2^53 may already
                    // have lost precision here.
                    double nextDouble = jsonReader.nextDouble();
                    // Values above Long.MAX_VALUE stay Double, because casting them to long would
                    // clamp them.
                    if (nextDouble > 9.223372036854776E18d) {
                        string = Double.valueOf(nextDouble);
                        break;
                    }
                    long j = (long) nextDouble;
                    // Whole numbers become Integer when they fit, otherwise Long.
                    if (nextDouble == j) {
                        // toIntExact throws when the value is outside the int range. The throwable
                        // is wrapped as a Result failure and checked below. For example, 3.0
                        // becomes Integer 3, 5000000000.0 becomes Long 5000000000, and 2.5 fails
                        // the equality check and stays Double 2.5.
                        try {
                            string = Integer.valueOf(Math.toIntExact(j));
                        } catch (Throwable th) {
                            string = ResultKt.createFailure(th);
                        }
                        if (!(string instanceof Result.Failure)) {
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
                    // Reached for a null peek and for structural tokens that cannot start a value.
                    throw new IllegalStateException();
            }
            return string;
        } catch (Throwable throwable) {
            // Any failure, including an IOException from the reader, goes up unchanged even though
            // read declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws java.io.IOException {
        this.delegate.write(jsonWriter, obj);
    }

    // Rethrows any throwable, including checked reader exceptions, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing a checked type here. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
