/*
 * Extracts one module's entry from a module-response JSON string and passes it downstream. When
 * the incoming JSON yields no content, it falls back to a config decoded from a bundled raw
 * resource. Mode 0 emits the content list, and any other mode emits the module object itself or
 * null. Parse errors are swallowed, so a malformed string still produces one downstream emission.
 */
package actiontask

import com.blankj.nativelib.NativeLib
import com.dorlevan.cam.shared.data.bean.ContentDTO
import com.dorlevan.cam.shared.data.bean.ModuleDTO
import com.dorlevan.cam.shared.data.bean.ModuleResponseBean
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import util.ViewModelScopes

class ModuleParseCollector(
    private val downstream: FlowCollector<Any?>,
    private val moduleKey: String,
    private val mode: Int
) : FlowCollector<Any?> {

    /**
     * Each value must be a non-null String; anything else makes the cast throw.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                value as String
                val contentList = arrayListOf<ContentDTO>()
                // An empty string skips parsing and goes straight to the fallback.
                if (value.isNotEmpty()) {
                    try {
                        val moduleBean = Gson().fromJson(value, ModuleResponseBean::class.java) as ModuleResponseBean
                        if (moduleBean.data?.get(moduleKey) != null) {

                            moduleBean.data!![moduleKey]?.moduleContent?.let {
                                contentList.addAll(it)
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }

                if ("1.6.6".contains("dev")) contentList.clear()

                // The fallback runs when the module is missing, has no content or failed to parse;
                // if the fallback also lacks the key, an empty list is emitted.
                if (contentList.isEmpty()) {
                    val cfgStr = NativeLib.decodeRaw(ViewModelScopes.readRawString(2131755020), null)
                    try {
                        val moduleBean =
                            Gson().fromJson(cfgStr, ModuleResponseBean::class.java) as ModuleResponseBean
                        if (moduleBean.data?.get(moduleKey) != null) {

                            moduleBean.data!![moduleKey]?.moduleContent?.let {
                                contentList.addAll(it)
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }
                downstream.emit(contentList)
            }

            else -> {
                value as String
                val contentList = arrayListOf<ContentDTO>()
                // In this branch the module object from the incoming JSON is kept even when its
                // content is empty, unless the fallback supplies one.
                var moduleData: ModuleDTO? = null
                if (value.isNotEmpty()) {
                    try {
                        val moduleBean = Gson().fromJson(value, ModuleResponseBean::class.java) as ModuleResponseBean
                        if (moduleBean.data?.get(moduleKey) != null) {
                            moduleData = moduleBean.data!![moduleKey]
                            moduleData?.moduleContent?.let {
                                contentList.addAll(it)
                            }
                        }
                    } catch (ex: Exception) {
                        moduleData = null
                    }
                }

                if ("1.6.6".contains("dev")) contentList.clear()

                if (contentList.isEmpty()) {
                    val cfgStr = NativeLib.decodeRaw(ViewModelScopes.readRawString(2131755020), null)
                    try {
                        val moduleBean =
                            Gson().fromJson(cfgStr, ModuleResponseBean::class.java) as ModuleResponseBean
                        if (moduleBean.data?.get(moduleKey) != null) {
                            val fallbackData = moduleBean.data!![moduleKey]
                            fallbackData?.moduleContent?.let {
                                contentList.addAll(it)
                            }
                            // Example: the incoming JSON has the module with an empty content
                            // list, and the fallback holds the module too, so the fallback's
                            // object replaces the incoming one.
                            moduleData = fallbackData
                        }
                    } catch (ex: Exception) {
                    }
                }

                // This is null when neither source contains the module key.
                downstream.emit(moduleData)
            }
        }
    }
}
