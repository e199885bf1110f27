/*
 * Carries error details. editDesc and scale are plain constructor parameters, not properties, so
 * their values are not kept.
 */
package app.alledor

import com.dorlevan.cam.shared.data.bean.ImageScale

class ErrorInfo(
    val primaryMessage: String? = null,
    editDesc: String = "",
    scale: ImageScale = ImageScale.Scale11,
    val secondaryMessage: String? = null,
    val exception: Throwable? = null,
    val cause: Throwable? = null,
    val errorCause: Throwable? = null,
    val errorResult: androidx.camera.core.n_2? = null
)
