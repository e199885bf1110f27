package app.parser

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.Reader

/**
 * Reads a JSON array of strings (a word list) with a streaming reader.
 */
object JsonReaderParser {

    @JvmStatic
    fun parse(reader: Reader): List<String> {
        val list = ArrayList<String>()
        JsonReader(reader).use { json ->
            json.beginArray()
            while (json.hasNext()) {
                if (json.peek() == JsonToken.STRING) list.add(json.nextString()) else json.skipValue()
            }
            json.endArray()
        }
        return list
    }
}
