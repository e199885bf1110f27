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
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import of.e_2
import okio.buffer
import okio.source
import org.json.JSONObject

class FilterViewModel : ViewModel() {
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

    val categoryNames = listOf("Color", "Season", "Sense", "Time", "Tranquil")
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

    val gpuFilterGroup = e_2(null)

    val defaultValues = hashMapOf<String, Int>().apply {
        // Each default gives a neutral result below: Bright 50 gives 0, Contrast 25 gives 1,
        // Saturation 50 gives 1, Sharpen 50 gives 0, Filter 100 gives 1.
        putAll("Bright" to 50, "Contrast" to 25, "Saturation" to 50, "Sharpen" to 50, "Warmth" to 33)
        this["Filter"] = 100
    }
    /**
     * A separate copy, so slider changes never alter defaultValues.
     */
    val currentValues = HashMap<String, Int>().also { it.putAll(defaultValues) }
    var loadPhase = 0
    var pendingPhase = 0

    val lookupFilter: GPUImageLookupFilter
        get() = gpuFilterGroup.i[5] as GPUImageLookupFilter

    init {
        val filter1 = GPUImageWhiteBalanceFilter()
        val filter2 = GPUImageBrightnessFilter()
        val filter3 = GPUImageContrastFilter()
        val filter4 = GPUImageSharpenFilter()
        val filter5 = GPUImageSaturationFilter()
        val filter6 = GPUImageLookupFilter().also { it.j(null) }
        // Add order fixes the indices used below: 0 warmth, 1 bright, 2 contrast, 3 sharpen, 4
        // saturation, 5 lookup.
        gpuFilterGroup.j(filter1)
        gpuFilterGroup.j(filter2)
        gpuFilterGroup.j(filter3)
        gpuFilterGroup.j(filter4)
        gpuFilterGroup.j(filter5)
        gpuFilterGroup.j(filter6)
        e_2(gpuFilterGroup.i)
    }

    fun setFilterType(type: String) {
        viewModelScope.launch {
            typeFlow.value = type
        }
    }

    fun applyFilterValue(f: Float) {
        // The value is truncated and stored under any type, including types the when below
        // ignores.
        currentValues[typeState.value] = f.toInt()
        when (typeState.value) {
            "Bright" -> {
                (gpuFilterGroup.i[1] as GPUImageBrightnessFilter).apply {
                    // Maps 0..100 to -1..1, with 50 giving 0.
                    j = (f - 50) / 50
                    i(j, i)
                }
            }

            "Contrast" -> {
                val filter = gpuFilterGroup.i[2] as GPUImageContrastFilter
                // 25 gives 1.0, and 100 gives 4.0.
                filter.j = f / 25
                filter.i(filter.j, filter.i)
            }

            "Warmth" -> {
                (gpuFilterGroup.i[0] as GPUImageWhiteBalanceFilter).j(4000f + (30 * f))
            }

            "Saturation" -> {
                val filter = gpuFilterGroup.i[4] as GPUImageSaturationFilter
                // 50 gives 1.0, and 100 gives 2.0.
                filter.j = f / 50
                filter.i(filter.j, filter.i)
            }

            "Sharpen" -> {
                val filter = gpuFilterGroup.i[3] as GPUImageSharpenFilter
                // Maps 0..100 to -4..4, with 50 giving 0.
                filter.j = (f - 50) / 12.5f
                filter.i(filter.j, filter.i)
            }

            "Filter" -> {
                lookupFilter.apply {
                    // While m is null nothing is applied, though the value is still recorded
                    // above.
                    if (m != null) {
                        o = f / 100
                        i(o, n)
                    }
                }
            }
        }
    }

    suspend inline fun loadFilterJson(path: String): List<Filter> {
        // Reads on the IO dispatcher; a missing asset or malformed JSON throws to the caller.
        return withContext(Dispatchers.IO) {
            ArrayList<Filter>().also {
                Gson().apply {
                    val jsonObject =
                        JSONObject(appContext().assets.open(path).source().buffer().readUtf8())
                    val iterator = jsonObject.keys()
                    // Arrays under every top-level key are merged into one list, and the keys are
                    // dropped.
                    while (iterator.hasNext()) {
                        val jsonArray = jsonObject.getJSONArray(iterator.next()).toString()
                        val filterList =
                            fromJson<List<FilterJsonBean>>(jsonArray, FilterListTypeToken().type)
                        // A null parse result adds nothing.
                        filterList?.forEach { json ->
                            it.add(
                                Filter(
                                    json.name,
                                    DrawableUtils.drawableId(json.pre),
                                    DrawableUtils.drawableId(json.image)
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
