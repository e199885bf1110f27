/*
 * Holds the state and behavior for one of many unrelated roles, chosen by an integer kind that
 * each constructor sets. The four untyped slots keep that role's data, and every method casts them
 * back to the types its role's constructor stored, so calling a method on an instance built for
 * another role fails with a ClassCastException. The roles include media-event forwarding that
 * rewrites window and period ids, camera zoom and crop-region tracking, a recycler view-type
 * registry, a serial task queue, property builders that check required fields, database delete
 * helpers, and a wildcard keyword matcher. Some roles change their slots after construction:
 * dispatchers are rebuilt lazily, task chains advance, and compileKeywords replaces all four slots
 * with the compiled automaton.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.CamcorderProfile
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.util.Size
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

import androidx.camera.camera2.internal.e0_2
import androidx.camera.camera2.internal.j2_2
import androidx.camera.core.i2_2
import androidx.camera.core.l2_2
import androidx.camera.video.a0_2
import androidx.recyclerview.widget.d3_2
import androidx.recyclerview.widget.v0_2

import ba.o0_2
import ba.t0_2
import ba.w0_2
import ba.x1_2
import ba.z0_2

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import h2.b0_2
import h2.g0_2
import h2.h0_2

import h7.k_2
import h7.m_2
import h7.n_2
import h7.s0_2
import h7.s_2
import h7.x_2
import h7.y_2

import i.f0_2
import i.w_2

import i6.o1_2
import i6.q1_2
import i6.r0_2

import app.collections.l_2

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashSet
import java.util.Hashtable
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

import app.sync.q_2
import app.sync.r_2
import app.sync.t_2

import app.ui.dispatch.o_2

import coroutine2.c0_2
import coroutine2.g1_2
import coroutine2.p1_2

import w7.d0_2

import xi.j_2

/**
 * Multi-role holder: each constructor sets [kind] and fills the four slots
 * ([head], [primary], [secondary], [tertiary]) that the members of that role use.
 */
@Suppress("UNCHECKED_CAST")
class ComponentHolder : h.a_2, j2_2, v.d_2<Any?>, d1.f_2<Any>, d3_2, l2.c_2, y_2, o_2,
    com.google.android.gms.location.g_2 {

    companion object {
        /**
         * Filled lazily by getInstance and then returned to every later caller.
         */
        @JvmField
        var instance: ComponentHolder? = null

        @JvmField
        var cachedInstance: ComponentHolder? = null

        /**
         * Synchronized, so concurrent first calls create only one instance; once it exists, the
         * context and executor passed by later callers are ignored.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context, executor: f3.a_2): ComponentHolder {
            if (instance == null) {
                instance = ComponentHolder(context, executor)
            }
            return instance!!
        }

        /** Joins every combination of the option lists, separated by '\u0001'. */
        @JvmStatic
        fun expandCombinations(
            map: Hashtable<Int, ArrayList<String>>,
            index: Int,
            maxIndex: Int,
            current: String,
            result: ArrayList<String>
        ) {
            if (index == maxIndex) {
                for (v in map[index]!!) {
                    result.add((current + '\u0001' + v).substring(1))
                }
            } else {
                for (v in map[index]!!) {
                    expandCombinations(map, index + 1, maxIndex, current + '\u0001' + v, result)
                }
            }
        }
    }

    /** Selects which role this instance plays. */
    val kind: Int
    /**
     * The slots are mutable because several roles replace their contents after construction, for
     * example shouldForward, enqueue, the crop-region callbacks and compileKeywords.
     */
    var head: Any? = null
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null

    /**
     * Lets the caller set kind and all slots directly, for roles whose slots are filled
     * externally, such as the build methods, createOpenHelper and the location-update stopper.
     */
    constructor(head: Any?, primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.head = head
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(context: Context, executor: f3.a_2) {
        this.kind = 0

        // Using the application context means the long-lived instance does not hold on to
        // whichever Activity or Service context the first caller passed.
        val applicationContext = context.applicationContext

        // All four components are built with the same application context and executor.
        head = a_2(applicationContext, executor)
        primary = b_2(applicationContext, executor)
        secondary = g_2(applicationContext, executor)
        tertiary = h_2(applicationContext, executor)
    }

    constructor(
        coroutineScope: vi.b0_2,
        onComplete: r_2,
        consumer: t_2
    ) {
        // Passed to the completion handler together with onComplete, so undelivered messages can
        // be handed to it when the scope's job finishes.
        val onUndeliveredElement = m1.s_2.e

        this.kind = 9

        this.head = coroutineScope
        this.primary = consumer
        // The channel capacity is Int.MAX_VALUE, so offer is not expected to report a full buffer;
        // tertiary counts the messages offered and not yet consumed.
        this.secondary = ji.c_2.a(Int.MAX_VALUE, null, 6)
        this.tertiary = AtomicInteger(0)

        // Looks up the scope's job in its coroutine context; if the scope has no job, no
        // completion handler is registered and onComplete is never attached.
        val job = (this.head as vi.b0_2).q().A(z8.e_2.n0) as g1_2?
        if (job != null) {
            val completionHandler = m1.m_2(0, onComplete, this, onUndeliveredElement)
            (job as p1_2).R(completionHandler, false, true)
        }
    }

    /**
     * head is the framework callback, secondary caches the action-mode wrappers handed to it, and
     * tertiary maps each support menu to its framework menu wrapper.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        this.kind = 1
        this.primary = context
        this.head = callback
        this.secondary = ArrayList<Any>()
        this.tertiary = l_2<Any?, Any?>()
    }

    /**
     * primary later holds the crop rectangle added to requests, secondary a pending completer, and
     * tertiary the rectangle that completes it; primary and tertiary start as null.
     */
    constructor(info: androidx.camera.camera2.internal.compat.s_2) {
        this.kind = 2

        this.primary = null

        this.tertiary = null

        this.head = info
    }

    /**
     * Fields used by onFailure and onSuccess: head is the source future, primary the completer to
     * settle, and secondary the name used in the cancellation message.
     */
    constructor(
        request: l2_2,
        future: m9.a_2,
        completer: k0.i_2,
        name: String
    ) {
        this.kind = 3
        this.tertiary = request
        this.head = future
        this.primary = completer
        this.secondary = name
    }

    constructor(typeface: Typeface, metadataList: s1.b_2) {
        this.kind = 11

        tertiary = typeface
        head = metadataList

        secondary = androidx.emoji2.text.w_2(1024)

        // Reserves two chars per metadata entry, so entry i owns indices i*2 and i*2+1.
        primary = CharArray((head as s1.b_2).c() * 2)

        for (i in 0 until (head as s1.b_2).c()) {
            val metadata = androidx.emoji2.text.q_2(this, i)

            val emojiCodePoints = Character.toChars(metadata.c())
            val arrayOffset = i * 2

            (primary as CharArray)[arrayOffset] = emojiCodePoints[0]

            if (emojiCodePoints.size == 2) {
                (primary as CharArray)[arrayOffset + 1] = emojiCodePoints[1]
            }

            // b() - 1 is used as the end index when the entry is inserted into the tree, which is
            // why a positive value is checked first.
            com.bumptech.glide.f_2.f(metadata.b() > 0, "invalid metadata codepoint length")
            (secondary as androidx.emoji2.text.w_2).a(metadata, 0, metadata.b() - 1)
        }
    }

    /**
     * head maps each supported quality to its profile in the iteration order of o_2.i, and primary
     * maps the profile's Size to that quality through a TreeMap ordered by u.d_2(false).
     */
    constructor(provider: t.n_2) {
        this.kind = 5
        this.head = LinkedHashMap<Any, Any>()
        this.primary = TreeMap<Any, Any>(u.d_2(false))

        val helper = provider as e0_2
        val profiles = helper.g

        for (quality in ArrayList(androidx.camera.video.o_2.i)) {
            com.bumptech.glide.f_2.l(
                "Currently only support ConstantQuality",
                quality is androidx.camera.video.o_2
            )

            val constantQuality = quality as androidx.camera.video.o_2
            val androidQuality = (constantQuality as androidx.camera.video.g_2).j

            var isSupported = false

            // A quality counts as supported only if profiles.a is set and the platform reports a
            // CamcorderProfile for the camera in profiles.b; when profiles.c has a non-null d, o()
            // must also accept the profile.
            if (profiles.a && CamcorderProfile.hasProfile(
                    profiles.b,
                    androidQuality
                )
            ) {
                isSupported = if ((profiles.c as uc.b_2).d != null) {
                    val codeQuality = profiles.a(androidQuality)
                    (profiles.c as uc.b_2).o(codeQuality)
                } else {
                    true
                }
            }

            if (isSupported) {
                var isForceExcluded = false

                val quirks = arrayOf<Class<*>>(
                    d0.g_2::class.java,
                    d0.k_2::class.java,
                    d0.i_2::class.java
                )

                // Any of the three quirk classes that is present and matches the quality removes
                // it, even when the platform reports a profile for it.
                for (quirkClass in quirks) {
                    val quirk = d0.d_2.a(quirkClass) as d0.l_2?
                    if (quirk != null && quirk.a(constantQuality)) {
                        isForceExcluded = true
                        break
                    }
                }

                if (!isForceExcluded) {
                    var codeQuality: t.a_2? = null
                    if (profiles.a && CamcorderProfile.hasProfile(
                            profiles.b,
                            androidQuality
                        )
                    ) {
                        val androidCamcorderProfile =
                            profiles.a(androidQuality)

                        if ((profiles.c as uc.b_2).o(androidCamcorderProfile)) {
                            codeQuality = androidCamcorderProfile
                        }
                    }

                    // The profile's g and h fields form the Size key used for the
                    // resolution-to-quality lookup in primary.
                    val videoSize = Size(codeQuality!!.g, codeQuality.h)

                    com.bumptech.glide.d_2.c(
                        "VideoCapabilities",
                        "profile = $codeQuality"
                    )

                    (head as MutableMap<Any, Any?>)[constantQuality] = codeQuality
                    (primary as TreeMap<Any, Any?>)[videoSize] = constantQuality
                }
            }
        }

        // With no supported quality, both boundary profiles are null and getProfileForQuality
        // returns null for the two special qualities.
        if ((head as Map<*, *>).isEmpty()) {
            com.bumptech.glide.d_2.f(
                "VideoCapabilities",
                "No supported CamcorderProfile"
            )
            tertiary = null
            secondary = null
        } else {
            // secondary and tertiary hold the first and last profiles in head's insertion order;
            // getProfileForQuality serves o_2.f and o_2.e from them.
            val profileQueue =
                ArrayDeque((head as Map<*, *>).values as Collection<t.a_2>)

            secondary = profileQueue.peekFirst()
            tertiary = profileQueue.peekLast()
        }
    }

    /**
     * head maps local types to global types and primary does the reverse; the registry supplies
     * the next free global type, and secondary is the adapter those types belong to.
     */
    constructor(registry: e.j_2, adapter: v0_2) {
        this.kind = 12
        this.tertiary = registry
        head = SparseIntArray(1)
        primary = SparseIntArray(1)

        secondary = adapter
    }

    constructor(loaderManager: m_2) {
        this.kind = 20
        this.tertiary = loaderManager

        val dispatcher = loaderManager.c

        // Both dispatchers start with window index 0 and no period; shouldForward replaces them
        // once an event names a different window or period.
        primary = x_2(dispatcher.c, 0, null)

        val drmDispatcher = loaderManager.d

        secondary = n6.n_2(drmDispatcher.c, 0, null)

        head = null
    }

    constructor(executor: Executor, kind: Int) {
        this.kind = kind

        // Kind 25 is a serial task queue. Every other kind keeps two lists, with addListener
        // appending to secondary.
        if (kind != 25) {
            this.primary = ArrayList<Any?>()
            this.secondary = ArrayList<Any?>()
            this.tertiary = t9.g_2.a0

            this.head = executor
        } else {
            // The chain starts from an already completed task, so the first enqueued callable can
            // run at once; secondary is the lock that guards the tail of the chain.
            this.primary = Tasks.forResult<Any?>(null)
            this.secondary = Any()
            this.tertiary = ThreadLocal<Any?>()
            this.head = executor
            // Runs z9.l_2 on the executor immediately, passing this holder.
            executor.execute(z9.l_2(0, this))
        }
    }

    constructor(owner: q1_2, childSource: o1_2) {
        this.kind = 19

        // primary and secondary start as the owner's dispatchers; shouldForward swaps them for
        // copies that carry the child's window offset and the rewritten period id.
        tertiary = owner
        primary = owner.f
        secondary = owner.g
        head = childSource
    }

    constructor(channel: s0_2, booleans: BooleanArray) {
        this.kind = 21

        head = channel
        primary = booleans

        val destLen = channel.d

        // Both arrays have one entry per element of channel.d and start all false.
        secondary = BooleanArray(destLen)
        tertiary = BooleanArray(destLen)
    }

    constructor(x: Int) {
        this.kind = x

        when (x) {
            8 -> {
                // The dependency-graph role: primary maps each node to its list of dependencies,
                // which visitInDependencyOrder reads.
                head = l0.e_2(10, 1)
                primary = l_2<Any?, Any?>()
                secondary = ArrayList<Any>()
                tertiary = HashSet<Any>()
            }

            // Kind 17, like 26 to 29 below, leaves every slot null.
            17 -> {}

            7 -> {
                head = l0.e_2(256, 0)
                primary = l0.e_2(256, 0)
                secondary = l0.e_2(256, 0)
                tertiary = arrayOfNulls<l0.h_2>(32)
            }

            18 -> {
                head = null
                primary = ArrayList<Any?>()
                secondary = null
                tertiary = ""
            }

            14 -> {
                head = j0.f_2()
                primary = SparseArray<Any?>()
                secondary = j0.j_2()
                tertiary = j0.f_2()
            }

            23 -> {
                head = Any()

                // Messages on this handler run on the main thread through j5.g_2; head is a plain
                // object usable as a lock.
                val handler = Handler(Looper.getMainLooper(), j5.g_2(2, this))

                primary = handler
            }

            26, 27, 28, 29 -> {}

            else -> {
                primary = null

                // secondary and tertiary hold the same object.
                tertiary = a0_2.O

                secondary = tertiary

                head = androidx.camera.video.e_2.a()
            }
        }
    }

    constructor(probe2Executor: b0_2) {
        this.kind = 15

        // primary handles entity removal, while secondary and tertiary are statement holders built
        // with codes 0 and 1; deleteByKey uses secondary and deleteAll uses tertiary.
        this.head = probe2Executor
        this.primary = c3.b_2(this, probe2Executor, 4)
        this.secondary = c3.g_2(this, probe2Executor, 0)
        this.tertiary = c3.g_2(this, probe2Executor, 1)
    }

    /** Depth-first visit that appends [node] after all of its dependencies. */
    fun visitInDependencyOrder(node: Any?, sorted: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // A node already in sorted is skipped, so a dependency shared by several nodes is added
        // once. A node still in visiting means the walk came back to it along its own path.
        // Example: with A→B and B→C, visiting A gives sorted [C, B, A], while A→B→A throws.
        if (sorted.contains(node)) {
            return
        }
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        val dependencies = (primary as l_2<Any?, Any?>).getOrDefault(node, null) as ArrayList<Any?>?
        if (dependencies != null) {
            val size = dependencies.size
            for (i in 0 until size) {
                visitInDependencyOrder(dependencies[i], sorted, visiting)
            }
        }
        // Removing the node before it is added means a diamond (A→B, A→C, B→D, C→D) reaches D
        // twice without being reported as a cycle.
        visiting.remove(node)
        sorted.add(node)
    }

    override fun E(windowIndex: Int, mediaPeriodId: s_2?, info: h7.i_2, data: n_2) {
        // Events for an unknown period are dropped. The child-source role (kind 19) forwards data
        // unchanged; other kinds pass it through adjustTimestamps first.
        when (kind) {
            19 -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).f(info, data)
            }

            else -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).f(info, adjustTimestamps(data))
            }
        }
    }

    override fun J(windowIndex: Int, mediaPeriodId: s_2?, info: h7.i_2, data: n_2) {
        when (kind) {
            19 -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).d(info, data)
            }

            else -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).d(info, adjustTimestamps(data))
            }
        }
    }

    override fun L(
        windowIndex: Int,
        mediaPeriodId: s_2?,
        info: h7.i_2,
        data: n_2,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // The error and the cancellation flag go through unchanged; only the media data may be
        // adjusted.
        when (kind) {
            19 -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).e(info, data, error, wasCanceled)
            }

            else -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).e(info, adjustTimestamps(data), error, wasCanceled)
            }
        }
    }

    /**
     * This event carries no load info, only the media data.
     */
    override fun M(windowIndex: Int, mediaPeriodId: s_2?, data: n_2) {
        when (kind) {
            19 -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).b(data)
            }

            else -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).b(adjustTimestamps(data))
            }
        }
    }

    override fun w(windowIndex: Int, mediaPeriodId: s_2?, info: h7.i_2, data: n_2) {
        when (kind) {
            19 -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).c(info, data)
            }

            else -> if (shouldForward(windowIndex, mediaPeriodId)) {
                (primary as x_2).c(info, adjustTimestamps(data))
            }
        }
    }

    /**
     * The DRM events that follow use the same gate but go to the secondary dispatcher and carry no
     * media data to adjust.
     */
    override fun g(windowIndex: Int, mediaPeriodId: s_2?) {
        if (shouldForward(windowIndex, mediaPeriodId)) {
            (secondary as n6.n_2).b()
        }
    }

    override fun k(windowIndex: Int, mediaPeriodId: s_2?) {
        if (shouldForward(windowIndex, mediaPeriodId)) {
            (secondary as n6.n_2).a()
        }
    }

    override fun n(windowIndex: Int, mediaPeriodId: s_2?) {
        if (shouldForward(windowIndex, mediaPeriodId)) {
            (secondary as n6.n_2).f()
        }
    }

    override fun q(windowIndex: Int, mediaPeriodId: s_2?, state: Int) {
        if (shouldForward(windowIndex, mediaPeriodId)) {
            (secondary as n6.n_2).d(state)
        }
    }

    override fun t(windowIndex: Int, mediaPeriodId: s_2?) {
        if (shouldForward(windowIndex, mediaPeriodId)) {
            (secondary as n6.n_2).c()
        }
    }

    override fun u(windowIndex: Int, mediaPeriodId: s_2?, error: Exception) {
        if (shouldForward(windowIndex, mediaPeriodId)) {
            (secondary as n6.n_2).e(error)
        }
    }

    override fun O() {}

    /** Updates the cached dispatchers for the given window and period; false if the period is unknown. */
    fun shouldForward(type: Int, mediaPeriodId: s_2?): Boolean {
        // Kind 19 rewrites ids for a child source inside an owner; the other branch serves the
        // loader-manager role (kind 20).
        if (this.kind == 19) {
            var adjustedMediaPeriodId: s_2? = mediaPeriodId

            if (mediaPeriodId != null) {
                val childSource = head as o1_2
                adjustedMediaPeriodId = null

                // Finds the child period whose d matches the incoming one, then rebuilds the id
                // through b with a Pair of the child source's b and the period's uid. If there is
                // no match, false is returned and the caller drops the event.
                for (i in 0 until childSource.c.size) {
                    val existingMediaPeriodId = childSource.c[i] as s_2
                    if (existingMediaPeriodId.d == mediaPeriodId.d) {
                        val originalPair = Pair.create(childSource.b, mediaPeriodId.a)
                        adjustedMediaPeriodId = mediaPeriodId.b(originalPair)
                        break
                    }
                }

                if (adjustedMediaPeriodId == null) {
                    return false
                }
            }

            // The child's window offset d is added, so event window 2 with offset 5 goes out as
            // window 7.
            val windowIndex = type + (head as o1_2).d

            // A dispatcher is rebuilt only when its window or period differs from the target, so a
            // run of events for the same period reuses the cached one.
            if ((primary as x_2).a != windowIndex || !(d0_2.a(
                    (primary as x_2).b,
                    adjustedMediaPeriodId))
            ) {
                val owner = tertiary as q1_2
                primary = x_2(owner.f.c, windowIndex, adjustedMediaPeriodId)
            }

            if ((secondary as n6.n_2).a != windowIndex || !(d0_2.a(
                    (secondary as n6.n_2).b,
                    adjustedMediaPeriodId))
            ) {
                val owner = tertiary as q1_2
                secondary = n6.n_2(owner.g.c, windowIndex, adjustedMediaPeriodId)
            }

            return true
        }

        val adjustedMediaPeriodId =
            if (mediaPeriodId != null) {
                val loaderManager: m_2 = tertiary as m_2
                val placeholderUid: Any? = loaderManager.o.v

                val periodUid = mediaPeriodId.a

                var resolvedUid = periodUid

                // A period uid equal to the loader manager's o.v is replaced by k_2.w; any other
                // uid is kept.
                if (placeholderUid != null) {
                    if (placeholderUid == periodUid)
                        resolvedUid = k_2.w
                }

                mediaPeriodId.b(resolvedUid)
            } else {
                null
            }

        if ((primary as x_2).a != type || !(d0_2.a((primary as x_2).b,
                adjustedMediaPeriodId))) {
            val loaderManager: m_2 = tertiary as m_2
            primary = x_2(loaderManager.c.c, type, adjustedMediaPeriodId)
        }

        if ((secondary as n6.n_2).a != type || !(d0_2.a((secondary as n6.n_2).b,
                adjustedMediaPeriodId))) {
            val loaderManager: m_2 = tertiary as m_2

            secondary = n6.n_2(loaderManager.d.c, type, adjustedMediaPeriodId)
        }

        // This branch never drops an event; only kind 19 can return false.
        return true
    }

    fun adjustTimestamps(timestamps: n_2): n_2 {
        val firstTimestamp = timestamps.f

        val secondTimestamp = timestamps.g

        // A new n_2 is built only when the computed values differ from f and g; otherwise the same
        // instance is returned, so callers cannot count on getting a fresh object.
        return if (firstTimestamp == timestamps.f && secondTimestamp == timestamps.g) {
            timestamps
        } else {
            n_2(
                timestamps.a,
                timestamps.b,
                timestamps.c,
                timestamps.d,
                timestamps.e,
                firstTimestamp,
                secondTimestamp
            )
        }
    }

    /** Sends [message] to the channel and starts the consumer when the queue was empty. */
    fun offer(message: q_2) {
        // A j_2 result means the channel is closed, and its cause is rethrown or, if there is
        // none, an r0_2 with the normal-close message; a k_2 result becomes an
        // IllegalStateException.
        val result = (secondary as xi.i_2).h(message)
        if (result is j_2) {
            throw result.a ?: r0_2("Channel was closed normally", 1)
        }
        if (result is xi.k_2) {
            throw IllegalStateException("Check failed.")
        }
        // Only the offer that moves the counter from 0 to 1 launches the consumer in head's scope.
        // Example: first offer 0→1 launches; a second offer before draining goes 1→2 and does not.
        if ((tertiary as AtomicInteger).getAndIncrement() == 0) {
            a7.b_2.u0(head as vi.b0_2, null, 0, m1.n_2(this, null), 3)
        }
    }

    fun getActionModeWrapper(mode: h.b_2): h.g_2 {
        // Matching is by identity, so the callback sees the same wrapper object for one support
        // mode on every call; a new wrapper is appended and the list is never trimmed here.
        for (i in 0 until (secondary as ArrayList<h.g_2?>).size) {
            val wrapper = (secondary as ArrayList<h.g_2?>)[i]
            if (wrapper != null && wrapper.b === mode) {
                return wrapper
            }
        }

        val wrapper = h.g_2(primary as Context, mode)
        (secondary as ArrayList<h.g_2?>).add(wrapper)
        return wrapper
    }

    fun getMenuWrapper(menu: i.o_2): Menu {
        // Menu wrappers are cached per support menu, so repeated create and prepare calls hand the
        // callback the same framework Menu.
        var wrapper = (tertiary as l_2<Any?, Any?>).getOrDefault(menu, null) as Menu?
        if (wrapper == null) {
            wrapper = f0_2(primary as Context, menu)
            (tertiary as l_2<Any?, Any?>).put(menu, wrapper)
        }
        return wrapper
    }

    fun getProfileForQuality(quality: androidx.camera.video.o_2): t.a_2? {
        com.bumptech.glide.f_2.f(
            androidx.camera.video.o_2.h.contains(quality),
            "Unknown quality: $quality"
        )

        // The two special qualities are served from the boundary profiles picked in the
        // constructor; any other quality is looked up in head and gives null if unsupported.
        return if (quality === androidx.camera.video.o_2.f) {
            secondary as t.a_2?
        } else if (quality === androidx.camera.video.o_2.e) {
            tertiary as t.a_2?
        } else {
            (head as Map<*, *>)[quality] as t.a_2?
        }
    }

    fun build(): z0_2 {
        // Missing names are collected as space-prefixed words, so a missing platform and
        // jailbroken flag give "Missing required properties: platform jailbroken".
        var missingPropertiesDetails = if (head as Int? == null) " platform" else ""

        if (primary as String? == null) {
            missingPropertiesDetails += " version"
        }
        if (secondary as String? == null) {
            missingPropertiesDetails = a.b_2.o(missingPropertiesDetails, " buildVersion")
        }
        if (tertiary as Boolean? == null) {
            missingPropertiesDetails = a.b_2.o(missingPropertiesDetails, " jailbroken")
        }

        if (missingPropertiesDetails.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(missingPropertiesDetails))
        }

        return z0_2(
            head as Int?,
            primary as String?,
            secondary as String?,
            tertiary as Boolean?
        )
    }

    /**
     * tertiary is not checked and may be null in the result; only base address, size and name are
     * required.
     */
    fun buildMemoryMapping(): o0_2 {
        var missingPropertiesDetails = if (head as Long? == null) " baseAddress" else ""

        if (primary as Long? == null) {
            missingPropertiesDetails += " size"
        }
        if (secondary as String? == null) {
            missingPropertiesDetails = a.b_2.o(missingPropertiesDetails, " name")
        }

        if (missingPropertiesDetails.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(missingPropertiesDetails))
        }

        return o0_2(
            head as Long?,
            primary as Long?,
            secondary as String?,
            tertiary as String?
        )
    }

    /**
     * All four values are required; no partial object is ever built.
     */
    fun buildProcessInfo(): t0_2 {
        var missingPropertiesDetails = if (head as String? == null) " processName" else ""

        if (primary as Int? == null) {
            missingPropertiesDetails += " pid"
        }
        if (secondary as Int? == null) {
            missingPropertiesDetails = a.b_2.o(missingPropertiesDetails, " importance")
        }
        if (tertiary as Boolean? == null) {
            missingPropertiesDetails = a.b_2.o(missingPropertiesDetails, " defaultProcess")
        }

        if (missingPropertiesDetails.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(missingPropertiesDetails))
        }

        return t0_2(
            head as String?,
            primary as Int?,
            secondary as Int?,
            tertiary as Boolean?
        )
    }

    /**
     * Same check as build, for the variant, key, value and template version.
     */
    fun buildRolloutAssignment(): w0_2 {
        var missingPropertiesDetails = if (head as x1_2? == null) " rolloutVariant" else ""

        if (primary as String? == null) {
            missingPropertiesDetails += " parameterKey"
        }
        if (secondary as String? == null) {
            missingPropertiesDetails = a.b_2.o(missingPropertiesDetails, " parameterValue")
        }
        if (tertiary as Long? == null) {
            missingPropertiesDetails = a.b_2.o(missingPropertiesDetails, " templateVersion")
        }

        if (missingPropertiesDetails.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(missingPropertiesDetails))
        }

        return w0_2(
            head as x1_2?,
            primary as String?,
            secondary as String?,
            tertiary as Long?
        )
    }

    /**
     * The minimum zoom ratio is fixed at 1.0.
     */
    override fun e(): Float {
        return 1.0f
    }

    /**
     * An absent characteristic gives 1.0, and a value below 1.0 is raised to 1.0, so the maximum
     * is never below the minimum from e(). Example: 0.5 gives 1.0 and 4.0 gives 4.0.
     */
    override fun c(): Float {
        val maxZoom = (head as androidx.camera.camera2.internal.compat.s_2)
            .a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
            ?: return 1.0f
        return if (maxZoom < 1.0f) 1.0f else maxZoom
    }

    override fun onCreateActionMode2(mode: h.b_2, menu: i.o_2): Boolean {
        return (head as ActionMode.Callback).onCreateActionMode(
            getActionModeWrapper(mode),
            getMenuWrapper(menu)
        )
    }

    override fun onPrepareActionMode2(mode: h.b_2, menu: i.o_2): Boolean {
        return (head as ActionMode.Callback).onPrepareActionMode(
            getActionModeWrapper(mode),
            getMenuWrapper(menu)
        )
    }

    /**
     * Unlike modes and menus, the clicked item is wrapped again on every call and not cached.
     */
    override fun onActionItemClicked2(mode: h.b_2, item: MenuItem): Boolean {
        return (head as ActionMode.Callback).onActionItemClicked(
            getActionModeWrapper(mode),
            w_2(primary as Context, item as z0.b_2)
        )
    }

    override fun onDestroyActionMode2(mode: h.b_2) {
        (head as ActionMode.Callback).onDestroyActionMode(getActionModeWrapper(mode))
    }

    /**
     * Converts a global type back to the adapter's local type; a type this adapter never
     * registered throws and names the adapter.
     */
    override fun h(globalType: Int): Int {
        val index = (primary as SparseIntArray).indexOfKey(globalType)
        if (index >= 0) {
            return (primary as SparseIntArray).valueAt(index)
        }
        throw IllegalStateException("requested global type $globalType does not belong to the adapter:" + (secondary as v0_2).c)
    }

    /**
     * The first request for a local type takes the registry's next global type, registers the
     * adapter under it, and records both directions. Example: registry.d 3 and new local type 0
     * give 3 and set d to 4; later calls for 0 return 3.
     */
    override fun i(localType: Int): Int {
        val index = (head as SparseIntArray).indexOfKey(localType)
        if (index > -1) {
            return (head as SparseIntArray).valueAt(index)
        }

        val registry = tertiary as e.j_2
        val globalType = registry.d
        registry.d = globalType + 1
        (registry.e_3 as SparseArray<Any?>).put(globalType, secondary as v0_2)
        (head as SparseIntArray).put(localType, globalType)
        (primary as SparseIntArray).put(globalType, localType)

        return globalType
    }

    /**
     * Completes the pending completer once a capture result whose request used the awaited crop
     * rectangle arrives, then clears both slots so it completes only once.
     */
    override fun a(result: TotalCaptureResult) {
        if (secondary as k0.i_2? == null) return

        val cropRegion1 = result.request?.get(CaptureRequest.SCALER_CROP_REGION)
        val cropRegion2 = tertiary as Rect?

        if (cropRegion2 != null && cropRegion2 == cropRegion1) {
            (secondary as k0.i_2).b(null)
            secondary = null
            tertiary = null
        }
    }

    /**
     * Every request built while a crop rectangle is set gets it as SCALER_CROP_REGION.
     */
    override fun l(requestBuilder: o.a_2) {
        val rect = primary as Rect?
        if (rect != null) {
            requestBuilder.b(CaptureRequest.SCALER_CROP_REGION, rect)
        }
    }

    /**
     * When the camera goes inactive the crop state is dropped, and any pending completer fails
     * instead of waiting for a result that will not come.
     */
    override fun o() {
        tertiary = null
        primary = null
        val pending = secondary

        if (pending as k0.i_2? != null) {
            pending.d(androidx.camera.core.n_2("Camera is not active."))
            secondary = null
        }
    }

    /**
     * A cancellation fails the completer with an i2_2 named "<name> cancelled." that wraps the
     * cause; any other error sets the completer with null instead of failing it.
     */
    override fun onFailure(error: Throwable) {
        if (error is CancellationException) {
            val message = a.b_2.t(StringBuilder(), secondary as String?, " cancelled.")
            com.bumptech.glide.f_2.l(null, (primary as k0.i_2).d(i2_2(message, error)))
        } else {
            (primary as k0.i_2).b(null)
        }
    }

    /**
     * Hands the future and completer to e_2.z with the executor from c0_2.p().
     */
    override fun onSuccess(result: Any?) {
        com.bumptech.glide.e_2.z(true,
            head as m9.a_2,
            primary as k0.i_2,
            c0_2.p()
        )
    }

    /**
     * Wraps the helper made by the delegate in tertiary and passes along the config's a and c.e
     * values, plus the name, file and callable kept in head, primary and secondary.
     */
    override fun createOpenHelper(config: l2.b_2): l2.d_2 {
        return g0_2(
            config.a,
            head as String?,
            primary as File?,
            secondary as Callable<*>?,
            config.c.e,
            (tertiary as l2.c_2).createOpenHelper(config)
        )
    }

    fun enqueue(callable: Callable<*>): Task<*> {
        // Under the lock, the callable is chained after the current tail, and the new tail is a
        // continuation of this task. Each later call therefore waits for this one whether it
        // succeeds or fails, and callables run in the order of the enqueue calls. The task itself
        // is returned, not the tail.
        synchronized(secondary!!) {
            val task = (primary as Task<Any?>).continueWith(head as Executor, uc.c_2(this, callable, 16))
            primary = task.continueWith(head as Executor, gf.c_2(21, this))
            return task
        }
    }

    fun enqueueTask(callable: Callable<*>): Task<*> {
        // Same ordering as enqueue, but continueWithTask waits for the Task that the callable
        // returns, so the queue stays blocked until that inner task finishes.
        synchronized(secondary!!) {
            val task = (primary as Task<Any?>).continueWithTask(head as Executor, uc.c_2(this, callable, 16))
            primary = task.continueWith(head as Executor, gf.c_2(21, this))
            return task
        }
    }

    /**
     * Expands the wildcard syntax of the keywords ('.', '?', '\\', [..], (..|..)) and builds the
     * matching automaton used by [matchKeywords].
     */
    fun compileKeywords(keywordList: ArrayList<String>) {
        // Keeps the original keywords so that the keyword id recorded for each expanded pattern
        // can be mapped back to its source.
        tertiary = keywordList.toTypedArray()

        // The three lists run in parallel by pattern index: the expanded text, its length, and the
        // id of the keyword it came from.
        val lenList = ArrayList<Int>()
        val idList = ArrayList<Int>()
        val patterns = ArrayList<String>()
        var idx = 0
        for (ktmp1 in keywordList) {
            var isSpecial = false

            var ktmp1Idx = 0
            while (ktmp1Idx < ktmp1.length) {
                val ktmp1Chr = ktmp1[ktmp1Idx]
                // Only these five characters mark a keyword as special, and plain keywords are
                // stored as they are. A lone ']', ')', '|', '{' or '}' never triggers expansion.
                if (ktmp1Chr == '.' || ktmp1Chr == '?' || ktmp1Chr == '\\' || ktmp1Chr == '[' || ktmp1Chr == '(') {
                    isSpecial = true
                    break
                }

                ktmp1Idx++
            }

            if (!isSpecial) {
                patterns.add(ktmp1)
                lenList.add(ktmp1.length)
                idList.add(idx)
                idx++
                continue
            }

            // Special keywords become a format string with one %N$s placeholder per optional or
            // alternative group, and map holds each group's choices. Example: "ab?c" gives map
            // {0:["","b"]} and format "a%1$sc", which expands to "ac" and "abc".
            var idx0 = 0
            val sbtmp1 = StringBuilder()
            val map = Hashtable<Int, ArrayList<String>>()
            run {
                var index = 0
                while (index < ktmp1.length) {
                    val chr = ktmp1[index]
                    if (chr == '.') {
                        if (index + 1 < ktmp1.length && ktmp1[index + 1] == '?') {
                            val values = ArrayList<String>()
                            values.add("")
                            values.add('\u0000'.toString())
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index++
                        } else {
                            sbtmp1.append('\u0000')
                        }
                    } else if (chr == '\\') {
                        // "\x?" makes the escaped char optional; otherwise the next char is taken
                        // literally, with '%' doubled because the text is used as a format string.
                        // A trailing backslash throws.
                        if (index + 2 < ktmp1.length && ktmp1[index + 2] == '?') {
                            val values = ArrayList<String>()
                            values.add("")
                            values.add(ktmp1[index + 1].toString())
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index += 2
                        } else {
                            index++
                            if (index < ktmp1.length) {
                                sbtmp1.append(if (ktmp1[index] == '%') "%%" else ktmp1[index].toString())
                            } else {
                                throw Exception("\u3010{keyword}\u3011\u51fa\u9519\u4e86\uff0c\u6700\u540e\u4e00\u4f4d\u4e3a\\")
                            }
                        }
                    } else if (chr == '[') {
                        // Each char between brackets, escapes included, becomes one choice; a
                        // following '?' adds "". On return, index points at ']' or at the '?', and
                        // the loop's index++ moves past it.
                        var indexTmp1 = index + 1
                        var ch = chr
                        val values = ArrayList<String>()
                        while (indexTmp1 < ktmp1.length) {
                            ch = ktmp1[indexTmp1]
                            if (ch == ']') {
                                break
                            } else if (ch == '\\') {
                                if (indexTmp1 + 1 < ktmp1.length) {
                                    values.add(ktmp1[indexTmp1 + 1].toString())
                                    indexTmp1 += 2
                                } else {
                                    indexTmp1++
                                }
                            } else {
                                values.add(ch.toString())
                                indexTmp1++
                            }
                        }

                        // The scan ends without ']' only when the input ran out, so an
                        // unterminated class throws.
                        if (ch != ']') {
                            throw Exception("\u3010{keyword}\u3011\u51fa\u9519\u4e86\uff0c\u6700\u540e\u4e00\u4f4d\u4e0d\u4e3a]")
                        } else if (indexTmp1 + 1 < ktmp1.length && ktmp1[indexTmp1 + 1] == '?') {
                            values.add("")
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index = indexTmp1 + 1
                        } else {
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index = indexTmp1
                        }
                    } else if (chr == '(') {
                        // Alternatives are split on '|' and the last one is added after the scan,
                        // so "(ab|c)" gives ["ab","c"] and "(|a)" gives ["","a"]; a following '?'
                        // adds "".
                        var indexTmp1 = index + 1
                        var ch = chr
                        var valueTmp1 = ""
                        val values = ArrayList<String>()
                        while (indexTmp1 < ktmp1.length) {
                            ch = ktmp1[indexTmp1]
                            if (ch == ')') {
                                break
                            } else if (ch == '|') {
                                values.add(valueTmp1)
                                valueTmp1 = ""
                                indexTmp1++
                            } else if (ch == '\\') {
                                if (indexTmp1 + 1 < ktmp1.length) {
                                    valueTmp1 = e.s_2.o(valueTmp1).append(ktmp1[indexTmp1 + 1])
                                        .toString()
                                    indexTmp1 += 2
                                } else {
                                    indexTmp1++
                                }
                            } else {
                                valueTmp1 += ch
                                indexTmp1++
                            }
                        }

                        values.add(valueTmp1)
                        if (ch != ')') {
                            throw Exception("\u3010{keyword}\u3011\u51fa\u9519\u4e86\uff0c\u6700\u540e\u4e00\u4f4d\u4e0d\u4e3a)")
                        } else if (indexTmp1 + 1 < ktmp1.length && ktmp1[indexTmp1 + 1] == '?') {
                            values.add("")
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index = indexTmp1 + 1
                        } else {
                            map[idx0] = values
                            idx0++
                            sbtmp1.append("%$idx0\$s")
                            index = indexTmp1
                        }
                    } else if (index + 1 < ktmp1.length && ktmp1[index + 1] == '?') {
                        val values = ArrayList<String>()
                        values.add("")
                        values.add(ktmp1[index].toString())
                        map[idx0] = values
                        idx0++
                        sbtmp1.append("%$idx0\$s")
                        index++
                    } else if (chr == '{') {
                        sbtmp1.append('{')
                    } else if (chr == '}') {
                        sbtmp1.append('}')
                    } else {
                        sbtmp1.append(if (chr == '%') "%%" else chr.toString())
                    }

                    index++
                }
            }

            val ktmp2List: ArrayList<String> = ArrayList()

            // With no groups the format string is never used, so doubled '%' is turned back into
            // one.
            if (map.size == 0) {
                ktmp2List.add(sbtmp1.toString().replace("%%", "%"))
            } else {
                val combinations = ArrayList<String>()
                expandCombinations(
                    map,
                    0,
                    map.keys.size - 1,
                    "",
                    combinations
                )
                val format = sbtmp1.toString()
                // Each combination split on the separator gives the positional arguments, and
                // split keeps trailing empty parts, so the argument count matches the group count.
                // Duplicates are skipped: "xa?a?" yields "xa" from two different combinations but
                // keeps it once.
                for (combination in combinations) {
                    // Same separator as expandCombinations uses.
                    val j = String.format(
                        format,
                        *combination.split('\u0001'.toString())
                            .toTypedArray<Any?>()
                    )
                    if (!ktmp2List.contains(j)) {
                        ktmp2List.add(j)
                    }
                }
            }

            // Every expansion shares the keyword's id; idx advances once per source keyword, not
            // per pattern.
            for (ktmp2 in ktmp2List) {
                patterns.add(ktmp2)
                lenList.add(ktmp2.length)
                idList.add(idx)
            }

            idx++
        }

        primary = IntArray(lenList.size)
        for (i in 0 until (primary as IntArray).size) {
            (primary as IntArray)[i] = lenList[i]
        }
        secondary = IntArray(idList.size)
        for (num in 0 until (secondary as IntArray).size) {
            (secondary as IntArray)[num] = idList[num]
        }

        // Builds a trie of the patterns. a(ch) gives the child for a char, e holds the depth, and
        // a node still at e == 0 is new, so it is given its depth and filed in xTable by depth for
        // the breadth-first pass.
        val root = t5.b_2()
        val xTable = Hashtable<Int, MutableList<t5.b_2>>()

        for (ELi2 in patterns.indices) {
            val ELs2 = patterns[ELi2]

            var ELi3 = 0
            // Leading wildcards are skipped when inserting, but lenList still counts them, so the
            // match start computed in matchKeywords includes those chars.
            while (ELi3 < ELs2.length && ELs2[ELi3] == '\u0000') {
                ELi3++
            }

            var ELo5 = root

            var ELi4 = ELi3
            while (ELi4 < ELs2.length) {
                ELo5 = ELo5.a(ELs2[ELi4])
                if (ELo5.e == 0) {
                    ELo5.e = ELi4 + 1 - ELi3

                    if (!xTable.containsKey(ELo5.e)) {
                        val xm2List = ArrayList<t5.b_2>()

                        xm2List.add(ELo5)
                        xTable[ELo5.e] = xm2List
                    } else {
                        xTable[ELo5.e]!!.add(ELo5)
                    }
                }
                ELi4++
            }

            // The pattern index is recorded as an output on the node where the pattern ends.
            ELo5.b(ELi2)
        }
        for (i1 in patterns.indices) {
            val ELs2: String = patterns[i1]

            if (ELs2.contains('\u0000'.toString())) {
                var ELi3 = 0
                while (ELi3 < ELs2.length && ELs2[ELi3] == '\u0000') {
                    ELi3++
                }
                var ELl6 = ArrayList<t5.b_2>()

                ELl6.add(root)

                var ELi4 = ELi3
                while (ELi4 < ELs2.length) {
                    val ELl7: ArrayList<t5.b_2> = ArrayList<t5.b_2>()
                    val Els8 = ELs2[ELi4]
                    var ELm9: t5.b_2
                    if (Els8 == '\u0000') {
                        for (ELm8 in ELl6) {
                            for (ELi9 in ELm8.w.keys) {
                                ELl7.add(ELm8.w[ELi9] as t5.b_2)
                            }
                        }
                        ELl6 = ELl7
                    } else {
                        for (ELm8 in ELl6) {
                            ELm9 = ELm8.a(Els8)
                            if (ELm9.e == 0) {
                                ELm9.e = ELi4 + 1 - ELi3

                                if (!xTable.containsKey(ELm9.e)) {
                                    val xm2List = ArrayList<t5.b_2>()
                                    xm2List.add(ELm9)
                                    xTable[ELm9.e] = xm2List
                                } else {
                                    xTable[ELm9.e]?.add(ELm9)
                                }
                            }
                            ELl7.add(ELm9)
                        }
                        ELl6 = ELl7
                    }
                    ELi4++
                }
                for (ELm8 in ELl6) {
                    ELm8.b(i1)
                }
            }
        }

        // Lists nodes in breadth-first order: root, then depth 1, 2, and so on. Depths are
        // contiguous because every node above depth 1 has a parent one level shallower, so
        // xTable[ELi2]!! finds each level.
        val ELl6 = ArrayList<t5.b_2>()

        ELl6.add(root)

        for (ELi2 in 1..xTable.size) {
            val xm1List = xTable[ELi2]!!

            for (ELi3 in xm1List.indices) {
                ELl6.add(xm1List[ELi3])
            }
        }

        xTable.clear()

        // d becomes the node's position, which later indexes the state array. The failure link is
        // found by walking from the parent's failure link until some node has a child on this
        // node's char, and it falls back to root. Outputs of the failure target are inherited, and
        // breadth-first order guarantees that target is already complete.
        for (ELi2 in 1 until ELl6.size) {
            val ELo3 = ELl6[ELi2]

            ELo3.d = ELi2

            var ELo4: t5.b_2? = ELo3.y.x
            val ELs5: Char = ELo3.i

            while (ELo4 != null) {
                if (ELo4.w != null) {
                    if (ELo4.w.containsKey(ELs5)) {
                        break
                    }
                }
                ELo4 = ELo4.x
            }

            if (ELo4 == null) {
                ELo3.x = root
            } else {
                ELo3.x = ELo4.w[ELs5] as t5.b_2

                val inherited = ELo3.x.v
                if (inherited != null) {
                    for (ELi3 in inherited) {
                        ELo3.b(ELi3 as Int)
                    }
                }
            }
        }

        // Depth-1 nodes are skipped. X marks nodes reached after a wildcard char, and Y counts the
        // concrete chars since that wildcard. A failure link no deeper than Y is reset to root.
        for (i in 1 until ELl6.size) {
            val ELo3 = ELl6[i]

            if (ELo3.e == 1) {
                continue
            }

            if (ELo3.w != null) {
                if (ELo3.w.containsKey('\u0000')) {
                    ELo3.Z = true
                }
            }

            if (ELo3.x.Z) {
                ELo3.Z = true
            }

            if (ELo3.i == '\u0000') {
                ELo3.X = true
            } else if (ELo3.y.X) {
                ELo3.X = true
                ELo3.Y = ELo3.y.Y + 1
                if (ELo3.x !== root) {
                    if (ELo3.x.e <= ELo3.Y) {
                        ELo3.x = root
                    }
                }
            }
        }

        // The root becomes its own failure link.
        root.x = root

        // Converts every trie node into a state object at index d. The walk goes from deepest to
        // shallowest because each node reads its shallower failure chain, and those nodes must not
        // be cleared yet.
        val ELt0: t5.b_2 = ELl6[0]
        val ELm0: ArrayList<t5.a_2> = ArrayList()
        for (ELi2 in ELl6.indices) {
            ELm0.add(t5.a_2())
        }

        var ELi2 = ELm0.size - 1
        while (ELi2 >= 0) {
            val ELo3 = ELl6[ELi2]
            val ELamA: t5.a_2 = ELm0[ELi2]

            // The node's own children become transitions; a wildcard child sets a and makes f the
            // state it leads to.
            if (ELo3.w != null) {
                for (ELc4 in ELo3.w.keys) {
                    val id: Int = (ELo3.w[ELc4] as t5.b_2).d
                    if (ELc4 == '\u0000') {
                        ELamA.a = true
                        ELamA.f = ELm0[id]
                    } else {
                        ELamA.a(ELc4 as Char, ELm0[id])
                    }
                }
            }

            // Below a wildcard, only patterns longer than Y are reported at this state.
            if (ELo3.v != null) {
                for (ELi5 in ELo3.v) {
                    if (ELo3.X) {
                        if (patterns[ELi5 as Int].length > ELo3.Y) {
                            ELamA.c(ELi5)
                        }
                    } else {
                        ELamA.c(ELi5 as Int)
                    }
                }
            }
            // Copies the transitions and outputs along the failure chain into this state, without
            // overwriting chars it already has, so matching never follows failure links at run
            // time. Below a wildcard, the walk stops at a target of depth at most Y.
            var ELo4 = ELo3.x

            while (ELo4 !== ELt0) {
                if (ELo3.X) {
                    if (ELo4.e <= ELo3.Y) {
                        break
                    }
                }

                if (ELo4.w != null) {
                    for (ELc6 in ELo4.w.keys) {
                        val id: Int = (ELo4.w[ELc6] as t5.b_2).d

                        if (ELc6 == '\u0000') {
                            ELamA.a = true

                            if (ELamA.f == null) {
                                ELamA.f = ELm0[id]
                            }

                            continue
                        }

                        if (!ELamA.b(ELc6 as Char)) {
                            ELamA.a(ELc6, ELm0[id])
                        }
                    }
                }

                if (ELo4.v != null) {
                    for (ELi7 in ELo4.v) {
                        if (ELo3.X) {
                            if (patterns[ELi7 as Int].length > ELo3.Y) {
                                ELamA.c(ELi7)
                            }
                        } else {
                            ELamA.c(ELi7 as Int)
                        }
                    }
                }

                ELo4 = ELo4.x
            }

            // The trie's maps and links are released once the state is built, so only the state
            // graph stays in memory.
            val ELo5: t5.b_2 = ELl6[ELi2]

            if (ELo5.v != null) {
                ELo5.v.clear()
                ELo5.v = null
            }

            if (ELo5.w != null) {
                ELo5.w.clear()
                ELo5.w = null
            }

            ELo5.x = null
            ELo5.y = null

            ELi2--
        }
        ELl6.clear()

        // One entry per UTF-16 char value, so the start state for any first char is a single array
        // lookup by its code.
        val di4Arr = arrayOfNulls<t5.a_2>(65536)
        for (ELc0 in ELm0[0].c.keys) {
            di4Arr[(ELc0 as Char).code] = ELm0[0].c[ELc0] as t5.a_2
        }
        head = di4Arr
    }

    /** Walks [ktmp1] from [index0] through the automaton and collects every matched substring. */
    fun matchKeywords(
        ktmp1: String,
        index0: Int,
        stmp1: t5.a_2,
        result: ArrayList<s5.a_2>
    ) {
        // At a char with no transition, a state that has a wildcard retries from f at the next
        // index, as if the wildcard consumed that char; either way the scan stops. So one call
        // reports only the matches along one path from stmp1.
        var index1 = index0
        var stmp1Tmp = stmp1

        while (index1 < ktmp1.length) {
            val ch = ktmp1[index1]

            if (!stmp1Tmp.b(ch)) {
                if (stmp1Tmp.a) {
                    matchKeywords(ktmp1, index1 + 1, stmp1Tmp.f, result)
                }
                return
            }

            stmp1Tmp = stmp1Tmp.c[ch] as t5.a_2

            val hits = stmp1Tmp.b

            if (hits != null) {
                for (hit in hits) {
                    val patternIndex = hit as Int
                    // The start is the end index minus the pattern's full length plus one; a
                    // negative start is skipped. Example: pattern "abc" ending at index 3 of
                    // "xabc" gives start 1 and the substring "abc".
                    val s = index1 - (primary as IntArray)[patternIndex] + 1
                    if (s < 0) continue
                    val kr = (secondary as IntArray)[patternIndex]
                    val kw = (tertiary as Array<String>)[kr]
                    val matched: String = ktmp1.substring(s, index1 + 1)
                    result.add(s5.a_2(matched))
                }
            }

            index1++
        }
    }

    /**
     * Holds head's lock while passing secondary to a.b_2.x, so this runs one at a time with other
     * code that locks the same object.
     */
    fun release() {
        synchronized(head!!) { a.b_2.x(secondary) }
    }

    override fun createVideoEncoderConfig(): Any {
        com.bumptech.glide.d_2.q(primary as androidx.camera.video.l_2)

        // The bitrate is scaled from the profile's e and f values by comparing the target Size
        // with the profile's g and h, within the range from primary.c.
        val range = (primary as androidx.camera.video.l_2).c

        com.bumptech.glide.d_2.c(
            "VidEncCmcrdrPrflRslvr",
            "Using resolved VIDEO bitrate from CamcorderProfile"
        )

        val profile = tertiary as t.a_2
        val bitrate = com.bumptech.glide.d_2.r(
            profile.e,
            profile.f,
            (secondary as Size).width,
            (tertiary as t.a_2).g,
            (secondary as Size).height,
            (tertiary as t.a_2).h,
            range
        )

        val builder = androidx.camera.video.internal.encoder.b_2.b()

        val mimeType = head as String?

        if (mimeType == null) {
            // mimeType and resolution are both required, and a missing one throws
            // NullPointerException before build.
            throw NullPointerException("Null mimeType")
        }

        builder.a_4 = mimeType

        val size = secondary as Size?

        if (size == null) {
            throw NullPointerException("Null resolution")
        }

        builder.c = size
        builder.g = bitrate
        // The frame rate is fixed at 30 whatever the profile holds.
        builder.e = 30

        return builder.g()
    }

    fun removeEntity(o: c3.f_2) {
        (head as b0_2).b()

        (head as b0_2).c()

        // c() before the work and i() in finally bracket it; l() runs only if e(o) returned
        // normally, so a failure skips l() while i() still runs.
        try {
            (primary as h2.h_2).e(o)
            (head as b0_2).l()
        } finally {
            (head as b0_2).i()
        }
    }

    fun deleteByKey(key: String?) {
        (head as b0_2).b()

        val statement = (secondary as h0_2).a()

        // Parameter 1 is bound to null or to the key, so a null key is bound as null rather than
        // as a string.
        if (key == null) {
            statement.T(1)
        } else {
            statement.k(1, key)
        }

        (head as b0_2).c()

        // The statement goes back to secondary in finally, whether or not execution throws, so it
        // can be reused.
        try {
            statement.n()

            (head as b0_2).l()
        } finally {
            (head as b0_2).i()

            (secondary as h0_2).c(statement)
        }
    }

    fun deleteAll() {
        (head as b0_2).b()

        // Uses the statement from tertiary and takes no parameters; release follows the same
        // finally pattern as deleteByKey.
        val statement = (tertiary as h0_2).a()
        (head as b0_2).c()

        try {
            statement.n()
            (head as b0_2).l()
        } finally {
            (head as b0_2).i()

            (tertiary as h0_2).c(statement)
        }
    }

    /**
     * Valid only for the executor-built kinds other than 25, where secondary is a list.
     */
    fun addListener(listener: t9.b_2) {
        (secondary as MutableList<Any?>).add(listener)
    }

    /**
     * Clears the request's d flag, removes the location updates for this callback, then passes the
     * call to the next holder, so each link in the chain stops its own callback; the chain ends at
     * a null tertiary.
     */
    override fun zza() {
        val fusedLocationProviderClient = this.head as FusedLocationProviderClient
        val request = this.primary as com.google.android.gms.location.h_2
        val locationCallback = this.secondary as LocationCallback
        val next = this.tertiary as com.google.android.gms.location.g_2?
        request.d = false
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        if (next != null) next.zza()
    }
}
