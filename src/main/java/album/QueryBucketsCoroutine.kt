/*
 * Reads all images from the media store, newest first, and groups them into albums keyed by bucket
 * id. Each image is also copied into a Latest album under key "0" with bucket id 0. Rows with no
 * bucket name, or whose file path does not exist, are skipped. The cursor is closed in every case,
 * and the albums are returned sorted by AlbumComparator.
 */
package album

import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import app.util.fileExists
import java.util.ArrayList
import java.util.HashMap

internal suspend fun queryBucketsCoroutine(query: AlbumQuery): ArrayList<AlbumBean> {
    val albumMap = HashMap<String, AlbumBean>()
    // A null cursor leaves the map empty, so an empty list is returned.
    val cursor: Cursor? = com.bumptech.glide.manager.e_2.p().contentResolver.query(
        query.uri,
        query.projection,
        null,
        null,
        MediaStore.Images.Media.DATE_MODIFIED + " DESC"
    )

    try {
    while (cursor?.moveToNext() == true) {
        val bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
        val bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))

        val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
        val data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
        val dateModified =
            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
        // A skipped row is added to neither its bucket nor Latest.
        if (TextUtils.isEmpty(bucketName) || !data.fileExists()) continue

        // 加入所属相册
        val album =
            albumMap.getOrPut(bucketId.toString(), {
                AlbumBean(bucketId, bucketName)
            })
        val picture =
            PictureBean(bucketId, id, dateModified, data)
        album.images.add(picture)

        // 加入Latest相册
        val mine = albumMap.getOrPut("0", { AlbumBean(0L, "Latest") })
        mine.images.add(PictureBean(mine.bucketId, id, dateModified, data))
    }
    } finally {
        cursor?.close()
    }

    // 排序后返回
    return ArrayList(albumMap.values).also { it.sortWith(AlbumComparator()) }
}
