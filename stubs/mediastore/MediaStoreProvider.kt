package mediastore

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException

/**
 * Stand-in for the device's MediaStore (the `media` authority), which Robolectric does not have.
 * A ContentProvider holding the device's pictures and videos as files under the external storage
 * folder of the app's sandbox (`<volume>/<relative_path>/<display_name>`), with one row each:
 * - query `content://media/<volume>/{images|video|file}/media[/<id>]`: the rows of that kind, any of
 *   the columns below, ordered by one column (`date_modified DESC`); as on a device, pending rows
 *   are left out, and another app's rows (`owner_package_name`) need READ_MEDIA_IMAGES (videos:
 *   READ_MEDIA_VIDEO); other tables (thumbnails) answer no rows;
 * - insert: a new row, owned by the app unless `owner_package_name` names another; with `_data` it registers that file (as a media scan does), else it places
 *   the file under `relative_path` (default Pictures/ or Movies/) named by `_display_name`;
 * - openFile: the row's file, read or written; update: the row's values (`is_pending`).
 * Register it with `Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)`.
 */
class MediaStoreProvider : ContentProvider() {

    private class Row(val id: Long, val kind: String, val values: ContentValues, val file: File)

    private val rows = ArrayList<Row>()
    private var nextId = 1L

    private val volumeRoot: File get() = Environment.getExternalStorageDirectory()

    override fun onCreate() = true

    /** The kind (images, video, file) a uri addresses, or null for any other table. */
    private fun kindOf(uri: Uri): String? {
        val segments = uri.pathSegments
        if (segments.size < 2) return null
        val kind = segments[1]
        return when {
            kind == "file" -> kind
            segments.size >= 3 && segments[2] == "media" && (kind == "images" || kind == "video") -> kind
            else -> null
        }
    }

    private fun idOf(uri: Uri): Long? = uri.lastPathSegment?.toLongOrNull()

    private fun rowsOf(uri: Uri): List<Row> {
        val kind = kindOf(uri) ?: return emptyList()
        val id = idOf(uri)
        return synchronized(rows) {
            rows.filter { (kind == "file" || it.kind == kind) && (id == null || it.id == id) }
        }
    }

    private fun value(row: Row, column: String): Any? = when (column) {
        MediaStore.MediaColumns._ID -> row.id
        MediaStore.MediaColumns.DATA -> row.file.absolutePath
        MediaStore.MediaColumns.DISPLAY_NAME -> row.file.name
        MediaStore.MediaColumns.SIZE -> row.file.length()
        MediaStore.MediaColumns.DATE_MODIFIED -> row.file.lastModified() / 1000
        MediaStore.MediaColumns.BUCKET_ID -> row.file.parentFile!!.absolutePath.lowercase().hashCode().toLong()
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> row.file.parentFile!!.name
        MediaStore.MediaColumns.RELATIVE_PATH -> row.file.parentFile!!.relativeTo(volumeRoot).path + "/"
        MediaStore.MediaColumns.IS_PENDING -> row.values.getAsInteger(column) ?: 0
        MediaStore.MediaColumns.MIME_TYPE -> row.values.getAsString(column) ?: mimeOf(row.file.name)
        else -> row.values.get(column)
    }

    private fun mimeOf(name: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.').lowercase())

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val columns = projection ?: arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.IS_PENDING
        )
        var found = rowsOf(uri).filter { value(it, MediaStore.MediaColumns.IS_PENDING) == 0 && readable(it) }
        sortOrder?.trim()?.split(Regex("\\s+"))?.let { order ->
            val comparator = compareBy<Row> { value(it, order[0]) as Comparable<Any>? }
            found = found.sortedWith(if (order.getOrNull(1).equals("DESC", true)) comparator.reversed() else comparator)
        }
        return MatrixCursor(columns).apply {
            found.forEach { row -> addRow(columns.map { value(row, it) }) }
            setNotificationUri(context!!.contentResolver, uri)
        }
    }

    private fun readable(row: Row): Boolean {
        val context = context!!
        val permission = if (row.kind == "video") Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_MEDIA_IMAGES
        return value(row, MediaStore.MediaColumns.OWNER_PACKAGE_NAME) == context.packageName ||
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun getType(uri: Uri): String? = rowsOf(uri).singleOrNull()?.let { value(it, MediaStore.MediaColumns.MIME_TYPE) as String? }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val kind = kindOf(uri)?.takeIf { it != "file" } ?: return null
        val stored = ContentValues(values ?: ContentValues())
        if (!stored.containsKey(MediaStore.MediaColumns.OWNER_PACKAGE_NAME)) stored.put(MediaStore.MediaColumns.OWNER_PACKAGE_NAME, context!!.packageName)
        val file = stored.getAsString(MediaStore.MediaColumns.DATA)?.let { File(it) } ?: run {
            val folder = stored.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                ?: if (kind == "video") Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            var name = stored.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: System.currentTimeMillis().toString()
            if (!name.contains('.')) {
                val mime = stored.getAsString(MediaStore.MediaColumns.MIME_TYPE) ?: if (kind == "video") "video/mp4" else "image/jpeg"
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)?.let { name += ".$it" }
            }
            File(File(volumeRoot, folder), name)
        }
        file.parentFile!!.mkdirs()
        if (!file.exists()) file.createNewFile()
        val row = synchronized(rows) { Row(nextId++, kind, stored, file).also { rows.add(it) } }
        val inserted = ContentUris.withAppendedId(uri, row.id)
        context!!.contentResolver.notifyChange(inserted, null)
        return inserted
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val found = rowsOf(uri)
        found.forEach { row -> values?.let { row.values.putAll(it) } }
        if (found.isNotEmpty()) context!!.contentResolver.notifyChange(uri, null)
        return found.size
    }

    /** Nothing in the app deletes from the gallery. */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val row = rowsOf(uri).singleOrNull() ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(row.file, ParcelFileDescriptor.parseMode(mode))
    }
}
