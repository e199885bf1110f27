package app.remote

import com.dorlevan.cam.shared.data.bean.BodySegBean
import com.dorlevan.cam.shared.data.bean.BodySegBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Body segmentation: label map, score map and foreground of the posted image.
 */
interface BodySegApi {

    @POST("api/body_seg")
    suspend fun fetchBodySeg(@Body body: BodySegBody): BodySegBean
}
