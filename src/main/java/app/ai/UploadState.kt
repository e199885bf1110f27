package app.ai

import android.graphics.Bitmap

/**
 * What one four-grid slot shows: the generated picture, a message (an error, or "" for an empty
 * result), or the placeholder while its request runs.
 */
sealed class UploadState

class BitmapState(val bitmap: Bitmap) : UploadState()

class EmptyMessageState(val msg: String = "") : UploadState()

object PlaceholderState : UploadState()
