/*
 * At class load, builds an int table indexed by JsonToken ordinal. The six tokens that start a
 * value get case numbers 1 to 6, and every other token, such as END_ARRAY or NAME, keeps 0.
 */
package app.ads;

import com.google.gson.stream.JsonToken;

// Maps JsonToken ordinals to the switch cases used by ObjectTypeAdapter.
public abstract class JsonTokenSwitchMap {
    public static final int[] $SwitchMap$com$google$gson$stream$JsonToken;

    static {
        // Sized from JsonToken.values(), so every token's ordinal is a valid index.
        int[] mapping = new int[JsonToken.values().length];
        mapping[JsonToken.BEGIN_ARRAY.ordinal()] = 1;
        mapping[JsonToken.BEGIN_OBJECT.ordinal()] = 2;
        mapping[JsonToken.STRING.ordinal()] = 3;
        mapping[JsonToken.NUMBER.ordinal()] = 4;
        mapping[JsonToken.BOOLEAN.ordinal()] = 5;
        mapping[JsonToken.NULL.ordinal()] = 6;
        $SwitchMap$com$google$gson$stream$JsonToken = mapping;
    }
}
