/*
 * Binds the common response wrapper to FunnyFaceDTO so that Gson can resolve the payload type.
 */
package com.dorlevan.cam.shared.data.bean

class FunnyFaceBean : CommonResponse<FunnyFaceDTO>()
