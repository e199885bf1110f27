package app.sort

import com.dorlevan.cam.main.action.AlleDorAction

/**
 * Order of a style config's loras. The config carries no ordering field, so loras compare equal
 * and the stable sort keeps the archive's order.
 */
class LoraComparator(private val kind: Int) : Comparator<AlleDorAction.Lora> {

    override fun compare(a: AlleDorAction.Lora, b: AlleDorAction.Lora): Int = 0
}
