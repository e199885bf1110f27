/*
 * Compares dates by millisecond value and produces today's date truncated to midnight in the
 * default time zone. Formatting then reparsing through one shared SimpleDateFormat drops the time
 * part. The synchronized block is needed because applyPattern mutates a formatter that is not
 * thread-safe.
 */
package app.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    val dateFormat = SimpleDateFormat()

    @JvmStatic
    fun compare(d1: Date, d2: Date): Int {
        return if (d1.time > d2.time) 1 else (if (d1.time < d2.time) -1 else 0)
    }

    @JvmStatic
    fun today(): Date {
        val todays = Date()
        synchronized(dateFormat) {
            dateFormat.applyPattern("yyyy-MM-dd")
            val processedDateString = dateFormat.format(todays)
            return dateFormat.parse(processedDateString, ParsePosition(0))
        }
    }
}
