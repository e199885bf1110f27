/*
 * Holds the filter editor's state: flows for the open adjustment type, the category name and a
 * loaded flag; the per-category filter lists; and a six-stage GPUImage filter group. setFilterType
 * snapshots currentValues whenever an adjustment opens. applyFilterValue stores a slider value
 * under the current type and maps it onto the matching stage. resetAllFilterValues replays a map
 * of values by temporarily switching the type so that each value reaches applyFilterValue.
 * loadFilterJson turns asset JSON into Filter lists on the IO dispatcher.
 */
package app.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.DrawableUtils
import app.util.appContext
import com.google.gson.Gson
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.filter2.Filter
import com.dorlevan.cam.fragment.filter2.FilterJsonBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.buffer
import okio.source
import org.json.JSONObject

class FilterViewModel : ViewModel() {
    /**
     * An empty string means no adjustment is open; setFilterType takes no snapshot for it.
     */
    val typeFlow = MutableStateFlow("")
    val typeState = typeFlow.asStateFlow()
    val nameFlow = MutableStateFlow("Color")
    val nameState = nameFlow.asStateFlow()
    val loadingFlow = MutableStateFlow(false)
    val loadingState = loadingFlow.asStateFlow()

    init {
        MutableStateFlow(0)
    }

    var colorIndex = -1
    var seasonIndex = -1
    var senseIndex = -1
    var timeIndex = -1

    /**
     * The order matches the five list fields below, and nameFlow starts at the first entry.
     */
    val categoryNames = listOf("Color", "Season", "Sense", "Time", "Tranquil")
    /**
     * These names are the keys used by defaultValues and by the when in applyFilterValue.
     */
    val defaultFilters = arrayListOf(
        Filter("Filter", R.drawable.ic_filter, 0),
        Filter("Bright", R.drawable.ic_light, 0),
        Filter("Contrast", R.drawable.ic_contrast, 0),
        Filter("Sharpen", R.drawable.ic_sharpen, 0),
        Filter("Saturation", R.drawable.ic_saturation, 0),
        Filter("Warmth", R.drawable.ic_temperature, 0)
    )
    val colorFilters = arrayListOf<Filter>()
    val seasonFilters = arrayListOf<Filter>()
    val senseFilters = arrayListOf<Filter>()
    val timeFilters = arrayListOf<Filter>()
    val tranquilFilters = arrayListOf<Filter>()

    /**
     * The stage order set in init fixes the indices that applyFilterValue casts: 0 white balance,
     * 1 brightness, 2 contrast, 3 sharpen, 4 saturation, 5 lookup. Reordering the addFilter calls
     * breaks those casts.
     */
    val gpuFilterGroup = GPUImageFilterGroup(null)

    /**
     * Each default maps to a neutral stage: Bright 50 gives brightness (50-50)/50 = 0, Contrast 25
     * gives 25/25 = 1, Saturation 50 gives 1, Sharpen 50 gives 0, Warmth 33 gives 4000+990 = 4990,
     * and Filter 100 gives intensity 1.
     */
    val defaultValues = hashMapOf<String, Int>().apply {
        putAll(arrayOf("Bright" to 50, "Contrast" to 25, "Saturation" to 50, "Sharpen" to 50, "Warmth" to 33))
        this["Filter"] = 100
    }
    /**
     * Starts as a copy of the defaults and is overwritten by every applyFilterValue call.
     */
    val currentValues = HashMap<String, Int>().also { it.putAll(defaultValues) }
    var loadPhase = 0
    var pendingPhase = 0

    /**
     * The values as they were when the current adjustment was opened.
     */
    val initialValues = HashMap<String, Int>()

    /**
     * Valid only while the group keeps the order added in init.
     */
    val lookupFilter: GPUImageLookupFilter
        get() = gpuFilterGroup.filters[5] as GPUImageLookupFilter

    init {
        val filter1 = GPUImageWhiteBalanceFilter()
        val filter2 = GPUImageBrightnessFilter()
        val filter3 = GPUImageContrastFilter()
        val filter4 = GPUImageSharpenFilter()
        val filter5 = GPUImageSaturationFilter()
        // The lookup stage starts without a bitmap, so applyFilterValue skips setting its
        // intensity until one is set.
        val filter6 = GPUImageLookupFilter().also { it.setBitmap(null) }
        gpuFilterGroup.addFilter(filter1)
        gpuFilterGroup.addFilter(filter2)
        gpuFilterGroup.addFilter(filter3)
        gpuFilterGroup.addFilter(filter4)
        gpuFilterGroup.addFilter(filter5)
        gpuFilterGroup.addFilter(filter6)
        GPUImageFilterGroup(gpuFilterGroup.filters)
    }

    /**
     * A non-empty type copies currentValues into initialValues, recording the values as they were
     * when this adjustment opened. The type itself is published from a coroutine on
     * viewModelScope.
     */
    fun setFilterType(type: String) {
        if (type.isNotEmpty()) {
            initialValues.clear()
            initialValues.putAll(currentValues)
        }
        viewModelScope.launch {
            typeFlow.value = type
        }
    }

    /**
     * Puts every listed value back and applies it to its filter.
     */
    fun resetAllFilterValues(values: Map<String, Int>) {
        // The open type is saved because applyFilterValue keys on typeState. Each entry switches
        // the type to its name so the value lands on the right stage, and the original type is
        // restored afterwards. Collectors may observe the intermediate names.
        val type = typeFlow.value
        values.forEach { (name, value) ->
            typeFlow.value = name
            applyFilterValue(value.toFloat())
        }
        typeFlow.value = type
    }

    /**
     * Stores f truncated to Int under the current type, then converts it for that stage; an empty
     * or unknown type only stores the value. For Warmth, 100 gives temperature 4000 + 3000 = 7000.
     */
    fun applyFilterValue(f: Float) {
        currentValues[typeState.value] = f.toInt()
        when (typeState.value) {
            "Bright" -> {
                (gpuFilterGroup.filters[1] as GPUImageBrightnessFilter).apply {
                    // For example, 75 gives (75-50)/50 = 0.5 and 0 gives -1.
                    setBrightness((f - 50) / 50)
                }
            }

            "Contrast" -> {
                val filter = gpuFilterGroup.filters[2] as GPUImageContrastFilter
                // For example, 50 gives contrast 2.0.
                filter.setContrast(f / 25)
            }

            "Warmth" -> {
                (gpuFilterGroup.filters[0] as GPUImageWhiteBalanceFilter).setTemperature(4000f + (30 * f))
            }

            "Saturation" -> {
                val filter = gpuFilterGroup.filters[4] as GPUImageSaturationFilter
                // For example, 0 gives saturation 0 and 100 gives 2.0.
                filter.setSaturation(f / 50)
            }

            "Sharpen" -> {
                val filter = gpuFilterGroup.filters[3] as GPUImageSharpenFilter
                // For example, 0 gives -4 and 100 gives 4.
                filter.setSharpness((f - 50) / 12.5f)
            }

            "Filter" -> {
                lookupFilter.apply {
                    if (bitmap != null) {
                        // 100 gives full intensity 1.0; while no bitmap is set, the value is only
                        // recorded in currentValues.
                        setIntensity(f / 100)
                    }
                }
            }
        }
    }

    /**
     * The asset is a JSON object whose keys each hold an array of FilterJsonBean entries; all
     * arrays are flattened into one list in key iteration order. Each entry's pre and image names
     * are resolved to drawable ids through DrawableUtils. A missing asset or malformed JSON throws
     * out of the call.
     */
    suspend inline fun loadFilterJson(path: String): List<Filter> {
        return withContext(Dispatchers.IO) {
            ArrayList<Filter>().also {
                Gson().apply {
                    val jsonObject =
                        JSONObject(appContext().assets.open(path).source().buffer().use { src -> src.readUtf8() })
                    val iterator = jsonObject.keys()
                    while (iterator.hasNext()) {
                        // Each array is written back to a string so Gson can parse it with the
                        // type token.
                        val jsonArray = jsonObject.getJSONArray(iterator.next()).toString()
                        val filterList =
                            fromJson<List<FilterJsonBean>>(jsonArray, FilterListTypeToken().type)
                        // Gson yields null for a JSON null, and the safe call skips it.
                        filterList?.forEach { json ->
                            it.add(
                                Filter(
                                    json.name,
                                    with(DrawableUtils) { json.pre.drawableId },
                                    with(DrawableUtils) { json.image.drawableId }
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
