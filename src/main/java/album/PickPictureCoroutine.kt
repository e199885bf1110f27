/*
 * Handles a tapped picture. The EMPTY placeholder starts a read-images permission request. Actions
 * other than aging, body segmentation and hair go straight to processing. Those three first decode
 * the image with Coil and need checkFaces to return 0. A failed decode or face check shows a short
 * toast and stops.
 */
package album

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.HairAction
import android.widget.Toast
import face.checkFaces
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.permissionx.guolindev.PermissionX
import app.util.PermissionUtils
import app.util.appContext

/** 处理选中的图片：空占位项先申请权限，需要人脸的功能先检测人脸 */
internal suspend fun pickPictureCoroutine(owner: AlbumFragment, item: PictureBean) {
    // EMPTY is the placeholder tile that loadAlbumsCoroutine puts first in each album. The
    // permission result reaches the fragment later through the callback, so this function returns
    // at once.
    if (item == PictureBean.EMPTY) {
        val permission = PermissionUtils.readImagesPermission()
        PermissionX.init(owner).permissions(permission)
            .request { _, _, _ -> owner.onPermissionResult(permission) }
        return
    }
    val action = owner.viewModel().currentAction.value as BaseAction?
    if (action !is AgingAction && action !is BodySegAction && action !is HairAction) {
        owner.processPicture(item)
        return
    }

    val input: Bitmap? = runCatching {
        val context = appContext()
        val contentUri = item.contentUri
        val imageLoader = context.imageLoader
        // allowHardware(false) keeps the bitmap in software memory so detection can read its
        // pixels. A result that is not a BitmapDrawable throws, and runCatching turns that into
        // null.
        val request = ImageRequest.Builder(context)
            .data(contentUri)
            .allowHardware(false)
            .build()
        (imageLoader.execute(request).drawable as BitmapDrawable).bitmap
    }.getOrNull()
    if (input == null) {
        // The message comes from a string resource passed through another helper. If the resource
        // is missing, the resource id's digits are shown instead.
        val message = try {
            com.bumptech.glide.e_2.i(appContext().getString(2131820865), null)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            2131820865.toString()
        }
        Toast.makeText(appContext(), message, Toast.LENGTH_SHORT).show()
        return
    }

    // detectFacesCoroutine blocks on its Task, so it runs on the IO dispatcher.
    val faces = withContext(Dispatchers.IO) { detectFacesCoroutine(input, owner) }
    // Only a checkFaces result of 0 lets processing continue. Any other value shows the same toast
    // as a failed decode.
    if (checkFaces(faces, input, owner.TAG, null) == 0) {
        runCatching { owner.processPicture(item) }
    } else {
        val message = try {
            com.bumptech.glide.e_2.i(appContext().getString(2131820865), null)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            2131820865.toString()
        }
        Toast.makeText(appContext(), message, Toast.LENGTH_SHORT).show()
    }
}
