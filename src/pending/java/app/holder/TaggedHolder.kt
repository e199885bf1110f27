/*
 * Bundles many unrelated roles into one class, and the int `kind` set by each constructor selects
 * the role. The two untyped slots `first` and `second` hold that role's state. The constructors
 * fill the slots and the interface methods cast them back. For kind 21, a per-action alarm-trigger
 * registry sits behind a process-wide instance. Kinds outside the explicit cases of the int-only
 * constructor hold a grouped cache: a sentinel list head plus a key-to-node map, which `get`,
 * `put`, `evict` and `toString` keep consistent. For kind 4, the slots hold parallel int and float
 * arrays. Each method is only meaningful for the kind whose slots it casts.
 */
package app.holder

import alarm.AlarmTrigger
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.appcompat.R
import androidx.camera.video.c_2
import androidx.camera.video.o_2
import androidx.lifecycle.o0_2
import cache.BitmapCache
import cache.BufferPool
import cache.CacheKey
import cache.CacheNode
import camera.CameraSource
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.mlkit_common.zzlm
import com.google.android.gms.internal.mlkit_common.zzlx
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import convert.BodyConverter
import decoding.BufferedStream
import decoding.DecodeListener
import deserialization.DescriptorResolver
import deserialization.JavaDeserializationComponents
import emoji.InputHelper
import events.ConnectionChangeEmitter
import exec.HandlerExecutor
import factory.InstanceFactory
import http.ResponseContent
import imaging.HeaderParser
import imaging.StreamDecoder
import json.JsonEngine
import json.JsonFormatException
import json.ValueAdapter
import pairs.ValuePair
import review.ReviewError
import review.ReviewLauncher
import rollout.RolloutVariant
import scheduling.TaskScheduler
import signals.CancelListener
import streams.ExceptionCapturingStream
import textinput.InputHelperImpl
import work.CancellableTask
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumMap

class TaggedHolder : CancelListener, StreamDecoder, DecodeListener,
    RemoteCall<zzaz, TaskCompletionSource<Void>>, ReviewLauncher,
    SuccessContinuation<Boolean, Any?>, InstanceFactory, BodyConverter {

    companion object {
        /**
         * Set by `getInstance` on its first call and returned on every later call; it is always
         * built as kind 21.
         */
        @JvmField
        var instance: TaggedHolder? = null

        @JvmStatic
        fun ofQualities(qualities: List<*>, fallbackStrategy: c_2): TaggedHolder {
            com.bumptech.glide.f_2.i(qualities, "qualities cannot be null")
            com.bumptech.glide.f_2.f(!qualities.isEmpty(), "qualities cannot be empty")
            for (quality in qualities) {
                com.bumptech.glide.f_2.f(
                    o_2.h.contains(quality as o_2),
                    "qualities contain invalid quality: $quality"
                )
            }
            return TaggedHolder(qualities, fallbackStrategy)
        }

        @JvmStatic
        fun getInstance(context: Context): TaggedHolder {
            if (instance == null) {
                instance = TaggedHolder(context, 21)
            }
            return instance!!
        }
    }

    /**
     * Selects the role. `equals`, `hashCode` and `toString` branch on it, and constructors fix it
     * once.
     */
    @JvmField
    val kind: Int

    /**
     * Meaning depends on `kind`. Examples are the cache's sentinel head node, a context, an input
     * stream, an EditText or a JSON engine.
     */
    @JvmField
    var first: Any? = null

    /**
     * Companion slot to `first`. Examples are the cache's key-to-node map, the alarm-trigger map,
     * a buffer pool or an input helper.
     */
    @JvmField
    var second: Any? = null

    /**
     * Sets only the tag and leaves both slots null; the second argument is ignored.
     */
    constructor(kind: Int, o: Any?) {
        this.kind = kind
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        // Kind 21 gets the trigger map that `getRunnable` locks and fills. Every other kind keeps
        // the raw context in `first`.
        if (kind != 21) {
            first = context
        } else {
            second = HashMap<String?, AlarmTrigger?>()
            first = context.applicationContext
        }
    }

    /**
     * Stores the arguments in reverse order, with the first argument going into `second`. The
     * four-argument overload keeps them in order.
     */
    constructor(o: Any?, o1: Any?, kind: Int) {
        this.kind = kind
        second = o
        first = o1
    }

    constructor(o: Any?, o1: Any?, kind: Int, unused: Int) {
        this.kind = kind
        first = o
        second = o1
    }

    constructor(components: JavaDeserializationComponents, resolver: DescriptorResolver) {
        kind = 22
        first = components
        second = resolver
    }

    constructor(connectionChangeEmitter: ConnectionChangeEmitter) {
        kind = 0
        val auth: zzlm = zzlx.zzb("common")
        first = connectionChangeEmitter
        second = auth
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 12 and 14 get bare collections, and kind 20 gets a main-thread handler plus an
        // executor posting to it. Any other kind becomes the grouped cache used by `get`, `put`
        // and `evict`.
        when (kind) {
            // Nothing is set up for these kinds.
            11, 18 -> {
            }
            12 -> second = HashMap<Any?, Any?>()
            14 -> {
                first = HashMap<Any?, Any?>()
                second = ArrayList<Any?>()
            }
            20 -> {
                val handler = Handler(Looper.getMainLooper())
                second = handler
                first = HandlerExecutor(handler)
            }
            else -> {
                // A node built with a null key serves as the circular list's sentinel. `evict` and
                // `toString` stop when they reach it again.
                first = CacheNode(null)
                second = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(imageView: CameraSource) {
        kind = 2
        first = imageView
        val liveData = o0_2<Any?>()
        second = liveData
        // The live data gets an initial value at construction, so observers see a value before any
        // update arrives.
        liveData.j(androidx.camera.core.g_2(5, null))
    }

    constructor(editText: EditText) {
        kind = 1
        first = editText
        second = InputHelper(editText)
    }

    constructor(list: List<*>, quality: c_2) {
        kind = 3
        // An empty list is accepted only together with a fallback other than the one named in this
        // check.
        com.bumptech.glide.f_2.f(
            !list.isEmpty() || quality !== androidx.camera.video.m_2.a_4,
            "No preferred quality and fallback strategy."
        )
        // The copy is wrapped, so later changes to the caller's list do not reach this holder.
        first = Collections.unmodifiableList(ArrayList<Any?>(list))
        second = quality
    }

    constructor(list: ArrayList<Int?>, list1: ArrayList<Float?>) {
        // Builds parallel arrays from the two lists. The second list must be at least as long as
        // the first, and a null element in either throws on unboxing.
        kind = 4
        val len = list.size
        first = IntArray(len)
        second = FloatArray(len)
        for (i in 0 until len) {
            (first as IntArray)[i] = list[i]!!
            (second as FloatArray)[i] = list1[i]!!
        }
    }

    constructor(i: Int, j: Int) {
        kind = 4
        // Two entries placed at positions 0 and 1.
        first = intArrayOf(i, j)
        second = floatArrayOf(0.0f, 1.0f)
    }

    constructor(firstColorResId: Int, secondColorResId: Int, thirdColorResId: Int) {
        kind = 4
        // Three entries placed at positions 0, 0.5 and 1.
        first = intArrayOf(firstColorResId, secondColorResId, thirdColorResId)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Builds an empty EnumMap from a declared type such as EnumMap<K, V>. A raw type, or a key
     * argument that is not a concrete class, raises JsonFormatException.
     */
    override fun create(): Any {
        val type = first as Type
        if (type !is ParameterizedType) {
            throw JsonFormatException("Invalid EnumMap type: " + (first as Type).toString())
        }
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonFormatException("Invalid EnumMap type: " + (first as Type).toString())
        }
        // Type arguments are erased; the map is keyed by the runtime enum class.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Thread.State, Any?>(keyType as Class<Thread.State>)
    }

    override fun launchReview(activity: Activity?, reviewInfo: ReviewInfo?): Task<*> {
        // Compares by reference with the stored ReviewInfo. Any other object, even an equal one,
        // yields a failed task carrying ReviewError(-2).
        return if (reviewInfo !== (second as ReviewInfo?)) {
            Tasks.forException<Void?>(ReviewError(-2))
        } else {
            Tasks.forResult<Void?>(null)
        }
    }

    @Throws(RemoteException::class)
    override fun accept(client: zzaz, taskCompletionSource: TaskCompletionSource<Void>) {
        // Forwards the stored request and PendingIntent to the client. The completion source is
        // passed along wrapped, so the client's outcome completes the caller's task.
        val requestType = first as ActivityTransitionRequest
        val requestIntent = second as PendingIntent
        client.zzr(
            requestType,
            requestIntent, com.google.android.gms.location.m_2(taskCompletionSource)
        )
    }

    fun buildIdPair(): RolloutVariant {
        // Collects the names of every absent field before throwing. With both null, the message is
        // "Missing required properties: rolloutId variantId".
        var missing = if ((first as String?) == null) " rolloutId" else ""
        if ((second as String?) == null) {
            missing = missing + " variantId"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return RolloutVariant(first as String, second as String)
    }

    @Throws(IOException::class)
    override fun decodeStream(parser: HeaderParser): Int {
        try {
            // Resets the stream in `finally`, whether parsing succeeds or throws. The next parser
            // then starts again from the stream's mark.
            return parser.parse(first as InputStream, second as BufferPool)
        } finally {
            (first as InputStream).reset()
        }
    }

    override fun writeBitmap(bitmap: Bitmap?, os: BitmapCache) {
        // Does nothing if the stream recorded no exception. Otherwise the bitmap, if any, goes
        // back to the cache before the recorded exception is rethrown.
        val e = (second as ExceptionCapturingStream).exception
        if (e != null) {
            if (bitmap != null) {
                os.put(bitmap)
            }
            throw e
        }
    }

    override fun equals(o: Any?): Boolean {
        return when (kind) {
            // For kind 6, equality is by value against a ValuePair with equal `first` and
            // `second`. Other kinds fall back to identity.
            6 -> o is ValuePair && o.first == first && o.second == second
            else -> super.equals(o)
        }
    }

    /**
     * Finds or creates the key's node and moves it to just after the head, the most recently used
     * end. It then pops the node's last value. For values [a, b], it returns b and leaves [a].
     * With no values it returns null, but the node still moves.
     */
    fun get(key: CacheKey): Any? {
        val map = second as MutableMap<Any?, Any?>
        var node = map[key] as CacheNode?
        if (node == null) {
            node = CacheNode(key)
            map[key] = node
        } else {
            // The map already holds an equal key in its node, so the duplicate passed in is
            // released.
            key.release()
        }
        // Unlink the node and relink it right after the head.
        val prev = node.prev
        prev.next = node.next
        node.next.prev = prev
        val head = first as CacheNode
        node.prev = head
        node.next = head.next
        node.next.prev = node
        node.prev.next = node
        val values = node.values
        val size = values?.size ?: 0
        return if (size > 0) node.values.removeAt(size - 1) else null
    }

    /**
     * Returns one cached trigger per action and creates it on first request. A null or empty
     * action returns null. For package "p" and action "x", the trigger name is
     * "p.commerce.action.alarm.x".
     */
    fun getRunnable(action: String?): AlarmTrigger? {
        if (TextUtils.isEmpty(action)) {
            return null
        }
        // Locks the map so that concurrent first requests for one action cannot create two
        // triggers.
        synchronized(second as HashMap<*, *>) {
            val triggers = second as HashMap<String?, AlarmTrigger?>
            var b = triggers[action]
            if (b == null) {
                b = AlarmTrigger(
                    first as Context,
                    (first as Context).packageName + ".commerce.action.alarm." + action
                )
                triggers[action] = b
            }
            return b
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            // Combines the slot hashes with XOR, counting null as 0, which matches the kind-6
            // branch of `equals`.
            6 -> {
                val key = first
                val hash = key?.hashCode() ?: 0
                val key2 = second
                hash xor (key2?.hashCode() ?: 0)
            }
            else -> super.hashCode()
        }
    }

    fun getKeyListener(listener: KeyListener?): KeyListener? {
        // Number key listeners are returned as is. Any other listener, including null, is handed
        // to the helper to wrap.
        return if (listener !is NumberKeyListener) {
            ((second as InputHelper).impl as InputHelperImpl).wrapKeyListener(listener)
        } else {
            listener
        }
    }

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = (first as EditText).context.obtainStyledAttributes(attrs, R.styleable.i, defStyleAttr, 0)
        // Defaults to enabled when the attribute is absent. The typed array is recycled in
        // `finally`, so it is released even if reading throws.
        val enabled = try {
            if (array.hasValue(14)) array.getBoolean(14, true) else true
        } finally {
            array.recycle()
        }
        ((second as InputHelper).impl as InputHelperImpl).setEnabled(enabled)
    }

    fun wrapInputConnection(
        connection: InputConnection?,
        outerAttrs: EditorInfo?
    ): InputConnection? {
        val helper = second as InputHelper
        // A null connection passes through without involving the helper.
        return if (connection == null) {
            null
        } else {
            (helper.impl as InputHelperImpl).wrapInputConnection(connection, outerAttrs)
        }
    }

    override fun onBoundsObtained() {
        val stream = first as BufferedStream
        synchronized(stream) {
            // Lets the mark cover the whole current buffer. The update is done under the stream's
            // lock so that it does not race other buffer users.
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Appends a value under the key. A new key's node goes to just before the head, the least
     * recently used end, where `evict` looks first. An existing node stays where it is.
     */
    fun put(key: CacheKey, value: Any?) {
        val map = second as MutableMap<Any?, Any?>
        var node = map[key] as CacheNode?
        if (node == null) {
            node = CacheNode(key)
            // Unlink the new node and relink it right before the head.
            val prev = node.prev
            prev.next = node.next
            node.next.prev = prev
            val head = first as CacheNode
            node.prev = head.prev
            node.next = head
            head.prev = node
            node.prev.next = node
            map[key] = node
        } else {
            key.release()
        }
        // The values list is created lazily, on the first value stored in the node.
        if (node.values == null) {
            node.values = ArrayList()
        }
        node.values.add(value)
    }

    /**
     * Walks from the least recently used end toward the head and pops the last value of the first
     * node that has one. Empty nodes passed on the way are unlinked, removed from the map and have
     * their keys released. Returns null once the walk reaches the sentinel.
     */
    fun evict(): Any? {
        var node = (first as CacheNode).prev
        while (true) {
            if (node == first as CacheNode) {
                return null
            }
            val values = node.values
            val size = values?.size ?: 0
            var value: Any? = null
            if (size > 0) {
                value = node.values.removeAt(size - 1)
            }
            if (value != null) {
                return value
            }
            val prev = node.prev
            prev.next = node.next
            node.next.prev = prev
            val key = node.key
            (second as MutableMap<Any?, Any?>).remove(key)
            (key as CacheKey).release()
            // The unlinked node's `prev` still points into the list, so the walk continues from
            // there.
            node = node.prev
        }
    }

    /**
     * Reads one value with the stored adapter, honouring the engine's leniency. Trailing tokens
     * after the value raise JsonFormatException. The body is closed in `finally`, so it is
     * released on success and on failure.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseContent
        val engine = first as JsonEngine
        val reader = body.charStream()
        val jsonReader = JsonReader(reader)
        jsonReader.setLenient(engine.lenient)
        try {
            val result = (second as ValueAdapter).read(jsonReader)
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonFormatException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            body.close()
        }
    }

    override fun onCancel() {
        (first as CancellableTask).cancel()
    }

    /**
     * Submits follow-up work built from this holder and the result to the worker of the scheduler
     * held in `second`, and returns that submission's task.
     */
    override fun then(result: Boolean?): Task<Any?> {
        return (second as TaskScheduler).worker.submit(
            androidx.camera.core.impl.utils.executor.b_2(this, result, 4)
        )
    }

    override fun toString(): String {
        when (kind) {
            3 -> return "QualitySelector{preferredQualities=" + (first as List<*>) + ", fallbackStrategy=" +
                (second as androidx.camera.video.m_2) + "}"
            6 -> return "Pair{" + first + " " + second + "}"
            9 -> {
                // Prints each node from most to least recently used as {key:count}. For example,
                // "GroupedLinkedMap( {a:2}, {b:0} )". The trailing ", " after the last entry is
                // removed.
                val buffer = StringBuilder("GroupedLinkedMap( ")
                var head = (first as CacheNode).next
                var hasMultipleEntries = false
                while (head != first as CacheNode) {
                    buffer.append('{')
                    buffer.append(head.key)
                    buffer.append(':')
                    val values = head.values
                    buffer.append(if (values != null) values.size else 0)
                    buffer.append("}, ")
                    head = head.next
                    hasMultipleEntries = true
                }
                if (hasMultipleEntries) {
                    buffer.delete(buffer.length - 2, buffer.length)
                }
                return buffer.append(" )").toString()
            }
        }
        return super.toString()
    }
}
