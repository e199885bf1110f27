/*
 * Loads fonts from assets by name and keeps each Typeface in a shared map, so repeated requests
 * for a name reuse it.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import androidx.collection.ArrayMap

object TypefaceLoader {
	@JvmField
	val cache = ArrayMap<String, Typeface>()

	@JvmStatic
	fun getTypeface(context: Context, name: String): Typeface {
		val t = if (cache.containsKey(name)) cache.getOrDefault(name, null) else null
		if (t != null) {
			return t
		}
		// Only a successfully created typeface reaches the cache below.
		val newF = Typeface.createFromAsset(context.assets, name)
		cache.put(name, newF)

		return newF
	}
}
