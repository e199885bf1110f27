/*
 * Loads the filter word list from a raw resource: the text is decoded with NativeLib and parsed by
 * JsonReaderParser, then copied into _searchHintFlow and emitted on lensCategoryFlow.
 */
package app.alledor

import android.util.Log
import app.parser.JsonReaderParser
import com.blankj.nativelib.NativeLib
import java.io.StringReader
import java.util.ArrayList
import util.ViewModelScopes

suspend fun AlleDorViewModel.loadFilterWords() {
    // Any exception while reading, decoding or parsing is captured here and leaves both flows
    // unchanged.
    val result = runCatching {
        var last = System.currentTimeMillis()
        // A missing or empty resource yields null, which also skips both updates.
        ViewModelScopes.readRawString(2131755017)?.takeIf { it.isNotEmpty() }
            ?.let {
                JsonReaderParser.parse(
                    StringReader(
                        NativeLib.decode(it, null)
                    )
                ).also {
                    Log.e("AlleDorViewModel", "loadAiFilterWords: time = ${(System.currentTimeMillis() - last) / 1000}s")
                }
            }
    }
    result.exceptionOrNull()
    result.onSuccess {
        it?.also { list ->
            _searchHintFlow.value = ArrayList(list)
            Log.e("AlleDorViewModel", "loadAiFilterWords: ${list.size}")
            lensCategoryFlow.emit(list)
        }
    }
}
