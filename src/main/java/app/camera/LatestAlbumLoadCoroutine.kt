/*
 * Queries the default album source, newest modified first, and stores the first row as a
 * PictureBean in the ref, or null when there are no rows; a null cursor leaves the ref unchanged.
 */
package app.camera

import album.AlbumQuery
import album.PictureBean
import kotlin.jvm.internal.Ref

suspend fun latestAlbumLoad(ref: Ref.ObjectRef<PictureBean?>) {
    com.bumptech.glide.manager.e_2.p().contentResolver.run {
        val observableContent = AlbumQuery.default
        query(
            observableContent.uri,
            observableContent.projection,
            null,
            null,
            "date_modified DESC"
        )
    }?.run {
        try {
            ref.element = if (moveToNext()) {
                PictureBean(
                    getLong(getColumnIndex("bucket_id")),
                    getLong(getColumnIndex("_id")),
                    getLong(getColumnIndex("date_modified")),
                    getString(getColumnIndex("_data"))!!
                )
            } else null
        } finally {
            // Closes the cursor even when a column read throws.
            close()
        }
    }
}
