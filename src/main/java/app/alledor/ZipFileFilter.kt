package app.alledor

import java.io.File
import java.io.FileFilter

/**
 * Picks the style config out of an unzipped style archive: its JSON file.
 */
class ZipFileFilter : FileFilter {

    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".json", ignoreCase = true)
}
