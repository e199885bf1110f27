/*
 * Base for flow sources that also serve as a TranslatorProvider and a Source. The payload is read
 * as a dispatcher, an entry pool, a matcher helper or a subscription payload, depending on the
 * method. Type 5 builds a pool that acquireEntry draws from and recycle refills. loadFlow and
 * loadFlowFor wrap a subclass flow in a TransformFlow and move it onto the payload dispatcher.
 * matches asks a MatcherHelper payload for a direction and falls back to isSingleShot.
 */
package app.pipeline

import app.util2.FlowKt
import capture.BitmapCaptureTask
import checks.Checkable
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import coroutine2.Dispatcher
import dispatch.CoroutineDispatcher
import flow.Flow
import flow.FlowBuilder
import flow.TransformFlow
import processing.CaptureProcessor
import source.NullFlowSource
import subscription.Payload
import subscription.Source
import subscription.SubscribeRequest
import subscription.Subscriber
import subscription.SubscriptionImpl
import translation.TranslatorProvider
import java.util.ArrayDeque
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Queue

abstract class AbstractFlowSource : TranslatorProvider, Source {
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
        this.payload = if (type != 5) {
            LinkedHashSet<Any>()
        } else {
            // 20 is only the starting capacity; the 20-entry cap is kept by recycle.
            ArrayDeque<BitmapCaptureTask>(20)
        }
    }

    override fun getItems(): List<*>? {
        return payload as List<*>?
    }

    override fun isEmptyResult(): Boolean {
        val l = payload as List<*>
        return (l.isEmpty()
                || l.size == 1 && (l[0] as Checkable).isEmptyResult())
    }

    open fun createFlow(info: AliUploadInfo?, cacheKey: String): Flow {
        return FlowBuilder(NullFlowSource(null))
    }

    abstract fun isSingleShot(): Boolean

    fun acquireEntry(): BitmapCaptureTask {
        val p = payload as Queue<BitmapCaptureTask>
        // Reuses a pooled entry when one is queued and otherwise asks the subclass for a new one,
        // so an empty pool still yields an entry.
        return p.poll() ?: createEmptyEntry()
    }

    abstract fun createEmptyEntry(): BitmapCaptureTask

    fun loadFlow(info: AliUploadInfo?, cacheKey: String): Flow {
        val flow = createFlow(info, cacheKey)
        return FlowKt.flowOn(TransformFlow(flow, CaptureProcessor(5, null)), payload as Dispatcher)
    }

    fun matches(text: CharSequence?, offset: Int): Boolean {
        var offset = offset
        // Accepts offsets from 0 up to text.length inclusive: for "abc", offset 3 passes and 4
        // throws.
        if (text == null || offset < 0 || text.length - offset < 0) {
            throw IllegalArgumentException()
        }
        val p = payload as MatcherHelper?
        if (p == null) {
            return isSingleShot()
        }
        offset = p.directionOf(text, offset)
        // A directionOf result of 0 means a match and 1 a mismatch; any other value, like a null
        // payload, falls back to isSingleShot.
        return when (offset) {
            0 -> true
            1 -> false
            else -> isSingleShot()
        }
    }

    fun recycle(entry: BitmapCaptureTask) {
        val p = payload as Queue<BitmapCaptureTask>
        // An entry offered while 20 are already pooled is dropped rather than stored.
        if (p.size < 20) {
            p.offer(entry)
        }
    }

    abstract fun buildFlow(flag: Any?): Flow

    fun loadFlowFor(flag: Any?): Flow {
        val flow = buildFlow(flag)
        return FlowKt.flowOn(TransformFlow(flow, CaptureProcessor(4, null)), payload as Dispatcher)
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

    override fun createSubscriber(request: SubscribeRequest): Subscriber {
        return SubscriptionImpl(2, payload as Payload)
    }
}
