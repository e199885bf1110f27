package device

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The device's gallery for tests and the start command: installs the MediaStore stand-in
 * (stubs/mediastore) and puts the user's photos in it, as the device's camera app would (a row
 * under DCIM/<album>, its bytes written through the row's uri, each newer than the one before).
 * As on a device, the app sees them only with READ_MEDIA_IMAGES granted. [saved] lists what the
 * app saved since.
 */
object Gallery {

    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver
    private val added = HashSet<Uri>()
    private var lastTime = 0L
    private const val CAMERA_APP = "com.android.camera2"

    /** Registers an empty MediaStore for the `media` authority; call once per test, before the app runs. */
    fun install() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        added.clear()
    }

    /** Puts the photo file in the gallery's [album]; returns its MediaStore uri. */
    fun add(photo: File, album: String = "Camera"): Uri = add(photo.name, album) { photo.inputStream().use { input -> input.copyTo(it) } }

    /** Puts [bitmap] in the gallery's [album] as a JPEG named [name]. */
    fun add(bitmap: Bitmap, name: String, album: String = "Camera"): Uri =
        add("$name.jpg", album) { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }

    private fun add(name: String, album: String, write: (java.io.OutputStream) -> Unit): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/$album")
            put(MediaStore.MediaColumns.OWNER_PACKAGE_NAME, CAMERA_APP)
        }
        val uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)!!
        resolver.openOutputStream(uri)!!.use(write)
        // Each photo a second newer than the one before, so the gallery's newest-first order is the order of adding.
        lastTime = maxOf(lastTime + 1000, System.currentTimeMillis())
        File(Environment.getExternalStorageDirectory(), "${Environment.DIRECTORY_DCIM}/$album/$name").setLastModified(lastTime)
        added.add(uri)
        return uri
    }

    /** The files the app has saved to the gallery (pictures and videos, not pending), oldest first. */
    fun saved(): List<File> {
        val files = ArrayList<File>()
        resolver.query(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA), null, null, MediaStore.MediaColumns._ID)?.use {
            while (it.moveToNext()) {
                val id = it.getLong(0)
                if (added.none { uri -> uri.lastPathSegment == id.toString() }) files.add(File(it.getString(1)))
            }
        }
        return files
    }
}
