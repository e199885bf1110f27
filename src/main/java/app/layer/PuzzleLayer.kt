package app.layer

import android.graphics.Rect

/**
 * Base of the items a PuzzleDrawerView draws. viewRect is the drawer's area on screen, exportRect
 * the area of an exported picture, and layerRect the area this item takes. isExporting is set
 * while the item is drawn for an export.
 */
open class PuzzleLayer(val kind: Int) {
    var isExporting: Boolean = false
    private val viewBounds = Rect()
    private val exportBounds = Rect()
    private val layerBounds = Rect()

    fun viewRect(): Rect = viewBounds

    fun exportRect(): Rect = exportBounds

    fun layerRect(): Rect = layerBounds
}
