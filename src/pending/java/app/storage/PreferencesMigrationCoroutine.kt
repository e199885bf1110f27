/*
 * Holds several two-argument suspend bodies chosen by id. Id 0 merges entries from
 * sharedPrefs.a.all into preference data. Ids 1, 2, 4 and 5 turn an upstream error into a value
 * emitted to a collector, id 3 pairs two discover objects, and id 6 emits a converted array. m is
 * the entry point: it builds a fresh instance with the same id, stores the arguments in firstArg
 * and secondArg and runs A. A is a small state machine on label, where 0 means a first run and 1
 * means resuming after the collector's e call suspended.
 */
package app.storage

import android.util.Log
import com.dorlevan.cam.shared.data.bean.TranslateBean
import app.ui.DiscoverItemData
import app.ui.DiscoverUiData
import result.ErrorResult

/**
 * Suspend block taking two arguments and a continuation; [id] selects the body.
 */
class PreferencesMigrationCoroutine(
    @JvmField val id: Int,
    continuation: uf.e_2?
) : wf.g_2(3, continuation), dg.a_2 {
    /**
     * Second argument passed to m, read by A on its first step; for id 6 it holds an array of
     * lists.
     */
    @JvmField
    var secondArg: Any? = null

    /**
     * Resume point: 0 runs the body from the start; the emitting ids set it to 1 before calling
     * collector.e, so a resume finishes with Unit; any label an id does not expect makes A throw
     * IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * First argument passed to m; ids 1, 2, 4 and 5 clear it before the emit, so the instance
     * stops holding the collector while suspended.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Runs or resumes the body for id with the value the continuation was resumed with, returning
     * COROUTINE_SUSPENDED when collector.e suspended and the body's result otherwise.
     */
    override fun A(result: Any?): Any? {
        return when (id) {
            0 -> {
                if (this.label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ba.k1_2.c0(result)
                // Worked case: current data has key a, sharedPrefs.a.all holds a=1, b=true and
                // c="x", and sharedPrefs.b is null; all three are selected, a is dropped as
                // already present, and b and c are added, so existing values are never
                // overwritten.
                val sharedPrefs = this.firstArg as o1.f_2
                val currentData = this.secondArg as q1.g_2
                val currentKeys = currentData.a().keys as Iterable<q1.e_2>
                val currentKeyNames = ArrayList<String>(rf.v_2.j(currentKeys, 10))
                for (key in currentKeys) {
                    currentKeyNames.add(key.a)
                }
                val all = sharedPrefs.a.all
                // entries selected for migration (all when no key set is given)
                val selected = LinkedHashMap<String, Any?>()
                for (entry in all.entries) {
                    val key = entry.key
                    val keysToMigrate = sharedPrefs.b
                    if (keysToMigrate == null || keysToMigrate.contains(key)) {
                        selected[entry.key] = entry.value
                    }
                }
                // Set values are replaced by the result of rf.d0_2.b0 before the presence filter
                // and insertion.
                val copied = LinkedHashMap<String, Any?>(rf.n0_2.a(selected.size))
                for (entry in selected.entries) {
                    var value = entry.value
                    if (value is Set<*>) {
                        value = rf.d0_2.b0(value)
                    }
                    copied[entry.key] = value
                }
                // only keys not already present in the current data
                val newEntries = LinkedHashMap<String, Any?>()
                for (entry in copied.entries) {
                    if (!currentKeyNames.contains(entry.key)) {
                        newEntries[entry.key] = entry.value
                    }
                }
                // Builds q1.a_2 from rf.o0_2.k of the current map with flag false, then writes
                // each new entry according to its runtime type; a value that is not a Boolean,
                // Float, Int, Long, String or Set is not written.
                val migrated = q1.a_2(rf.o0_2.k(currentData.a()), false)
                for (entry in newEntries.entries) {
                    val key = entry.key
                    val value = entry.value
                    // Booleans and Strings get their key from com.bumptech.glide.e_2.e and .B,
                    // while Float, Int, Long and Set values use q1.e_2 directly.
                    if (value is Boolean) {
                        migrated.e(com.bumptech.glide.e_2.e(key), value)
                        continue
                    }
                    if (value is Float) {
                        migrated.e(q1.e_2(key), value)
                        continue
                    }
                    if (value is Int) {
                        migrated.e(q1.e_2(key), value)
                        continue
                    }
                    if (value is Long) {
                        migrated.e(q1.e_2(key), value)
                        continue
                    }
                    if (value is String) {
                        migrated.e(com.bumptech.glide.e_2.B(key), value)
                        continue
                    }
                    if (value is Set<*>) {
                        migrated.e(q1.e_2(key), value)
                    }
                }
                // The final q1.a_2 is built from the updated map with flag true and is the body's
                // return value.
                q1.a_2(rf.o0_2.k(migrated.a()), true)
            }

            1 -> {
                val suspended = vf.a_2.COROUTINE_SUSPENDED
                // When resumed with label 1, the body only passes result to ba.k1_2.c0 and returns
                // Unit; any other nonzero label throws.
                val state = this.label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ba.k1_2.c0(result)
                } else {
                    ba.k1_2.c0(result)
                    val collector = this.firstArg as yi.f_2
                    // Logs the failure to read stored data, then emits q1.a_2(true) in place of
                    // the unreadable data.
                    Log.e("FirebaseSessionsRepo", "Error reading stored session data.", this.secondArg as Throwable)
                    val preferences = q1.a_2(true)
                    // firstArg is cleared and label is set before the call, so a suspension
                    // resumes at label 1 without holding the collector.
                    this.firstArg = null
                    this.label = 1
                    if (collector.e(preferences, this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }

            2 -> {
                val suspended = vf.a_2.COROUTINE_SUSPENDED
                val state = this.label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ba.k1_2.c0(result)
                } else {
                    ba.k1_2.c0(result)
                    val collector = this.firstArg as yi.f_2
                    val message = (this.secondArg as Throwable).message
                    // A Throwable with a null message yields the fixed fallback text, sent with
                    // errorCode -1.
                    val errorMsg = message ?: "translate request failed !!!"
                    val bean = TranslateBean()
                    bean.errorMsg = errorMsg
                    bean.errorCode = -1
                    this.firstArg = null
                    this.label = 1
                    if (collector.e(bean, this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }

            // Never suspends: returns the two arguments as a Pair directly, so any nonzero label
            // throws.
            3 -> {
                if (this.label != 0) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ba.k1_2.c0(result)
                val uiData = this.firstArg as DiscoverUiData
                val itemData = this.secondArg as DiscoverItemData
                Pair(uiData, itemData)
            }

            4 -> {
                val suspended = vf.a_2.COROUTINE_SUSPENDED
                val state = this.label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ba.k1_2.c0(result)
                } else {
                    ba.k1_2.c0(result)
                    val collector = this.firstArg as yi.f_2
                    val error = this.secondArg as Throwable
                    // The Throwable is wrapped in a new Exception before going into ErrorResult,
                    // so a throwable that is not an Exception is also accepted.
                    val errorResult = ErrorResult(Exception(error))
                    this.firstArg = null
                    this.label = 1
                    if (collector.e(errorResult, this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }

            // Same emission as id 4, reached through startWithError for any id other than 1, 2 and
            // 4.
            5 -> {
                val suspended = vf.a_2.COROUTINE_SUSPENDED
                val state = this.label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ba.k1_2.c0(result)
                } else {
                    ba.k1_2.c0(result)
                    val collector = this.firstArg as yi.f_2
                    val error = this.secondArg as Throwable
                    val errorResult = ErrorResult(Exception(error))
                    this.firstArg = null
                    this.label = 1
                    if (collector.e(errorResult, this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }

            else -> {
                val suspended = vf.a_2.COROUTINE_SUSPENDED
                val state = this.label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ba.k1_2.c0(result)
                } else {
                    ba.k1_2.c0(result)
                    val collector = this.firstArg as yi.f_2
                    // Converts the array with rf.s_2.v and emits the result to the collector.
                    val list = rf.s_2.v(this.secondArg as Array<List<*>>)
                    this.label = 1
                    if (collector.e(list, this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }
        }
    }

    /**
     * Builds a fresh instance for ids 1, 2 and 4, maps every other id to 5, stores collector and
     * error, and runs the first step; the return is either COROUTINE_SUSPENDED or Unit.
     */
    fun startWithError(collector: yi.f_2, error: Throwable, continuation: uf.e_2): Any? {
        return when (id) {
            1 -> {
                val block = PreferencesMigrationCoroutine(1, continuation)
                block.firstArg = collector
                block.secondArg = error
                block.A(Unit)
            }

            2 -> {
                val block = PreferencesMigrationCoroutine(2, continuation)
                block.firstArg = collector
                block.secondArg = error
                block.A(Unit)
            }

            4 -> {
                val block = PreferencesMigrationCoroutine(4, continuation)
                block.firstArg = collector
                block.secondArg = error
                block.A(Unit)
            }

            else -> {
                val block = PreferencesMigrationCoroutine(5, continuation)
                block.firstArg = collector
                block.secondArg = error
                block.A(Unit)
            }
        }
    }

    /**
     * Each call builds a new instance carrying the caller's continuation, so the receiver's own
     * label and arguments are left untouched and concurrent calls don't share state.
     */
    override fun m(first: Any?, second: Any?, continuation: Any?): Any? {
        return when (id) {
            0 -> {
                val sharedPrefs = first as o1.f_2
                val currentData = second as q1.g_2
                val cont = continuation as uf.e_2
                val block = PreferencesMigrationCoroutine(0, cont)
                block.firstArg = sharedPrefs
                block.secondArg = currentData
                block.A(Unit)
            }

            1 -> startWithError(first as yi.f_2, second as Throwable, continuation as uf.e_2)

            2 -> startWithError(first as yi.f_2, second as Throwable, continuation as uf.e_2)

            3 -> {
                val uiData = first as DiscoverUiData
                val itemData = second as DiscoverItemData
                val cont = continuation as uf.e_2
                val block = PreferencesMigrationCoroutine(3, cont)
                block.firstArg = uiData
                block.secondArg = itemData
                block.A(Unit)
            }

            4 -> startWithError(first as yi.f_2, second as Throwable, continuation as uf.e_2)

            5 -> startWithError(first as yi.f_2, second as Throwable, continuation as uf.e_2)

            else -> {
                val collector = first as yi.f_2
                val values = second as Array<Any?>
                val cont = continuation as uf.e_2
                val block = PreferencesMigrationCoroutine(6, cont)
                block.firstArg = collector
                block.secondArg = values
                block.A(Unit)
            }
        }
    }
}
