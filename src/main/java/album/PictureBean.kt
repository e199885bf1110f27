/*
 * Describes one picture and derives its MediaStore content URI from its id. The class overrides
 * hashCode, while equals stays the data-class default over the same four fields.
 */
package album

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import java.io.Serializable

data class PictureBean(
    val bucketId: Long,
    val pictureId: Long, val dateModified: Long,
    val picturePath: String
) : Serializable {

    /**
     * Built fresh on each access by appending pictureId to the external images URI, so it never
     * goes stale after copy().
     */
    val contentUri: Uri
        get() = ContentUris.withAppendedId(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictureId
        )

    override fun hashCode(): Int {
        // Mixes the fields in the order bucketId, pictureId, picturePath, dateModified; objects
        // equal under the generated equals still hash equally.
        var result = bucketId.hashCode()
        result = 31 * result + pictureId.hashCode()
        result = 31 * result + picturePath.hashCode()
        result = 31 * result + dateModified.hashCode()
        return result
    }

    override fun toString(): String =
        "PictureBean(bucketId=$bucketId, pictureId=$pictureId, picturePath=$picturePath, dateModified=$dateModified)"

    companion object {
        /**
         * A sentinel with both ids at Int.MIN_VALUE, widened to Long.
         */
        val EMPTY: PictureBean = PictureBean(Integer.MIN_VALUE.toLong(), Integer.MIN_VALUE.toLong(), 0, "")
    }
}
