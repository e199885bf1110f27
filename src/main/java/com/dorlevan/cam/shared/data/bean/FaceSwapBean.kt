/*
 * Response typed to FaceSwapDTO that keeps the inherited code, message and success handling
 * unchanged.
 */
package com.dorlevan.cam.shared.data.bean

class FaceSwapBean : CommonResponse<FaceSwapDTO>()
