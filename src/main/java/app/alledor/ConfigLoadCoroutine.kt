/*
 * Emits the built-in AI art config once. It reads a raw resource, decodes it with NativeLib and
 * parses it as JSON. If the text is null or empty, or any step throws, it emits an empty list
 * instead.
 */
package app.alledor

import com.dorlevan.cam.R
import app.parser.JsonReaderParser
import com.blankj.nativelib.NativeLib
import kotlinx.coroutines.flow.FlowCollector
import util.ViewModelScopes
import java.io.StringReader

suspend fun FlowCollector<Any?>.ConfigLoadCoroutine(){
    // 读取并解码内置资源，为空或失败时发出空列表
    val remoteConfig = runCatching {
    ViewModelScopes.readRawString(R.raw.ai_art_config)?.takeIf { it.isNotEmpty() }?.let {
    JsonReaderParser.parse(StringReader(NativeLib.decode(it, null)))
    } ?: emptyList<Any>()
    }.getOrElse { emptyList<Any>() }
    emit(remoteConfig)
}
