package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.face.MappingFunction
import app.face.SuccessListener
import app.sync.ActionCallback
import app.util.appContext

private suspend fun ImageEditViewModel.bitmapFaceDetectTask() {
    val safeUri = uriFlow.value ?: return
    var bitmap: Bitmap? = null
    // Any load failure, including a result that is not a BitmapDrawable, leaves bitmap null, so
    // the task returns below.
    runCatching {
        val context = appContext()
        val loader = i3.a_2.C(context)
        val builder = s3.g_2(context)
        builder.c = safeUri
        builder.q = false
        val request = builder.build()
        val result = loader.c(request)
        bitmap = (result.a() as BitmapDrawable).bitmap
    }

    val bmp = bitmap ?: return
    val callback = ActionCallback(3, this)
    // face detection on the loaded bitmap
    val optB = rb.d_2()
    optB.d = 2
    optB.a = 2
    optB.b = 2
    val options = optB.a()
    val client = ba.k1_2.s(options)
    val task = client.d(bmp)
    // Only success is handled; a failed detection produces no callback.
    task.addOnSuccessListener(
        SuccessListener(
            0,
            MappingFunction(0, callback)
        )
    )
}
