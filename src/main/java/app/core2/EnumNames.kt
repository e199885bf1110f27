/*
 * Maps small 1-based integer codes to names or values through fixed when-tables, and gathers
 * unrelated helpers for bit masks, string building, fragment lifecycles, navigation and merging
 * camera option configs. The members share no state and need no call order. On an unlisted code,
 * some lookups return the literal text "null" while others throw NullPointerException, so callers
 * of the throwing ones must pass only listed codes.
 */
package app.core2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import app.lambda.EffectController
import app.ui.DiscoverUiData as ActionListEvent

object EnumNames {
    /**
     * Code 0 and anything above 7 fall to the else branch and yield the four-letter text "null",
     * not a Kotlin null.
     */
    fun layerTypeName(type: Int): String = when (type) {
        1 -> "PRE_COMP"
        2 -> "SOLID"
        3 -> "IMAGE"
        4 -> "NULL"
        5 -> "SHAPE"
        6 -> "TEXT"
        7 -> "UNKNOWN"
        else -> "null"
    }

    fun jsonTokenName(token: Int): String = when (token) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    fun constraintName(type: Int): String = when (type) {
        1 -> "UNKNOWN"
        2 -> "HORIZONTAL_DIMENSION"
        3 -> "VERTICAL_DIMENSION"
        4 -> "LEFT"
        5 -> "RIGHT"
        6 -> "TOP"
        7 -> "BOTTOM"
        8 -> "BASELINE"
        else -> "null"
    }

    fun aeStateName(state: Int): String = when (state) {
        1 -> "UNKNOWN"
        2 -> "INACTIVE"
        3 -> "SEARCHING"
        4 -> "FLASH_REQUIRED"
        5 -> "CONVERGED"
        6 -> "LOCKED"
        else -> "null"
    }

    fun afStateName(state: Int): String = when (state) {
        1 -> "UNKNOWN"
        2 -> "INACTIVE"
        3 -> "SCANNING"
        4 -> "PASSIVE_FOCUSED"
        5 -> "PASSIVE_NOT_FOCUSED"
        6 -> "LOCKED_FOCUSED"
        7 -> "LOCKED_NOT_FOCUSED"
        else -> "null"
    }

    fun awbStateName(state: Int): String = when (state) {
        1 -> "UNKNOWN"
        2 -> "INACTIVE"
        3 -> "METERING"
        4 -> "CONVERGED"
        5 -> "LOCKED"
        else -> "null"
    }

    fun flashStateName(state: Int): String = when (state) {
        1 -> "UNKNOWN"
        2 -> "NONE"
        3 -> "READY"
        4 -> "FIRED"
        else -> "null"
    }

    val allValues: IntArray get() = androidx.camera.camera2.internal.x_2.f(8)

    /**
     * Bit 128 is set on top of the three given flags, so the result always carries it; for example
     * 1, 2 and 4 give 135.
     */
    fun combineFlags(f1: Int, f2: Int, f3: Int): Int {
        var result = 0
        result = result or f1
        result = result or f2
        result = result or f3
        result = result or 0
        result = result or 128
        return result
    }

    /**
     * Codes 1 to 12 map to -1 to 9, with 3 and 4 both giving 1; for example 6 gives 3. Any other
     * code throws.
     */
    fun codeToValue(v: Int): Int = when (v) {
        1 -> -1
        2 -> 0
        3 -> 1
        4 -> 1
        5 -> 2
        6 -> 3
        7 -> 4
        8 -> 5
        9 -> 6
        10 -> 7
        11 -> 8
        12 -> 9
        else -> throw NullPointerException()
    }

    fun adErrorMessage(code: Int): String = when (code) {
        1 -> "ad exec"
        2 -> "timeout"
        3 -> "sdk plt loaded err"
        4 -> "sdk plt showed err"
        5 -> "not match err"
        6 -> "network err"
        7 -> "ad param invalid"
        8 -> "not init err"
        9 -> "timeout abandon err"
        10 -> "not enable err"
        11 -> "ad load limit"
        12 -> "not ad data"
        else -> throw NullPointerException()
    }

    /**
     * Both masks return the bit's own value rather than 0 or 1: bit7Of(200) is 128 and bit6Of(200)
     * is 64.
     */
    fun bit7Of(v: Int): Int = v and 128
    fun bit6Of(v: Int): Int = v and 64

    /**
     * Reading code-1 as two bits for codes 1 to 4, this is true when the low bit is set (codes 2
     * and 4); isFlagSetD gives the exact opposite.
     */
    fun isFlagSetA(v: Int): Boolean = when (v) {
        1 -> false
        2 -> true
        3 -> false
        4 -> true
        else -> throw NullPointerException()
    }

    /**
     * True when the high bit of code-1 is set (codes 3 and 4); isFlagSetC gives the opposite for
     * every listed code.
     */
    fun isFlagSetB(v: Int): Boolean = when (v) {
        1 -> false
        2 -> false
        3 -> true
        4 -> true
        else -> throw NullPointerException()
    }

    fun isFlagSetC(v: Int): Boolean = when (v) {
        1 -> true
        2 -> true
        3 -> false
        4 -> false
        else -> throw NullPointerException()
    }

    fun isFlagSetD(v: Int): Boolean = when (v) {
        1 -> true
        2 -> false
        3 -> true
        4 -> false
        else -> throw NullPointerException()
    }

    /**
     * max is a scale factor, not an upper bound: t 3, min 1, max 2 and start 5 give (3-1)*2+5 = 9.
     */
    fun lerp(t: Float, min: Float, max: Float, start: Float): Float = (t - min) * max + start

    /**
     * Reading viewLifecycleOwner throws IllegalStateException while the fragment has no view, so
     * call this only while its view exists.
     */
    fun getViewLifecycle(fragment: Fragment, tag: String): Lifecycle =
        fragment.viewLifecycleOwner.lifecycle

    fun concatWithLong(prefix: String, value: Long): String =
        java.lang.StringBuilder(prefix).append(value).toString()

    /**
     * A null suffix is appended as the text "null".
     */
    fun concatStrings(prefix: String, suffix: String?): String =
        java.lang.StringBuilder(prefix).append(suffix).toString()

    /**
     * Mutates the caller's builder, so repeated calls build up value and delimiter pairs, and the
     * returned string includes all earlier content.
     */
    fun appendAndGet(sb: StringBuilder, value: String, delimiter: Char): String {
        sb.append(value)
        sb.append(delimiter)
        return sb.toString()
    }

    fun newBuilder(initial: String): StringBuilder = java.lang.StringBuilder().append(initial)

    fun newBuilderPair(s1: String, s2: String): StringBuilder =
        java.lang.StringBuilder().append(s1).append(s2)

    fun buildFive(s1: String, s2: String, s3: String, s4: String, s5: String): StringBuilder =
        java.lang.StringBuilder(s1).append(s2).append(s3).append(s4).append(s5)

    fun dispatchEvent(id: Int, effect: EffectController) {
        // the id is the destination the screen moves on to
        effect.navigate(id, null)
    }

    /**
     * Returns normally only for a null view; any non-null view throws ClassCastException.
     */
    fun verifyNullView(v: View?) {
        if (v != null) throw ClassCastException()
    }

    fun failCast(o: Any?) { throw ClassCastException() }

    fun appendAll(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a); sb.append(b); sb.append(c); sb.append(d)
    }

    fun verifyNullEvent(e: ActionListEvent?) { if (e != null) throw ClassCastException() }

    /**
     * Override is copied first, then every base option is inserted with base's own priority, so
     * clashes on one option follow MutableOptionsBundle's priority rules rather than argument
     * order. When both are null, the empty bundle is returned.
     */
    fun mergeConfigs(base: Config?, override: Config?): OptionsBundle {
        if (base == null && override == null) return OptionsBundle.emptyBundle()
        val mapper: MutableOptionsBundle = if (override != null) {
            MutableOptionsBundle.from(override)
        } else {
            MutableOptionsBundle.create()
        }
        if (base != null) {
            for (c in base.listOptions()) {
                @Suppress("UNCHECKED_CAST")
                mapper.insertOption(c as Config.Option<Any?>, base.getOptionPriority(c), base.retrieveOption(c))
            }
        }
        return OptionsBundle.from(mapper)
    }

    fun resultTypeName(code: Int): String = when (code) {
        1 -> "UnknownResult"
        2 -> "InitResult"
        3 -> "ErrorResult"
        4 -> "AdResult"
        5 -> "EmptyResult"
        else -> throw NullPointerException()
    }

    fun sourceName(code: Int): String = when (code) {
        1 -> "FROM_GA"
        2 -> "FROM_APPSFLYER"
        3 -> "FROM_CLIENT"
        4 -> "UNKNOWN"
        5 -> "FROM_OLD_USER"
        else -> throw NullPointerException()
    }

    fun setOperationName(type: Int): String = when (type) {
        1 -> "MERGE"
        2 -> "ADD"
        3 -> "SUBTRACT"
        4 -> "INTERSECT"
        5 -> "EXCLUDE_INTERSECTIONS"
        else -> "null"
    }
}
