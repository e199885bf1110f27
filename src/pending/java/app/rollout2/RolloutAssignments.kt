/*
 * Holds one list whose element type depends on the constructor and the method used. Entries may be
 * ad-source configs for choosing a translator, resolved types read from a type table, or encoder
 * entries looked up by class. Mode 1 leaves the list null, and `buildAssignments` then rejects it.
 * The list-based constructor keeps the list only in modes 1 and 2. Methods cast the entries to the
 * type they expect, so each method assumes a list built for that purpose.
 */
package app.rollout2

import androidx.datastore.preferences.protobuf.q1_2
import config.AdSourceConfig
import imaging.Encoder
import metadata.NameResolver
import metadata.TypeTable
import providers.TranslatorProvider
import rollout.AssignmentSet
import support.Casts
import translation.ListTranslator
import translation.SingleTranslator
import translation.Translator

class RolloutAssignments : TranslatorProvider {
    @JvmField
    var assignments: List<Any?>? = null

    constructor(mode: Int) {
        if (mode != 1) {
            assignments = ArrayList<Any?>()
        }
    }

    constructor(table: TypeTable) {
        var types: List<Any?> = table.typeList
        // When bit 1 of the table is set, each entry from index `count` onward is rebuilt as
        // nullable. With count 2 and four types, entries 2 and 3 change and 0 and 1 are kept as
        // is.
        if ((table.bits and 1) == 1) {
            val first = table.count
            // Every type from the first nullable index on is rebuilt as nullable.
            types = table.typeList.mapIndexed { i, item ->
                var type = item as NameResolver
                if (i >= first) {
                    val builder = NameResolver.newBuilder(type)
                    builder.bits = builder.bits or 2
                    builder.nullable = true
                    type = builder.build()
                    // A rebuilt type that is not fully initialized raises an exception instead of
                    // being stored.
                    if (!type.isInitialized()) {
                        throw q1_2()
                    }
                }
                type
            }
        }
        assignments = types
    }

    constructor(items: List<Any?>, mode: Int) {
        if (mode != 1 && mode != 2) {
            val copy = ArrayList<Any?>()
            for (item in items) {
                Casts.checkCast(item)
                copy.add(null)
            }
            assignments = copy
        } else {
            assignments = items
        }
    }

    override fun getAssignments(): List<Any?>? {
        return assignments
    }

    /**
     * The first entry alone decides the translator kind. An empty list throws
     * IndexOutOfBoundsException.
     */
    override fun buildTranslator(): Translator {
        val items = assignments!!
        val isListMode = (items[0] as AdSourceConfig).isListMode()
        return if (isListMode) ListTranslator(items, 1) else SingleTranslator(items)
    }

    /**
     * True only when there is exactly one entry and it is in list mode.
     */
    override fun hasSingleAssignment(): Boolean {
        val collection = assignments!!
        val size = collection.size
        return size == 1 && (collection[0] as AdSourceConfig).isListMode()
    }

    fun buildAssignments(): AssignmentSet {
        val missing = if (assignments == null) " rolloutAssignments" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return AssignmentSet(assignments)
    }

    operator fun get(index: Int): NameResolver {
        return assignments!![index] as NameResolver
    }

    /**
     * Returns the encoder of the first entry whose type is the given class or a supertype of it,
     * so entry order decides between overlapping types. Returns null if none matches.
     */
    @Synchronized
    fun findByType(type: Class<*>): Encoder? {
        val items = assignments!!
        val size = items.size
        for (i in 0 until size) {
            val entry = items[i] as EncoderEntry
            if (entry.type.isAssignableFrom(type)) {
                return entry.encoder
            }
        }
        return null
    }

    fun toArrayList(): ArrayList<Any?> {
        val set = ArrayList<Any?>()
        val iterator = assignments!!.iterator()
        if (iterator.hasNext()) {
            Casts.checkCast(iterator.next())
            throw NullPointerException()
        }
        return set
    }
}
