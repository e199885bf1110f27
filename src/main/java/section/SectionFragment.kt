package section

import androidx.fragment.app.Fragment

/**
 * Report screen with eight sections, one adapter each (ActionCollector kind 8 fills them from a
 * model.SectionData). Nothing in the tree opens it.
 */
class SectionFragment : Fragment() {
    val sectionAdapter1 = lazy { SectionAdapter() }
    val sectionAdapter2 = lazy { SectionAdapter() }
    val sectionAdapter3 = lazy { SectionAdapter() }
    val sectionAdapter4 = lazy { SectionAdapter() }
    val sectionAdapter5 = lazy { SectionAdapter() }
    val sectionAdapter6 = lazy { SectionAdapter() }
    val sectionAdapter7 = lazy { SectionAdapter() }
    val sectionAdapter8 = lazy { SectionAdapter() }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
