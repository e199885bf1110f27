package lut

import com.dorlevan.cam.widget.puzzle.LutBean

/**
 * Posted when a puzzle piece is selected: its index and the LUT it carries (null for none).
 */
class LutSelectEvent(val index: Int, val lutBean: LutBean?)
