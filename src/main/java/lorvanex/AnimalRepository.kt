package lorvanex

import android.content.Context
import okio.buffer
import okio.source

/** The bundled props of the animal-props screen (props/ in the assets). */
class AnimalRepository {
    fun propsTable(context: Context): String =
        context.assets.open("props/propstable.json").source().buffer().use { it.readUtf8() }
}
