package androidx.camera.core.impl.utils.executor

/**
 * ROM name (the first entry of the matching h_2 *_BRANDS list, else the manufacturer) and its
 * version, as detected by SubToastLayout and cached in h_2.romInfo.
 */
class RomInfo {
    @JvmField
    var name: String? = null

    @JvmField
    var version: String? = null
}
