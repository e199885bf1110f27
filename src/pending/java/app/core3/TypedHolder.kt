/*
 * Packs many unrelated roles into one class, chosen by the constructor used and the kind code,
 * with every method casting the primary and secondary slots to the types its own role expects.
 * Calling a method on an instance built for another role fails at the cast. Roles include binding
 * statement arguments, registering method signatures, group-ordered class lookups, a cached
 * read-only map copy, a linked blocking queue, bitmap lookups keyed by width, height and config, a
 * tag query, a two-field builder, a task chain, an app-settings continuation, a geofence remote
 * call and card padding. The queue and group methods are synchronized on the instance, so
 * enqueue's notifyAll wakes a caller waiting in take.
 */
package app.core3

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.RemoteException
import android.util.SparseArray
import androidx.camera.camera2.internal.u1_2
import androidx.camera.core.t_2
import androidx.cardview.widget.CardView
import ba.g0_2
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import h2.b0_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import kh.q_2
import kotlin.jvm.functions.Function1
import lh.h0_2
import org.json.JSONException
import org.json.JSONObject
import app.core3.j_2
import z4.f0_2

/**
 * Holder with two untyped slots whose meaning depends on [kind].
 */
class TypedHolder : x4.g_2, a5.j_2, x4.o_2, l2.f_2, RemoteCall<zzaz, TaskCompletionSource<Void>>, SuccessContinuation<fa.b_2, Void> {
    /**
     * Only the first constructor branches on this value to allocate slots, and only toString reads
     * it afterwards.
     */
    @JvmField
    var kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Binds each element of the secondary array at one-based positions, and a null array binds
     * nothing; for example [null, 5, true] calls T(1), D(2, 5L) and D(3, 1L).
     */
    override fun e(e: l2.e_2) {
        (secondary as Array<*>?)?.forEachIndexed { i, arg ->
            val index = i + 1
            // Every integral type and Boolean goes to D as a long, and Float is widened for u; an
            // unsupported type throws after earlier positions were already bound.
            when (arg) {
                null -> e.T(index)

                is ByteArray -> e.I(index, arg)

                is Float -> e.u(index, arg.toDouble())

                is Double -> e.u(index, arg)

                is Long -> e.D(index, arg)

                is Int -> e.D(index, arg.toLong())

                is Short -> e.D(index, arg.toLong())

                is Byte -> e.D(index, arg.toLong())

                is String -> e.k(index, arg)

                is Boolean -> e.D(index, if (arg) 1L else 0L)

                else ->
                    throw IllegalArgumentException(
                        "Cannot bind $arg at index $index Supported types: null, byte[]," +
                            " float, double, long, int, short, byte, string"
                    )
            }
        }
    }

    /**
     * Lets the block fill a builder, then reads the class name, parameter types and return type
     * back from it to form a signature key in the registry's e map.
     */
    fun defineMethod(name: String, block: Function1<kh.o_2, Unit>) {
        val methods = (secondary as gf.c_2).e as MutableMap<String, Any?>
        val builder = kh.o_2(this, name)
        block.invoke(builder)
        val className = builder.d.primary as String
        val parameters = builder.b as ArrayList<Pair<*, *>>
        val parameterTypes = parameters.mapTo(ArrayList<String>(parameters.size)) { it.first as String }
        val returnType = builder.c.first as String
        val functionName = builder.a
        // A return type longer than one character is wrapped, so "java/lang/String" becomes
        // "Ljava/lang/String;" while "V" stays as it is.
        val signature = pa.e_2.j0(
            className,
            functionName + "(" +
                parameterTypes.joinToString(separator = "", transform = h0_2.d as (String) -> CharSequence) +
                ")" + (if (returnType.length > 1) "L$returnType;" else returnType),
        )
        val returnInfo = builder.c.second as q_2
        val parameterInfos = parameters.mapTo(ArrayList<q_2>(parameters.size)) { it.second as q_2 }
        // A second definition with the same signature replaces the earlier entry.
        methods.put(signature, kh.j_2(returnInfo, parameterInfos))
    }

    /**
     * Records the group name once in the primary order list and returns the live list stored for
     * it, creating an empty one on first use.
     */
    @Synchronized
    fun addToGroup(s: String): MutableList<Any?> {
        if (!(primary as MutableList<String>).contains(s)) {
            (primary as MutableList<String>).add(s)
        }
        return (secondary as MutableMap<String, MutableList<Any?>>).getOrPut(s) { mutableListOf() }
    }

    /**
     * Walks groups in the order they were first added and collects each entry's b class when the
     * entry accepts c and its b is a subtype of c2, keeping the first occurrence only.
     */
    @Synchronized
    fun findAssignable(c: Class<*>, c2: Class<*>): ArrayList<Any?> =
        ArrayList<Any?>().also { list: ArrayList<Any?> ->
            for (value in primary as List<String>) {
                val entries =
                    (secondary as Map<String, List<l5.c_2>>)[value] ?: continue

                for (entry in entries) {
                    if (entry.a.isAssignableFrom(c) && c2.isAssignableFrom(entry.b)) {
                        if (!list.contains(entry.b)) {
                            list.add(entry.b)
                        }
                    }
                }
            }
        }

    /**
     * Builds an unmodifiable copy of the primary map on the first call and returns that same copy
     * afterwards, so later changes to the primary map are not seen.
     */
    @Synchronized
    fun snapshot(): Map<*, *> {
        if (secondary == null) {
            secondary =
                Collections.unmodifiableMap(
                    HashMap(
                        (primary as Map<*, *>)
                    )
                )
        }

        return secondary as Map<*, *>
    }

    /**
     * Removes the head entry, following its c link to the next one, and returns null when the
     * queue is empty.
     */
    @Synchronized
    fun poll(): j_2? {
        val entry = primary as j_2?

        if (entry != null) {
            primary = entry.c

            // Clearing the tail here keeps head and tail both null once the last entry is taken,
            // which enqueue checks.
            if (primary == null) {
                secondary = null
            }
        }

        return entry
    }

    @Throws(InterruptedException::class)
    @Synchronized
    fun take(): j_2? {
        // Waits at most one second, and only once, so this can still return null after a timeout
        // or an early wakeup.
        if (primary == null) {
            (this as Object).wait(1_000)
        }

        return poll()
    }

    override fun f(
        width: Int,
        height: Int,
        config: Bitmap.Config?,
    ): String = describeBitmap(width, height, config)

    override fun g(bitmap: Bitmap): Int = q5.l_2.b(bitmap)

    override fun h(bitmap: Bitmap): String =
        describeBitmap(bitmap.width, bitmap.height, bitmap.config)

    /**
     * Binds the id as the only argument, binding T(1) for null, and returns the first column of
     * every result row.
     */
    fun getTags(s: String?): ArrayList<String> =
        h2.f0_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?").apply {
            if (s == null) {
                this.T(1)
            } else {
                this.k(1, s)
            }
        }.run {
            val database = primary as b0_2

            // b is called on the database before the query is issued.
            database.b()

            val query = database.k(this)
            try {
                ArrayList<String>(query.count).apply {
                    while (query.moveToNext()) {
                        add(query.getString(0))
                    }
                }
            } finally {
                // Both the cursor and the statement are released even when reading a row throws.
                query.close()
                this.release()
            }
        }

    /**
     * Checks that both slots are set before creating the result.
     */
    fun build(): g0_2 =
        buildString {
            if ((primary as String?) == null) {
                append(" filename")
            }

            if ((secondary as ByteArray?) == null) {
                append(" contents")
            }

            // With both slots null the message reads "Missing required properties: filename
            // contents".
            if (this.isNotEmpty()) {
                throw IllegalStateException("Missing required properties:$this")
            }
        }.run {
            g0_2(
                primary as String,
                secondary as ByteArray,
            )
        }

    /**
     * Keeps a singly linked chain with the first task in primary and the last in secondary,
     * linking each new task from the previous last task's b field.
     */
    fun addTask(task: nc.b_2) {
        if (primary == null) {
            primary = task
        }

        (secondary as nc.b_2?).let { nextTask ->
            nextTask?.b = task
        }

        secondary = task
    }

    override fun j(options: x4.l_2): Int = (secondary as x4.o_2).j(options)

    @Throws(IOException::class)
    override fun c(parser: x4.f_2): Int =
        parser.c(
            primary as ByteBuffer,
            secondary as a5.h_2,
        )

    override fun m(): String? = primary as String?

    override fun n(
        data: Any?,
        file: File,
        options: x4.l_2,
    ): Boolean = (secondary as x4.o_2).n(
        h5.d_2(
            ((data as f0_2).b() as BitmapDrawable).bitmap,
            primary as a5.d_2,
        ),
        file,
        options,
    )

    /**
     * Returns whatever the secondary's n yields, cast to Bitmap.
     */
    override fun a(): Bitmap? = (secondary as lb.a_2).n() as Bitmap?

    override fun b(bitmap: Bitmap) {
        // Takes a key from the primary, fills it with the bitmap's size and config, then hands key
        // and bitmap to the secondary's m.
        val i = (primary as a5.c_2).h() as a5.b_2

        i.b = bitmap.width
        i.c = bitmap.height
        i.d = bitmap.config

        (secondary as lb.a_2).m(i, bitmap)
    }

    override fun d(
        width: Int,
        height: Int,
        config: Bitmap.Config?,
    ): Bitmap? {
        // Fills a key the same way and looks the bitmap up through the secondary's f.
        val i = (primary as a5.c_2).h() as a5.b_2

        i.b = width
        i.c = height
        i.d = config

        return (secondary as lb.a_2).f(i) as Bitmap?
    }

    /**
     * Both branches return an already completed task with a null result, so chained work does not
     * wait for the startup steps.
     */
    override fun then(settings: fa.b_2?): Task<Void> {
        return if (settings == null) {
            i3.a_2.p0.N(
                "Received null app settings at app startup. Cannot send cached reports",
                null,
            )

            Tasks.forResult(null);
        } else {
            (((secondary as androidx.camera.core.impl.utils.executor.b_2).i as lb.a_2).i as z9.q_2).run {
                z9.q_2.b(this)
                m.G(null, primary as Executor)
                q.trySetResult(null)
            }

            Tasks.forResult(null);
        }
    }

    /**
     * Passes the request, the pending intent and the wrapped completion source to the client, and
     * a RemoteException from it propagates to the caller.
     */
    @Throws(RemoteException::class)
    override fun accept(client: zzaz, source: TaskCompletionSource<Void>) {
        client.zzv(
            primary as GeofencingRequest,
            secondary as PendingIntent,
            com.google.android.gms.location.i_2(source),
        )
    }

    /**
     * Only kind 8 has its own text, which prints the secondary slot after a fixed label.
     */
    override fun toString(): String =
        when (kind) {
            8 ->
                "AttributeStrategy:\n  " + (secondary as lb.a_2)

            else -> super.toString()
        }

    /**
     * Enqueues the given entry and notifies waiters of this queue.
     */
    @Synchronized
    fun enqueue(c: j_2) {
        // Head and tail are either both null or both set, so a null tail with a head present is
        // rejected.
        when (val lastEntry = (secondary as j_2?)) {
            null -> {
                // There is no last entry, then the queue must be empty
                if (primary != null) {
                    throw IllegalStateException("Head present, but no tail")
                }

                secondary = c
                primary = c
            }

            else -> {
                // Links the old tail to the new entry before moving the tail, keeping the chain
                // from head intact.
                lastEntry.c = c
                secondary = c
            }
        }

        (this as Object).notifyAll()
    }

    /**
     * Stores the requested padding in the view's v, then applies it with the view's i insets
     * added, so left 4 with an inset of 2 gives 6.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val view = secondary as CardView
        view.v.set(left, top, right, bottom)
        CardView.a(
            view,
            left + view.i.left,
            top + view.i.top,
            right + view.i.right,
            bottom + view.i.bottom,
        )
    }

    /**
     * Kinds other than 8, 10, 11, 13 and 19 leave both slots null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                primary = a5.c_2(0)
                secondary = lb.a_2(9)
            }

            13 -> primary = HashMap<Any?, Any?>()

            19 -> {
                primary = HashMap<Any?, Any?>()
                secondary = SparseArray<Any?>()
            }

            10 -> {
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
            }

            11 -> {
                primary = ""
                secondary = ArrayList<Any?>()
            }
        }
    }

    /**
     * Sets only the kind, leaving both slots null whatever the kind is.
     */
    constructor(kind: Int, ignored: Int) {
        this.kind = kind
    }

    constructor(registry: gf.c_2, className: String) {
        kind = 21
        secondary = registry
        primary = className
    }

    constructor(primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * A missing rentalPeriod throws JSONException, while a missing or empty rentalExpirationPeriod
     * leaves secondary null.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) {
        kind = 6
        primary = json.getString("rentalPeriod")
        val expiration = json.optString("rentalExpirationPeriod")
        secondary = if (expiration.isEmpty()) null else expiration
    }

    /**
     * The secondary object receives this instance before construction has finished.
     */
    constructor(database: b0_2) {
        kind = 5
        primary = database
        secondary = c3.b_2(this, database, 6)
    }

    /**
     * The string becomes primary, which m returns.
     */
    constructor(s: String) : this(s, null, 4)

    /**
     * The secondary map is synchronized so it can be shared between threads.
     */
    constructor(source: qa.c_2) {
        kind = 18
        secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        primary = source
    }

    @Throws(t_2::class)
    constructor(
        context: Context,
        manager: androidx.camera.camera2.internal.compat.b0_2?,
        ids: LinkedHashSet<String>,
    ) : this(context, pa.e_2(), manager, ids)

    @Throws(t_2::class)
    constructor(
        context: Context,
        provider: pa.e_2,
        manager: androidx.camera.camera2.internal.compat.b0_2?,
        ids: LinkedHashSet<String>,
    ) {
        kind = 1
        primary = HashMap<String, Any?>()
        secondary = provider
        // When no manager is given one is created from the context, and every id gets its own u1_2
        // entry sharing that manager and the provider.
        val resolvedManager = manager
            ?: androidx.camera.camera2.internal.compat.b0_2.a(context, u.q_2.l())
        for (s in ids) {
            (primary as MutableMap<String, Any?>)[s] = u1_2(context, s, resolvedManager, secondary as pa.e_2)
        }
    }

    /**
     * The two values here are what then() reads.
     */
    constructor(appSettingsManager: androidx.camera.core.impl.utils.executor.b_2, backgroundExecutor: Executor) {
        kind = 16
        secondary = appSettingsManager
        primary = backgroundExecutor
    }

    constructor(view: CardView) {
        kind = 3
        secondary = view
    }

    companion object {
        /**
         * Formats size and config, so 100, 50 and ARGB_8888 give "[100x50], ARGB_8888", and a null
         * config prints "null".
         */
        @JvmStatic
        fun describeBitmap(
            width: Int,
            height: Int,
            config: Bitmap.Config?,
        ): String = "[" + width + "x" + height + "], " + config
    }
}
