/*
 * Pairs the uploaded parent image infos with the parents' detected races.
 */
package app.baby

import com.velvotec.bean.FaceFeatures
import com.dorlevan.cam.shared.data.bean.AliUploadInfo

data class BabyApiData(
    val uploadInfo: List<AliUploadInfo>,
    val races: List<FaceFeatures.Race>,
)
