package app.sort

import com.dorlevan.cam.main.action.AlleDorAction

/**
 * Order of a style config's loras: the strongest weight first; equal weights keep the archive's
 * order (the sort is stable).
 */
class LoraComparator(private val kind: Int) : Comparator<AlleDorAction.Lora> {

    override fun compare(a: AlleDorAction.Lora, b: AlleDorAction.Lora): Int = b.weight.compareTo(a.weight)
}
