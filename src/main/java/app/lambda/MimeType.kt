/*
 * Parses a MIME string into type and subtype, then scores or orders pairs of them.
 */
package app.lambda

class MimeType(mimeType: String) : Comparable<MimeType> {

    val type: String
    val subtype: String

    init {
        // Splitting drops trailing empty parts, so "text/" or "text" leaves one part and parts[1]
        // throws IndexOutOfBoundsException.
        val parts = Regex("/").split(mimeType).dropLastWhile { it.isEmpty() }
        type = parts[0]
        subtype = parts[1]
    }

    /**
     * A matching type scores 2 and a matching subtype 1: text/html against text/plain gives 2, and
     * an exact match gives 3.
     */
    fun compareMatch(other: MimeType): Int {
        var match = 0
        if (type == other.type) {
            match += 2
        }
        if (subtype == other.subtype) {
            match += 1
        }
        return match
    }

    override fun compareTo(other: MimeType): Int {
        return compareValuesBy(this, other, MimeType::type, MimeType::subtype)
    }
}
