/*
 * Provides one stateless open class that implements many unrelated single-method interfaces,
 * answering each with a no-op, its argument, a fixed value, a null check or a one-line forward.
 * Its companion holds many shared instances and a set of static helpers. The helpers build JVM
 * member signature strings, erase type parameters, rebuild a SavedStateHandle from Bundles, and
 * delete text around the cursor so emoji spans go whole. Others list this app's processes, resolve
 * navigator names, create navigation entries and wrap reflection types. Shared state is limited to
 * the navigator-name map in v0_2.b, the lazily stored n1.a_4 and the writable cachedInstance
 * field.
 */
package app.util3

import app.lambda.b0_2
import app.lambda.k_2
import app.lambda.l0_2
import app.lambda.r0_2
import app.lambda.t0_2
import app.lambda.u_2
import app.lambda.v0_2

import ah.c0_2

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.content.res.Resources
import android.graphics.Path
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.util.TypedValue
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.u3_2
import androidx.emoji2.text.z_2
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.n1

import app.scan.flow.x0_2

import bean.SubscribeBean

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.tasks.TaskCompletionSource

import countdown.CountdownManager

import dh.i_2

import dialog.BaseSubscribeDialog

import ej.p0_2
import ej.w0_2

import fi.r_2

import i4.e0_2
import i4.n_2

import ii.t_2

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Collections
import java.util.UUID

import ji.b1_2
import ji.i0_2
import ji.l1_2
import ji.m0
import ji.o1_2

import k9.j1_2
import k9.n0_2

import lh.f0_2

import org.xmlpull.v1.XmlPullParserException

import qf.j_2

import rf.d0_2

import service.SharedService

import app.media2.m_2

import t7.s_2

import tracker.Tracker

import ug.a0_2
import ug.s0_2
import ug.z0_2

import xj.l_2

/**
 * Instances hold no fields, so any instance answers every interface method the same way and can be
 * passed wherever one of these callbacks is expected.
 */
open class CommonHelpers() : m_2, l.a_2, androidx.camera.video.internal.encoder.h_2, la.a_2, x0_2,
    c1.h_2, RemoteCall<zzaz, Any?>, ej.b_2, fh.g_2, r_2, e0_2, m0, t9.f_2, i_2, m1.b_2, s_2, ri.a_2, uf.i_2,
    wg.c_2, l_2, ih.a_2 {

    /**
     * The argument is dropped and the no-arg constructor runs, so this yields the same stateless
     * object as CommonHelpers().
     */
    constructor(ignored: Any?) : this()

    /**
     * Returns the very same array reference, null included; no filter is added, removed or copied.
     */
    fun M(filters: Array<InputFilter>?): Array<InputFilter>? = filters

    /**
     * The argument must be a ug.d_2; null or any other type makes the cast throw before a() is
     * reached.
     */
    override fun l(o: Any?): Iterable<*> {
        val receiverParameter: ug.d_2 = o as ug.d_2
        return receiverParameter.a().l() as Iterable<*>
    }

    /**
     * The same encoder object, aa.a_2.a, is registered for both aa.m_2 and aa.b_2, so both classes
     * are written identically.
     */
    override fun configure(builder: la.b_2) {
        val reportClass: Class<aa.m_2> = aa.m_2::class.java
        val encoder: aa.a_2 = aa.a_2.a
        builder.registerEncoder(reportClass, encoder)
        builder.registerEncoder(aa.b_2::class.java, encoder)
    }

    /**
     * Only the descriptor is checked. Null throws IllegalArgumentException through index 0, whose
     * message names parameter "descriptor" of reportIncompleteHierarchy; unresolvedSuperClasses
     * may be null.
     */
    override fun n(descriptor: xg.b_2?, unresolvedSuperClasses: ArrayList<*>?) {
        if (descriptor == null) {
            throwErrorReporterNullArgument(0)
        }
    }

    /**
     * r, b, h, m, f, g and i have empty bodies, so calling them has no effect.
     */
    override fun r() {}

    override fun b() {}

    /**
     * Builds one descriptor per input slot at the same index. Null constraints and ones whose b
     * array is empty leave null. With b=[5] a t7.u_2 wraps 5, c and a. With b=[1,2] a t7.b_2 gets
     * the whole array, the two fixed ints and the n0_2 at that index. Example: [null, r(b=[]),
     * r(b=[5]), r(b=[1,2])] gives [null, null, u_2, b_2].
     */
    fun E(
        requiredConstraints: Array<t7.r_2?>,
        dualFactory: u7.e_2
    ): Array<t7.t_2?> {
        val requiredConstraints2: Array<t7.r_2?> = requiredConstraints
        // Computed once for the whole array; get(i) below assumes its entries line up with the
        // input indices.
        val proxyFactories: j1_2 = t7.b_2.e(requiredConstraints2)

        val proxyDescriptors =
            arrayOfNulls<t7.t_2>(requiredConstraints2.size)

        for (i in requiredConstraints2.indices) {
            val requiredConstraint = requiredConstraints2[i]
            var proxyDescriptor: t7.t_2? = null
            if (requiredConstraint != null) {
                val dualTransports: IntArray =
                    requiredConstraint.b
                if (dualTransports.isEmpty()) {
                    // Skipping here also skips the store at the end of the loop body, so the slot
                    // keeps the null from arrayOfNulls.
                    continue
                }

                proxyDescriptor = if (dualTransports.size == 1) {
                    t7.u_2(
                        dualTransports[0],
                        requiredConstraint.c,
                        requiredConstraint.a
                    )
                } else {
                    val proxyTransport: h7.r0_2 =
                        requiredConstraint.a
                    val routerUri: Int =
                        requiredConstraint.c
                    val bidirectionalTransport: n0_2 =
                        proxyFactories.get(i) as n0_2
                    t7.b_2(
                        proxyTransport,
                        dualTransports,
                        routerUri,
                        10000,
                        25000,
                        bidirectionalTransport
                    )
                }
            }

            proxyDescriptors[i] = proxyDescriptor
        }

        return proxyDescriptors
    }

    /**
     * Throws IllegalStateException for every argument and never returns a value.
     */
    fun T(info: ResolveInfo?): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    /**
     * Null throws through index 2, so the message names parameter "descriptor" of
     * reportCannotInferVisibility.
     */
    override fun p(descriptor: ug.d_2?) {
        if (descriptor == null) {
            throwErrorReporterNullArgument(2)
        }
    }

    override fun h(value: androidx.camera.camera2.internal.j_2?) {}

    override fun m(value: androidx.camera.video.internal.encoder.d_2?) {}

    /**
     * Returns null for every route and response.
     */
    override fun d(route: w0_2?, response: ej.r0_2): da.b_2? {
        return null
    }

    /**
     * Returns the same object; null passes the nullable cast, while any non-p0_2 value throws
     * ClassCastException.
     */
    override fun o(value: Any?): Any? = value as p0_2?

    @Throws(RemoteException::class)
    override fun accept(client: zzaz, source: TaskCompletionSource<Any?>) {
        // The TaskCompletionSource is handed to client.zzK wrapped in a new
        // com.google.android.gms.location.e_2; whether the task completes depends on that wrapper.
        client.zzK(
            com.google.android.gms.location.e_2(source)
        )
    }

    override fun g(i: Int) {}

    /**
     * Returns null for every parameter.
     */
    override fun c(javaTypeParameter: ah.d0_2): z0_2? {
        return null
    }

    override fun e(classDescriptor: hi.i_2, functionDescriptor: hi.s_2): Boolean {
        // True unless the function's p() value answers A(wg.d_2.a) with true; the class descriptor
        // is not consulted.
        return !functionDescriptor.p().A(wg.d_2.a)
    }

    override fun f(value: androidx.camera.video.internal.encoder.c_2?) {}

    override fun q(container: u3_2): Any? {
        // Looks up mb.c_2 in the container through l() and wraps the result in a new mb.d_2.
        return mb.d_2(container.l(mb.c_2::class.java))
    }

    override fun j(i: Int, j: Int, list: ArrayList<*>?): m9.a_2<*>? {
        // All three arguments are ignored; the result is built from an empty list every time.
        return com.bumptech.glide.e_2.s(Collections.emptyList<Any>())
    }

    override fun apply(t: Any?): Any? {
        // Identity: returns its argument unchanged, null included.
        return t
    }

    fun d0(packageManager: PackageManager?, intent: Intent?): MutableList<ResolveInfo?> {
        // Always an empty list from Collections.emptyList, which is immutable despite the
        // MutableList type, so callers must not add to it.
        return Collections.emptyList()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun U(pm: PackageManager, packageName: String?): Array<Signature>? {
        // An unknown package makes getPackageInfo throw NameNotFoundException, which passes
        // straight to the caller.
        return pm.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
    }

    @Throws(j4.a_2::class)
    override fun B(reader: j4.b_2, scale: Float): Any {
        // Multiplies the value read by n_2.d by scale; a reading of 12 with scale 2.0 gives 24.0,
        // returned boxed as Any.
        return n_2.d(reader) * scale
    }

    // Returns 0 for the first strong right-to-left character, 1 for left-to-right, 2 if none is found.
    override fun a(sequence: CharSequence, count: Int): Int {
        var state = 2
        var index = 0
        // The state == 2 test stops the scan at the first strong character. Example: "1a" with
        // count 2 sees a digit (stays 2), then 'a' (1), and returns 1. A count of 0 returns 2, and
        // a count beyond the sequence length makes sequence[index] throw.
        while (index < count && state == 2) {
            state = when (Character.getDirectionality(sequence[index])) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> 0
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
                else -> 2
            }
            index++
        }
        return state
    }

    override fun i() {}

    /**
     * e0, f0, g0 and h0 ignore their flag and change nothing.
     */
    fun e0(value: Boolean) {}

    fun f0(value: Boolean) {}

    fun g0(value: Boolean) {}

    fun h0(value: Boolean) {}

    fun k0(javaElement: jh.j_2): zg.g_2 {
        // A javaElement that is not an ah.t_2 makes the cast throw ClassCastException.
        return zg.g_2(javaElement as ah.t_2)
    }

    companion object {
        @JvmField
        var cachedInstance: CommonHelpers? = null

        @JvmField
        val INSTANCE = CommonHelpers()

        @JvmField
        val EMPTY = CommonHelpers()

        @JvmField
        val DEFAULT = CommonHelpers()

        @JvmField
        val NO_OP = CommonHelpers()

        @JvmField
        val DO_NOTHING = CommonHelpers()

        @JvmField
        val IDENTITY = CommonHelpers()

        @JvmField
        val SHARED = CommonHelpers()

        @JvmField
        val PASS_THROUGH = CommonHelpers()

        @JvmField
        val NONE = CommonHelpers()

        @JvmField
        val STATELESS = CommonHelpers()

        @JvmField
        val BASIC = CommonHelpers()

        @JvmField
        val bitmapPoolHolder: com.bumptech.glide.manager.e_2 = com.bumptech.glide.manager.e_2(3)

        @JvmField
        val PLAIN = CommonHelpers()

        @JvmField
        val SIMPLE = CommonHelpers()

        @JvmField
        val STANDARD = CommonHelpers()

        @JvmField
        val TRIVIAL = CommonHelpers()

        @JvmField
        val GENERIC = CommonHelpers()

        @JvmField
        val BASE = CommonHelpers()

        @JvmStatic
        fun getSharedInstance(): n1 {
            // The first call creates the n1 and stores it in n1.a_4; later calls return that same
            // object.
            if (n1.a_4 == null) {
                n1.a_4 = n1()
            }
            return n1.a_4!!
        }

        @JvmStatic
        fun eraseTypeParameter(
            parameter: z0_2,
            typeAttr: ji.c_2,
            typeParameterUpperBoundEraser: b1_2,
            erasedUpperBound: ji.z_2
        ): i0_2 {
            // Any typeAttr that is not an hh.a_2 returns erasedUpperBound with OUT_VARIANCE at
            // once.
            var attr2: hh.a_2 = (typeAttr as? hh.a_2) ?: return i0_2(
                erasedUpperBound,
                o1_2.OUT_VARIANCE
            )
            if (!attr2.c) {
                // When flag c is false, the attribute is replaced by a copy built by H with
                // INFLEXIBLE before the switch reads b.
                attr2 = attr2.H(hh.b_2.INFLEXIBLE)
            }
            val type = when (attr2.b.ordinal) {
                // For ordinals 0 and 1 there are three outcomes. When parameter.N().e is false,
                // the result uses zh.c_2.e(parameter).o() with INVARIANT. Otherwise, if the
                // bound's J0().m() list is non-empty, the bound is used with OUT_VARIANCE. Failing
                // both, l1_2.m decides.
                0, 1 -> {
                    if (!parameter.N().e) {
                        val d0: ji.d0_2 = zh.c_2.e(parameter).o()
                        i0_2(d0, o1_2.INVARIANT)
                    } else if (erasedUpperBound.J0().m().isNotEmpty()) {
                        i0_2(erasedUpperBound, o1_2.OUT_VARIANCE)
                    } else {
                        l1_2.m(parameter, attr2)
                    }
                }

                // Ordinal 2 keeps the erased bound but as INVARIANT; any ordinal above 2 throws
                // j_2.
                2 -> i0_2(erasedUpperBound, o1_2.INVARIANT)
                else -> throw j_2()
            }
            return type
        }

        @JvmStatic
        fun isNonEmpty(str: String?) = str != null && str.isNotEmpty()

        @JvmStatic
        fun restoreSavedStateMap(savedState: Bundle?, args: Bundle?): SavedStateHandle {
            // Without saved state, the args entries are copied into a HashMap, or an empty handle
            // is returned if args is also null.
            if (savedState == null) {
                if (args == null) {
                    return SavedStateHandle()
                }
                val state = HashMap<String, Any?>()
                for (key in args.keySet()) {
                    state[key] = args.get(key)
                }
                return SavedStateHandle(state)
            }
            // With saved state, args is ignored and the two lists must both exist and match in
            // size. Otherwise the call falls through to the IllegalStateException.
            val keys = savedState.getParcelableArrayList<Parcelable>("keys") as ArrayList<*>?
            val values = savedState.getParcelableArrayList<Parcelable>("values") as ArrayList<*>?
            if (!(keys == null || values == null || keys.size != values.size)) {
                val linkedHashMap: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                val size: Int = keys.size
                for (i in 0 until size) {
                    // Pairs the i-th key with the i-th value in a LinkedHashMap so the order is
                    // kept: keys [a,b] with values [1,2] give {a=1, b=2}. A key that is not a
                    // String throws ClassCastException.
                    linkedHashMap[keys[i] as String] = values[i]
                }
                return SavedStateHandle(linkedHashMap)
            }
            throw IllegalStateException("Invalid bundle passed as restored state")
        }

        @JvmStatic
        fun buildConstructorSignatures(vararg classes: String): Array<String> =
            Array(classes.size) { i -> "<init>(${classes[i]})V" }

        @JvmStatic
        fun toJavaUtilFunctionName(name: String) = "java/util/function/$name"

        @JvmStatic
        fun appendIndex(name: f0_2, index: Int) = f0_2("${name.a}@$index")

        @JvmStatic
        fun getCountdownInstance(): CountdownManager {
            // Reading lazyInstance.value runs its initializer on the first call; the cast fails if
            // that value is not a CountdownManager.
            return CountdownManager.lazyInstance.value as CountdownManager
        }

        @JvmStatic
        fun getDefaultInstance(): g3.b_2 {
            // Same pattern as above, reading g3.b_2.a.
            return g3.b_2.a.value as g3.b_2
        }

        @JvmStatic
        fun deleteSurroundingTextWithEmoji(
            ic: InputConnection?,
            editable: Editable?,
            before: Int,
            after: Int,
            fromCursor: Boolean
        ): Boolean {
            // Negative counts and missing arguments return false, so the caller's own deletion
            // path applies.
            if (editable == null || ic == null || before < 0 || after < 0) {
                return false
            }
            var start = Selection.getSelectionStart(editable)
            var end = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor qualifies; a selection or a missing cursor falls through to
            // return false.
            if (start != -1 && end != -1 && start == end) {
                if (fromCursor) {
                    // Step back over `before` code points; a broken surrogate pair gives -1.
                    var leftRemainder = Math.max(before, 0)
                    val textLength = editable.length
                    var leftIndex = start
                    var leftBoundary = -1
                    if (leftIndex >= 0 && textLength >= leftIndex && leftRemainder >= 0) {
                        var waitingForHigh = false
                        while (true) {
                            if (leftRemainder == 0) {
                                leftBoundary = leftIndex
                                break
                            }
                            // A low surrogate sets waitingForHigh, and the next character must be
                            // its high surrogate to count one code point. Example: "a" plus an
                            // emoji with the cursor at 3 and before 1: index 2 is low, index 1 is
                            // high, the remainder drops to 0, and leftBoundary becomes 1, covering
                            // both halves.
                            leftIndex--
                            if (leftIndex < 0) {
                                // Reaching the text start with code points still owed clamps to 0,
                                // unless it stopped halfway through a pair, which leaves -1.
                                if (!waitingForHigh) {
                                    leftBoundary = 0
                                }
                                break
                            }
                            val c = editable[leftIndex]
                            if (waitingForHigh) {
                                if (!Character.isHighSurrogate(c)) {
                                    break
                                }
                                leftRemainder--
                                waitingForHigh = false
                            } else if (!Character.isSurrogate(c)) {
                                leftRemainder--
                            } else if (Character.isHighSurrogate(c)) {
                                break
                            } else {
                                waitingForHigh = true
                            }
                        }
                    }
                    // Step forward over `after` code points in the same way.
                    var rightRemainder = Math.max(after, 0)
                    val rightLength = editable.length
                    var rightIndex = end
                    var rightBoundary = -1
                    if (rightIndex >= 0 && rightLength >= rightIndex && rightRemainder >= 0) {
                        var waitingForLow = false
                        while (true) {
                            if (rightRemainder == 0) {
                                rightBoundary = rightIndex
                                break
                            }
                            // Reaching the end with code points still owed clamps to rightLength,
                            // unless the last high surrogate had no low partner.
                            if (rightIndex >= rightLength) {
                                if (!waitingForLow) {
                                    rightBoundary = rightLength
                                }
                                break
                            }
                            val c = editable[rightIndex]
                            if (waitingForLow) {
                                if (!Character.isLowSurrogate(c)) {
                                    break
                                }
                                rightRemainder--
                                rightIndex++
                                waitingForLow = false
                            } else if (!Character.isSurrogate(c)) {
                                rightRemainder--
                                rightIndex++
                            } else if (Character.isLowSurrogate(c)) {
                                // A low surrogate with no preceding high one ends the walk with
                                // rightBoundary still -1.
                                break
                            } else {
                                rightIndex++
                                waitingForLow = true
                            }
                        }
                    }
                    // If either walk met a broken pair, nothing is deleted and false is returned.
                    if (leftBoundary == -1 || rightBoundary == -1) {
                        return false
                    }
                    start = leftBoundary
                    end = rightBoundary
                } else {
                    // This branch counts chars, not code points, clamped to the text: cursor 5
                    // with before 10 gives start 0.
                    start = Math.max(start - before, 0)
                    end = Math.min(end + after, editable.length)
                }
                val spans = editable.getSpans(start, end, z_2::class.java)
                // Deletion happens only when at least one z_2 span overlaps the range. The range
                // then grows to cover each span completely, so an emoji is never cut in half. With
                // no such span the method returns false without editing.
                if (!(spans.isNullOrEmpty())) {
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        start = Math.min(spanStart, start)
                        end = Math.max(spanEnd, end)
                    }
                    start = Math.max(start, 0)
                    end = Math.min(end, editable.length)
                    // The batch edit makes the delete reach the input connection as one change.
                    ic.beginBatchEdit()
                    editable.delete(start, end)
                    ic.endBatchEdit()
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun buildMemberSet(internalName: String, vararg signatures: String): LinkedHashSet<String> {
            val set = LinkedHashSet<String>()
            // LinkedHashSet keeps argument order and drops repeats: ("java/lang/String",
            // "length()I") gives {"java/lang/String.length()I"}.
            for (sig in signatures) set.add("$internalName.$sig")
            return set
        }

        @JvmStatic
        fun makeSignature(name: String, desc: String) = f0_2("$name#$desc")

        @JvmStatic
        fun toSignature(signature: rh.f_2) = when (signature) {
            is rh.e_2 -> makeMethodKey(signature.c(), signature.b())
            is rh.d_2 -> makeSignature(signature.c(), signature.b())
            else -> throw j_2()
        }

        @JvmStatic
        fun getSameUidProcesses(context: Context): ArrayList<ba.t0_2> {
            val uid: Int = context.getApplicationInfo().uid
            val processName = context.applicationInfo.processName
            // A missing ActivityManager or a null process list yields an empty result instead of
            // an exception.
            val activityManager =
                context.getSystemService("activity") as? ActivityManager
            val processes: List<ActivityManager.RunningAppProcessInfo> =
                activityManager?.getRunningAppProcesses() ?: emptyList()
            val processInfoList: List<*> =
                d0_2.w(processes)
            // Keeps only processes running under this app's uid.
            val sameUidProcesses = processInfoList.filter {
                (it as ActivityManager.RunningAppProcessInfo).uid == uid
            }
            val result = sameUidProcesses.mapTo(ArrayList<ba.t0_2>(sameUidProcesses.size)) { item ->
                val processInfo = item as ActivityManager.RunningAppProcessInfo
                val builder = a3.i_2(27)
                // A process with a null name throws NullPointerException("Null processName"),
                // aborting the whole list.
                builder.e_3 = processInfo.processName ?: throw NullPointerException("Null processName")
                builder.i = processInfo.pid
                builder.v = processInfo.importance
                // w is true only for the process whose name equals the application's main
                // processName.
                builder.w = processInfo.processName == processName
                builder.y()
            }

            return result
        }

        @JvmStatic
        fun makeMethodKey(name: String, desc: String) = f0_2(a.b_2.o(name, desc))

        @JvmStatic
        fun buildJavaLangMemberSet(className: String, vararg signatures: String): LinkedHashSet<String> {
            // ("Object","hashCode()I") gives {"java/lang/Object.hashCode()I"}.
            return buildMemberSet(toJavaLangName(className), *signatures)
        }

        @JvmStatic
        fun toJavaLangName(name: String) = "java/lang/$name"

        @JvmStatic
        fun showSubscribeDialog(fragmentManager: FragmentManager, clazz: Class<*>, subscribeBean: SubscribeBean) {
            // clazz needs a no-arg constructor and must extend BaseSubscribeDialog, or newInstance
            // or the cast throws.
            val subscribeDialogFragment: BaseSubscribeDialog = clazz.newInstance() as BaseSubscribeDialog
            val bundle = Bundle()
            bundle.putSerializable("subscribe_bean", subscribeBean)
            // "scene_tab" is stored explicitly as null, so the key is present with no value.
            bundle.putString("scene_tab", null)
            subscribeDialogFragment.setArguments(bundle)
            // The class's simple name is used as the fragment tag.
            subscribeDialogFragment.show(fragmentManager, subscribeDialogFragment.javaClass.simpleName)
        }

        @JvmStatic
        fun joinNameDescriptor(internalName: String, jvmDescriptor: String): String {
            // ("a/B","f()V") gives "a/B.f()V", the same format as the entries of buildMemberSet.
            return "$internalName.$jvmDescriptor"
        }

        @JvmStatic
        fun resolveSignature(nameResolver: ph.f_2, signature: qh.c_2): f0_2 {
            // Both string indexes, i and v, are looked up in the name resolver before the key is
            // built.
            return makeMethodKey(
                nameResolver.getString(signature.i),
                nameResolver.getString(signature.v)
            )
        }

        @JvmStatic
        fun getTrackerInstance(): Tracker {
            // Same lazy pattern; the first call creates the Tracker.
            return Tracker.lazyInstance.value as Tracker
        }

        @JvmStatic
        fun buildProcessInfo(processName: String, pid: Int, importance: Int, defaultMask: Int): ba.t0_2 {
            // Bits 2 and 4 of defaultMask fall back to 0 for pid and importance.
            val builder = a3.i_2(27)
            // w is always false here, unlike getSameUidProcesses. A mask of 6 zeroes both pid and
            // importance, and a mask of 2 zeroes only the pid.
            builder.e_3 = processName
            builder.i = if ((defaultMask and 2) != 0) 0 else pid
            builder.v = if ((defaultMask and 4) != 0) 0 else importance
            builder.w = false
            return builder.y()
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun resolveNavType(
            value: TypedValue,
            navType: r0_2?,
            expectedNavType: l0_2,
            expectedTypeName: String?,
            foundType: String
        ): r0_2 {
            // A null navType yields expectedNavType and the same instance is returned as is; any
            // other type throws, e.g. "Type is integer but found string: 5".
            if (navType == null || navType === expectedNavType) {
                return navType ?: expectedNavType
            }
            throw XmlPullParserException(
                "Type is " + expectedTypeName + " but found " + foundType + ": " + value.data
            )
        }

        @JvmStatic
        fun createClassScope(
            scopeFactory: Function1<*, *>,
            classDescriptor: ug.g_2,
            storageManager: t_2,
            kotlinTypeRefinerForOwnerModule: ki.h_2
        ): s0_2 = s0_2(
            classDescriptor,
            storageManager,
            scopeFactory,
            kotlinTypeRefinerForOwnerModule
        )

        @JvmStatic
        fun buildJavaUtilMemberSet(className: String, vararg signatures: String): LinkedHashSet<String> {
            // ("List","size()I") gives {"java/util/List.size()I"}.
            return buildMemberSet(toJavaUtilName(className), *signatures)
        }

        @JvmStatic
        fun createEntry(
            context: Context?,
            destination: b0_2,
            arguments: Bundle?,
            hostLifecycleState: androidx.lifecycle.t_2,
            provider: u_2?
        ): k_2 {
            // Every call gets a fresh random id and no saved state.
            val id = UUID.randomUUID().toString()
            return createEntryWithId(context, destination, arguments, hostLifecycleState, provider, id, null)
        }

        @JvmStatic
        fun createEntryWithId(
            context: Context?,
            destination: b0_2,
            arguments: Bundle?,
            hostLifecycleState: androidx.lifecycle.t_2,
            provider: a2.s0_2?,
            id: String,
            savedState: Bundle?
        ): k_2 {
            // Passes all arguments straight to the k_2 constructor in the same order.
            return k_2(context, destination, arguments, hostLifecycleState, provider, id, savedState)
        }

        // Values up to 0xFFFFFF are not resource ids and are shown as numbers.
        @JvmStatic
        fun getResourceNameOrId(id: Int, context: Context): String {
            return if (id <= 16777215) {
                id.toString()
            } else {
                // An id above 0xFFFFFF that the resources cannot name also falls back to its
                // decimal form, e.g. "2130706433".
                try {
                    context.resources.getResourceName(id)
                } catch (e: Resources.NotFoundException) {
                    id.toString()
                }
            }
        }

        @JvmStatic
        fun getSharedServiceInstance(): SharedService {
            // Same lazy pattern, for SharedService.
            return SharedService.lazyInstance.value as SharedService
        }

        @JvmStatic
        fun getNavigatorName(navigatorClass: Class<*>): String {
            val names = v0_2.b
            // The map caches names per class, so the annotation is read only on a class's first
            // lookup.
            var name = names[navigatorClass] as String?
            if (name == null) {
                val annotation = navigatorClass.getAnnotation(t0_2::class.java)
                name = annotation?.value
                // A missing annotation or an empty value throws IllegalArgumentException, and
                // nothing is cached.
                if (!isNonEmpty(name)) {
                    throw IllegalArgumentException(
                        "No @Navigator.Name annotation found for " + navigatorClass.simpleName
                    )
                }
                names[navigatorClass] = name
            }
            return name!!
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            // The path has exactly one straight segment from the start point to the end point.
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun toJavaUtilName(name: String) = "java/util/$name"

        @JvmStatic
        fun toModality(modality: nh.b0_2?): a0_2 {
            // Null maps to -1. The switch map turns the ordinal into 1 to 4, and any unmapped
            // result, like -1, gives FINAL.
            val index = if (modality == null) -1 else fi.d0_2.`$SwitchMap$nh$b0_2`[modality.ordinal]
            return when (index) {
                1 -> a0_2.FINAL
                2 -> a0_2.OPEN
                3 -> a0_2.ABSTRACT
                4 -> a0_2.SEALED
                else -> a0_2.FINAL
            }
        }

        @JvmStatic
        fun throwErrorReporterNullArgument(index: Int): Nothing {
            // Index 1 names unresolvedSuperClasses and index 2 names reportCannotInferVisibility.
            // Every other index names descriptor of reportIncompleteHierarchy. The Nothing return
            // type tells the compiler that callers do not continue past it.
            val args = arrayOfNulls<Any>(3)
            args[0] = if (index != 1) "descriptor" else "unresolvedSuperClasses"
            args[1] = "kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter$1"
            args[2] = if (index != 2) "reportIncompleteHierarchy" else "reportCannotInferVisibility"
            val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun throwResolverCacheNullArgument(index: Int): Nothing {
            val args = arrayOfNulls<Any>(3)
            // Odd indexes 1, 3, 5 and 7 name member, element, field and javaClass, each even index
            // names descriptor, and each pair shares one method name. Example: 5 gives "field" of
            // recordField; 0 or 9 gives "fqName" of getClassResolvedFromSource.
            args[0] = when (index) {
                1 -> "member"
                2, 4, 6, 8 -> "descriptor"
                3 -> "element"
                5 -> "field"
                7 -> "javaClass"
                else -> "fqName"
            }
            args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/JavaResolverCache$1"
            args[2] = when (index) {
                1, 2 -> "recordMethod"
                3, 4 -> "recordConstructor"
                5, 6 -> "recordField"
                7, 8 -> "recordClass"
                else -> "getClassResolvedFromSource"
            }
            val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun createJavaType(type: Type): c0_2 {
            // Primitives are tested first, so int.class gives ah.a0_2. String[].class and generic
            // arrays give ah.h_2, wildcards give ah.f0_2, and every other Type gives ah.r_2.
            if (type is Class<*> && type.isPrimitive) {
                return ah.a0_2(type)
            }
            return if (type is GenericArrayType || (type is Class<*> && type.isArray)) {
                ah.h_2(type)
            } else if (type is WildcardType) {
                ah.f0_2(type)
            } else {
                ah.r_2(type)
            }
        }
    }
}
