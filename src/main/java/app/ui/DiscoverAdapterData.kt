/*
 * Pairs an action with optional local video and image paths, with value equality over all three
 * fields.
 */
package app.ui

import com.dorlevan.cam.main.action.BaseAction

class DiscoverAdapterData(val action: BaseAction) {
    /**
     * Mutable and part of equals and hashCode, so changing a path while the object sits in a
     * hash-based collection makes it unfindable there.
     */
    var videoPath: String? = null

    var imagePath: String? = null

    override fun toString(): String {
        return "DiscoverAdapterData(action=$action, videoPath=$videoPath, imagePath=$imagePath)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoverAdapterData) return false
        val data = other as DiscoverAdapterData
        if (this.action != data.action)
            return false
        if (this.videoPath != data.videoPath)
            return false
        if (this.imagePath != data.imagePath)
            return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the three hashes with multiplier 31, counting a null path as 0, which keeps it
        // consistent with equals.
        return (this.action.hashCode() * 31 + (this.videoPath?.hashCode() ?: 0)) * 31 + (this.imagePath?.hashCode() ?: 0)
    }
}
