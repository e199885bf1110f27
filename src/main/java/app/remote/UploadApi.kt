package app.remote

import com.dorlevan.cam.shared.data.bean.S3ImageInfo
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Stores an image on the server and answers where it was put.
 */
interface UploadApi {

    @Multipart
    @POST("api/upload")
    suspend fun upload(
        @Part file: MultipartBody.Part,
        @Part("width") width: Int,
        @Part("height") height: Int,
        @Part("image_type") imageType: Int
    ): S3ImageInfo
}
