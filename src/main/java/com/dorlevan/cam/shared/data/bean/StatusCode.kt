/*
 * Defines a closed set of status codes, each a singleton pairing its wire code string with a
 * Chinese description, and maps a raw code string back to that description.
 */
package com.dorlevan.cam.shared.data.bean

sealed class StatusCode(val code: String, val describe: String) {

    object SUCCESS: StatusCode("SUCCESS", "成功")
    object FAIL: StatusCode("FAIL", "失败")
    object THIRD_PART_PROVIDER_UNAVAILABLE: StatusCode("THIRD_PART_PROVIDER_UNAVAILABLE", "第三方服务调用失败")
    object MORE_THAN_ONE_FACE: StatusCode("MORE_THAN_ONE_FACE", "超过多个人脸（适用于卡通接口）")
    object FACE_NOT_FOUND: StatusCode("FACE_NOT_FOUND", "未找到人脸")
    object GET_IMAGE_EXCEPTION: StatusCode("GET_IMAGE_EXCEPTION", "下载图片异常")
    object MISSING_CONFIG: StatusCode("MISSING_CONFIG", "缺少配置，给客户端的响应信息中有说明是缺少哪一类的配置，在面相后台补上即可")
    object UNKNOWN: StatusCode("UNKNOWN", "UNKNOWN")

    companion object {
        /**
         * Compares the raw string exactly against each known code. Any unmatched or differently
         * cased value falls to the else branch and yields UNKNOWN's description rather than
         * throwing.
         */
        fun findStatusDescribe(code: String): String {
            return when (code) {
                SUCCESS.code -> SUCCESS.describe
                FAIL.code -> FAIL.describe
                THIRD_PART_PROVIDER_UNAVAILABLE.code -> THIRD_PART_PROVIDER_UNAVAILABLE.describe
                MORE_THAN_ONE_FACE.code -> MORE_THAN_ONE_FACE.describe
                FACE_NOT_FOUND.code -> FACE_NOT_FOUND.describe
                GET_IMAGE_EXCEPTION.code -> GET_IMAGE_EXCEPTION.describe
                MISSING_CONFIG.code -> MISSING_CONFIG.describe
                else -> UNKNOWN.describe
            }
        }
    }
}
