package album

import android.net.Uri
import android.provider.MediaStore

/** The MediaStore images query behind the album lists: its uri and the columns read. */
class AlbumQuery(val uri: Uri, val projection: Array<String>) {
    companion object {
        val default = AlbumQuery(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED
            )
        )
    }
}
