/*
 * Immutable value holding one screen state; as a data class it gets copy, equality and component
 * functions.
 */
package app.ui

import android.graphics.Bitmap

import com.dorlevan.cam.shared.data.bean.BaseResponseBean

data class FuncUiData(
    val report: BaseResponseBean?,
    val resultBmp: Bitmap?,
    val moduleData: List<Any>?,
    val index: Int,
    val isLoading: Boolean,
    val originBmp: Any?,
    val videoUrl: String?,
)
