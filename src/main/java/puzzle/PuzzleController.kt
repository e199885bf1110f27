/*
 * Keeps the layout state of a puzzle editor (image slots, puzzle pieces, overlay layers and up to
 * 15 stickers) and redraws the PuzzleDrawerView it is built with. It registers itself on the
 * EventBus at construction, so onPuzzleEvent runs on the main thread for each PuzzleEvent. Those
 * events select, delete, flip or duplicate stickers, highlight pieces, or pass counts and LUT
 * choices on as new events. addSticker copies the controller's shared rects and flags into each
 * new sticker and records where same-resource stickers already sit, which StickerMatrixUpdater
 * reads to avoid stacking them. reset clears slots, pieces and overlays but leaves stickers in
 * place.
 */
package puzzle

import android.graphics.Rect
import android.widget.Toast
import com.dorlevan.cam.R
import com.dorlevan.cam.widget.puzzle.FaceRectImpl
import com.dorlevan.cam.widget.puzzle.ImageBean
import com.dorlevan.cam.widget.puzzle.LutBean
import com.dorlevan.cam.widget.puzzle.PuzzleBean
import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView
import com.dorlevan.cam.widget.puzzle.StickerBean
import lut.LutSelectEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.layer.PuzzleLayer
import app.util.appContext
import app.util.postEvent
import app.util.registerEventBus
import app.vision.BoundingBoxFilter
import java.util.TreeMap

class PuzzleController(private val drawerView: PuzzleDrawerView) {

    private val context = drawerView.context

    /**
     * Copied into each new sticker's extraHandleRes in addSticker; mirrored and stickerOrder
     * likewise feed hasExtraHandle and index.
     */
    var selectedIndex : Int? = null
    var stickerOrder = 0

    val overlays by lazy { mutableListOf<PuzzleLayer>() }
    val imageSlots by lazy { mutableListOf<ImageLayer>() }
    val puzzlePiece by lazy { mutableListOf<PuzzleItemView>() }
    val stickers by lazy { mutableListOf<PuzzleItemView2>() }
    val scratchRect by lazy { Rect() }
    val canvasWorldRect by lazy { Rect() }
    /**
     * Maps slot number to image; reset renumbers the keys so they run 0..n-1 with no gaps.
     */
    val imageMap by lazy { TreeMap<Int, ImageBean>() }
    val baseViewRect by lazy { Rect() }
    var mirrored = false

    var currentPuzzle : PuzzleBean? = null

    init {
        registerEventBus(this)
    }

    fun addSticker(source : StickerBean, face : FaceRectImpl?): Int {
        // Caps the sticker list at 15; the 16th call shows a toast and returns -1 instead of an
        // id, leaving the list unchanged.
        if (stickers.size >= 15) {
            Toast.makeText(appContext(), context.getString(R.string.max_stickers_reached), Toast.LENGTH_SHORT).show()
            return -1
        }

        // Only the newest sticker ends up locked, which StickerCanvasDrawer treats as the selected
        // one and draws with its outline and handles.
        stickers.forEach { it.locked = false }

        // The constructor gets stickers.size, the position this sticker takes once appended; event
        // 12 renumbers viewType to the same positions.
        val sticker = PuzzleItemView2(stickers.size).apply {
            baseRect.set(this@PuzzleController.baseViewRect)
            scratchRect.set(this@PuzzleController.scratchRect)
            canvasWorldRect.set(this@PuzzleController.canvasWorldRect)
            locked = true
            hasExtraHandle = this@PuzzleController.mirrored
            extraHandleRes = this@PuzzleController.selectedIndex
            index = this@PuzzleController.stickerOrder
        }

        if (face != null) {
            val faceRectImpl = face
            // Gathers the current bounds of existing stickers tied to the same face index and
            // showing the same resource. They are appended to the shared face object, whose list
            // StickerMatrixUpdater checks to nudge a new sticker that lands on one of them.
            val value = stickers.mapNotNull { sti ->
                val index = sti.faceRectImpl?.index ?: -1
                if (index == faceRectImpl.index) {
                    val src = sti.imageSource
                    if (src?.isSameRes(source) == true) {
                        GeometryUtils.boundsOf(sti.copySourcePoints())
                    } else null
                } else null
            }

            faceRectImpl.lazyValue.value.addAll(value)
            sticker.faceRectImpl = faceRectImpl
        } else {
            // Without a face, a fresh FaceRectImpl collects stickers whose face index is -1 or
            // that have no face object, again limited to the same resource.
            val faceRectImpl = FaceRectImpl()
            val value = stickers.mapNotNull { sti ->
                val index = sti.faceRectImpl?.index ?: -1
                if (index == -1) {
                    val src = sti.imageSource
                    if (src?.isSameRes(source) == true) {
                        GeometryUtils.boundsOf(sti.copySourcePoints())
                    } else null
                } else null
            }

            faceRectImpl.lazyValue.value.addAll(value)
            sticker.faceRectImpl = faceRectImpl
        }
        sticker.imageSource = source

        // The sticker's working area follows its scratchMode: scratchRect when set, otherwise
        // baseRect.
        val area = if (sticker.scratchMode) sticker.scratchRect else sticker.baseRect
        sticker.viewRect.set(area)

        if (source is StickerBean) {
            sticker.zoomLevel = source.originScale
            sticker.rotationDegrees = source.originAngle
        }
        sticker.loadBitmaps(context)

        stickers.add(sticker)
        return sticker.uniqueId
    }

    fun reset(){
        currentPuzzle = null
        // Returns the canvas world rect to the base view rect and releases slot bitmaps; stickers
        // and their bitmaps are left untouched.
        canvasWorldRect.set(baseViewRect)
        for (slotView in imageSlots) {
            slotView.layerRect().set(0, 0, 0, 0)
            slotView.bitmap?.recycle()
            slotView.bitmap = null
        }
        for (pieceView in puzzlePiece) {
            pieceView.sourceBitmap = null
            pieceView.displayBitmap = null
        }
        for (overlay in overlays) {
            when(overlay){
                else -> {

                }
            }
        }
        imageSlots.clear()
        puzzlePiece.clear()
        overlays.clear()
        // 按当前顺序把图片重新编号为 0..n-1
        TreeMap<Int, ImageBean>().apply {
            // Example: keys 2, 5 and 9 become 0, 1 and 2 with their images in the same order; a
            // null value would throw here.
            imageMap.values.forEachIndexed { index, bean -> put(index, bean!!) }
        }.let {
            imageMap.clear()
            imageMap.putAll(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPuzzleEvent(event: PuzzleEvent) {
        drawerView.apply {
            // rank picks the action; for ranks 1 and 10 only counts 1 and 2 redraw, and any other
            // count or unknown rank does nothing. payload is cast to Int wherever it is read, so a
            // non-Int payload throws.
            when (event.rank) {
                1 -> {
                    when (event.count) {
                        1 -> {
                            redraw()
                        }

                        2 -> {
                            redraw()
                        }
                    }
                }

                4 -> {
                    redraw()
                }

                10 -> {
                    when (event.count) {
                        1 -> {
                            redraw()
                        }

                        2 -> {
                            redraw()
                        }
                    }
                }

                11 -> {
                    val index = event.payload as Int
                    stickers.forEach {
                        // Selects by viewType: the sticker whose viewType equals the payload is
                        // locked and every other is unlocked, so an unmatched index unlocks all.
                        it.locked = index == it.viewType
                    }
                    redraw()
                }

                12 -> {
                    val idx = event.payload as Int
                    stickers.takeIf { it.size > idx }?.also { list ->
                        list.removeAt(idx).recycleBitmaps()
                        // An out-of-range index skips removal but still redraws; after a removal
                        // viewType is reset to list position, so later payloads keep matching.
                        list.forEachIndexed { index, sv ->
                            sv.viewType = index
                        }
                    }
                    redraw()
                }

                13 -> {
                    stickers.getOrNull(event.payload as Int)?.run {
                        flipped = !flipped
                        // Toggles the mirror flag and swaps in the bitmap variant for the new
                        // state; when the index is out of range nothing happens, not even a
                        // redraw.
                        displayBitmap = getBitmapVariant(flipped)
                        redraw()
                    }
                }

                14 -> {
                    stickers.getOrNull(event.payload as Int)?.run {
                        // Duplicates the sticker as a new StickerBean with the same res, the
                        // current time in milliseconds as mapp_id, and the current zoom and
                        // rotation, added with no face so it joins the face-less group.
                        val s = StickerBean()
                        s.stickerRes = imageSource?.res
                        val temp=System.currentTimeMillis()
                        s.mapp_id= temp.toString()
                        s.originScale = zoomLevel
                        s.originAngle = rotationDegrees
                        addSticker(s, null)
                        redraw()
                    }
                }

                5 -> {
                    val index = event.payload as Int
                    var total = 0
                    puzzlePiece.forEach {
                        // Counts the pieces that have a source bitmap and posts that count with
                        // the payload index as a BoundingBoxFilter.
                        if (it.hasSourceBitmap()) total++
                    }
                    postEvent(BoundingBoxFilter(index, total))
                }

                6 -> {
                    val th = event.payload as Int
                    var part: LutBean? = null
                    for (next in puzzlePiece){
                        // Only the piece whose index equals the payload shows a border and
                        // supplies its LUT; with no match every border is cleared and the posted
                        // LutSelectEvent carries null.
                        if (th == next.index){
                            next.showBorder = true
                            part = next.imageBean?.lutBean
                            continue
                        }
                        next.showBorder = false
                    }
                    redraw()
                    postEvent(LutSelectEvent(th,part))
                }
            }
        }
    }
}
