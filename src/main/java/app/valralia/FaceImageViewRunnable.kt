/*
 * Shows or hides one feature layer of a FaceImageView and redraws it, with mode picking both layer
 * and value. Modes 0–15 form four groups of four, for mouth, eyes, nose and contour in that order,
 * alternating show and hide: mode 4 shows the eyes, mode 5 hides them. Modes 16 and above only
 * redraw.
 */
package app.valralia

import com.dorlevan.cam.ui.valralia.FaceImageView

class FaceImageViewRunnable(
    val view: FaceImageView,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Mode 2 repeats mode 0 and mode 3 repeats mode 1; each feature's group doubles
                // its show/hide pair the same way.
                view.showMouth = true
                // invalidate schedules a redraw so the changed flag appears on screen; without it
                // the change would wait for some other redraw.
                view.invalidate()
            }

            1 -> {
                view.showMouth = false
                view.invalidate()
            }

            2 -> {
                view.showMouth = true
                view.invalidate()
            }

            3 -> {
                view.showMouth = false
                view.invalidate()
            }

            4 -> {
                view.showEyes = true
                view.invalidate()
            }

            5 -> {
                view.showEyes = false
                view.invalidate()
            }

            6 -> {
                view.showEyes = true
                view.invalidate()
            }

            7 -> {
                view.showEyes = false
                view.invalidate()
            }

            8 -> {
                view.showNose = true
                view.invalidate()
            }

            9 -> {
                view.showNose = false
                view.invalidate()
            }

            10 -> {
                view.showNose = true
                view.invalidate()
            }

            11 -> {
                view.showNose = false
                view.invalidate()
            }

            12 -> {
                view.showContour = true
                view.invalidate()
            }

            13 -> {
                view.showContour = false
                view.invalidate()
            }

            14 -> {
                view.showContour = true
                view.invalidate()
            }

            15 -> {
                view.showContour = false
                view.invalidate()
            }

            // Redraws with every flag left as it is.
            16 -> view.invalidate()

            17 -> view.invalidate()

            18 -> view.invalidate()

            else -> view.invalidate()
        }
    }


}
