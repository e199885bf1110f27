package section

/**
 * Item holder of one report section (ActionCollector kind 8 fills it).
 */
class SectionAdapter {
    var items: List<Any?> = emptyList()
        private set

    fun setItems(list: List<Any?>) {
        items = list
    }
}
