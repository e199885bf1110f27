/*
 * Holds a type code and an untyped payload set by the constructor: a value the caller passes in, a
 * coroutine dispatcher under type 8, or a new collection picked by type. Subclasses override
 * createFlow or buildFlow. Callers use upload or loadFlowFor, which run that flow on the payload
 * dispatcher and emit any upstream failure as an ErrorResult. The list helpers and the type-4
 * toString read the payload as a List.
 */
package app.pipeline

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import result.ErrorResult
import java.util.ArrayDeque
import java.util.Arrays
import java.util.LinkedHashSet

abstract class AbstractFlowSource<P> {
    val type: Int
    val payload: Any?

    constructor(type: Int, payload: Any?) {
        this.type = type
        this.payload = payload
    }

    constructor(target: CoroutineDispatcher) {
        type = 8
        payload = target
    }

    constructor(type: Int) {
        this.type = type
        // Type 5 gets a pool of up to 20 reusable entries. Every other type gets an
        // insertion-ordered set.
        this.payload = if (type != 5) {
            LinkedHashSet<Any>()
        } else {
            ArrayDeque<Any>(20)
        }
    }

    fun getItems(): List<*>? {
        return payload as List<*>?
    }

    fun isEmptyResult(): Boolean {
        val l = payload as List<*>
        // Recursive: a list whose only element is itself an empty-result source also counts as
        // empty, so [[]] gives true, while a list of two empty sources gives false.
        return (l.isEmpty()
                || l.size == 1 && (l[0] as AbstractFlowSource<*>).isEmptyResult())
    }

    open fun createFlow(info: P, cacheKey: String): Flow<Any> {
        return emptyFlow()
    }

    open fun isSingleShot(): Boolean = false

    /**
     * Runs createFlow on the payload dispatcher; a failure is emitted as an ErrorResult.
     */
    fun upload(info: P, cacheKey: String): Flow<Any> {
        val flow = createFlow(info, cacheKey)
        // catch comes before flowOn, so it only sees failures from the created flow, not from the
        // downstream collector; the cast throws unless payload is a CoroutineDispatcher.
        return flow.catch { emit(ErrorResult(it)) }.flowOn(payload as CoroutineDispatcher)
    }

    open fun buildFlow(flag: P): Flow<Any?> = emptyFlow()

    /**
     * Runs buildFlow on the payload dispatcher; a failure is emitted as an ErrorResult.
     */
    fun loadFlowFor(flag: P): Flow<Any?> {
        val flow = buildFlow(flag)
        return flow.catch { emit(ErrorResult(it)) }.flowOn(payload as CoroutineDispatcher)
    }

    override fun toString(): String {
        when (type) {
            4 -> {
                val localStringBuilder = StringBuilder()
                val list = payload as List<*>
                if (list.isNotEmpty()) {
                    localStringBuilder.append("values=")
                    localStringBuilder.append(Arrays.toString(list.toTypedArray()))
                }
                return localStringBuilder.toString()
            }
            else -> return super.toString()
        }
    }
}
