package model

/**
 * A report in eight sections; each section is the item list of one adapter of SectionFragment.
 */
class SectionData(
    val section1: List<Any?> = emptyList(),
    val section2: List<Any?> = emptyList(),
    val section3: List<Any?> = emptyList(),
    val section4: List<Any?> = emptyList(),
    val section5: List<Any?> = emptyList(),
    val section6: List<Any?> = emptyList(),
    val section7: List<Any?> = emptyList(),
    val section8: List<Any?> = emptyList(),
)
