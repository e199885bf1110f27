package jp.co.cyberagent.android.gpuimage.filter

import android.graphics.Bitmap

/*
 * Stand-in for GPUImage's filters (jp.co.cyberagent.android:gpuimage): their shaders need OpenGL ES
 * 2.0, which this host lacks. Each filter keeps the values it is given; nothing is rendered.
 */

open class GPUImageFilter

class GPUImageFilterGroup(filters: List<GPUImageFilter>?) : GPUImageFilter() {
    val filters: MutableList<GPUImageFilter> = filters?.toMutableList() ?: ArrayList()

    fun addFilter(filter: GPUImageFilter) {
        filters.add(filter)
    }
}

class GPUImageBrightnessFilter : GPUImageFilter() {
    private var brightness = 0f
    fun setBrightness(brightness: Float) { this.brightness = brightness }
}

class GPUImageContrastFilter : GPUImageFilter() {
    private var contrast = 1f
    fun setContrast(contrast: Float) { this.contrast = contrast }
}

class GPUImageSaturationFilter : GPUImageFilter() {
    private var saturation = 1f
    fun setSaturation(saturation: Float) { this.saturation = saturation }
}

class GPUImageSharpenFilter : GPUImageFilter() {
    private var sharpness = 0f
    fun setSharpness(sharpness: Float) { this.sharpness = sharpness }
}

class GPUImageWhiteBalanceFilter : GPUImageFilter() {
    private var temperature = 5000f
    fun setTemperature(temperature: Float) { this.temperature = temperature }
}

/** The chosen look-up table picture and how strongly it is applied (0 to 1). */
class GPUImageLookupFilter : GPUImageFilter() {
    private var table: Bitmap? = null
    private var intensity = 1f
    val bitmap: Bitmap? get() = table

    fun setBitmap(bitmap: Bitmap?) { table = bitmap }
    fun setIntensity(intensity: Float) { this.intensity = intensity }
}
