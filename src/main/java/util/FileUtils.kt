package util

import java.io.File
import java.util.zip.ZipInputStream

/**
 * File helpers of the AI-art style archives: folders, deletion and unzipping.
 */
object FileUtils {

    /** Makes the folder (and its parents) unless it exists; true when it exists afterwards. */
    @JvmStatic
    fun createOrExistsFile(file: File): Boolean = file.isDirectory || file.mkdirs()

    /** Same as createOrExistsFile, for a folder the caller only needs to exist. */
    @JvmStatic
    fun ensureDir(file: File): Boolean = createOrExistsFile(file)

    /** Empties the folder, so an extraction starts clean. */
    @JvmStatic
    fun prepare(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Deletes the file or the whole folder. */
    @JvmStatic
    fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /** A fresh empty file: an old one is deleted and missing parent folders are made. */
    fun createOrDelete(file: File): Boolean {
        if (file.exists() && !file.delete()) return false
        val parent = file.parentFile
        if (parent != null && !createOrExistsFile(parent)) return false
        return try {
            file.createNewFile()
        } catch (e: java.io.IOException) {
            false
        }
    }

    /**
     * Unzips the archive into the folder and returns the files written; entries that would land
     * outside the folder are skipped.
     */
    @JvmStatic
    fun unzip(zip: File, dir: File): List<File> {
        val files = ArrayList<File>()
        val root = dir.canonicalPath + File.separator
        ZipInputStream(zip.inputStream().buffered()).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                val target = File(dir, entry.name)
                if (!target.canonicalPath.startsWith(root)) continue
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { input.copyTo(it) }
                    files.add(target)
                }
            }
        }
        return files
    }
}
