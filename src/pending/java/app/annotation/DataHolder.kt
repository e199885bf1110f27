/*
 * Keeps one of many unrelated roles in two untyped slots, `primary` and `secondary`, chosen by
 * whichever constructor built the object and recorded in `type`. The roles are: referrer and UTM
 * attribution saved through SharedPreferences, Glide fetch callbacks passed on to a generator,
 * custom-event native ad callbacks relayed to a mediation listener, camera use-case attach
 * bookkeeping, bottom-sheet window-inset handling, surface and camera future callbacks, and
 * installation data persisted as JSON. Each method casts the slots to the types its own
 * constructor stored, so calling it on a holder built for another role fails with a cast
 * exception. The only shared state is the two slots; the installation methods fill `primary`
 * lazily through `getInstallationFile` before reading or writing.
 */
package app.annotation

import android.content.Context
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraDevice
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.u3_2
import androidx.camera.camera2.internal.b0_2
import androidx.camera.camera2.internal.g1_2
import androidx.camera.camera2.internal.i0_2
import androidx.camera.camera2.internal.x_2
import androidx.camera.core.j_2
import ba.f0_2
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.android.gms.internal.ads.zzcbn
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.vision.b2_2
import app.vision.y_2
import app.vision.z1_2
import e5.s_2
import e5.z_2
import eb.r_2
import encoding.Encodings
import net.rallazo.n_2
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.Collections
import java.util.EnumSet
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference
import k9.n0_2
import logging.ReferrerLog
import org.json.JSONException
import org.json.JSONObject
import storage.PreferencesProvider
import storage.ReferrerStore
import app.media2.k1_2
import app.media2.l1_2
import app.media2.m0
import app.media2.r1_2
import usertype.ReferrerType
import x4.h_2
import x4.i_2
import z4.f_2
import z4.j0_2
import z4.o_2
import z5.e_2

/**
 * Multi-purpose holder: what [primary] and [secondary] hold depends on [type].
 */
class DataHolder : v.d_2, h_2, com.bumptech.glide.load.data.d_2, a6.b_2, CustomEventNativeListener, y_2,
    Continuation<Any?, Any?>, n_2 {

    companion object {
        @JvmStatic
        fun extractUtmSource(value: String?): String? {
            if (!TextUtils.isEmpty(value)) {
                val params = value!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (param in params) {
                    if (param.contains("utm_source")) {
                        val item = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        if (item.size > 1) {
                            return item[1]
                        }
                    }
                }
            }
            return null
        }

        @JvmField
        @Volatile
        var instance: DataHolder? = null

        @JvmStatic
        fun getInstance(context: Context?): DataHolder {
            // Double-checked locking: only the first caller's context builds the singleton, and
            // context arguments on later calls are ignored.
            if (instance == null) {
                synchronized(DataHolder::class.java) {
                    if (instance == null)
                        instance = DataHolder(context)
                }
            }
            return instance!!
        }
    }

    @JvmField
    var type: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(value: Any?) {
        type = 6
    }

    /**
     * The argument order is reversed: the first parameter goes to `secondary` and the second to
     * `primary`. The ad-listener methods depend on this, with the listener in `secondary` and the
     * adapter in `primary`.
     */
    constructor(second: Any?, first: Any?, type: Int) {
        this.type = type
        secondary = second
        primary = first
    }

    /**
     * `marker` is never read; it only tells this overload apart from the one above, which stores
     * its arguments in the opposite order.
     */
    constructor(first: Any?, second: Any?, type: Int, marker: Int) {
        this.type = type
        primary = first
        secondary = second
    }

    constructor(pb: nc.i_2, chainTask: nc.b_2) {
        type = 20
        primary = pb
        secondary = chainTask
    }

    /**
     * Type 13 gets a byte buffer with an initial capacity of 512 and a DataOutputStream that
     * writes into it. Type 17 leaves both slots null. Every other type gets an AtomicReference and
     * the `j0.f_2` instance that putEntries uses as both its lock and its storage.
     */
    constructor(type: Int) {
        this.type = type
        if (type == 13) {
            primary = ByteArrayOutputStream(512)
            secondary = DataOutputStream(primary as ByteArrayOutputStream)
        } else if (type != 17) {
            primary = AtomicReference<Any?>()
            secondary = j0.f_2()
        }
    }

    /**
     * Wraps the pool in `z_2` and delegates, so `primary` ends up holding the object that
     * getInstancesOf queries.
     */
    constructor(pool: d1.d_2) : this(z_2(pool))

    constructor(factory: z_2) {
        type = 9
        secondary = androidx.lifecycle.n0_2(3)
        primary = factory
    }

    /**
     * Keeps the application context rather than the caller's, because getInstance holds this
     * object in a static field. The preferences resolved here are the ones saveReferrer writes to.
     * A null context leaves `primary` null.
     */
    constructor(context: Context?) {
        type = 0
        val applicationContext: Context? = context?.applicationContext
        primary = applicationContext
        secondary = PreferencesProvider.getInstance(applicationContext).getPreferences(primary as Context?)
    }

    /**
     * Mode 5 keeps the owner in `primary` and a `c3.b_2` bound to this holder in `secondary`. Any
     * other mode uses an identity-based set, so distinct session objects that compare equal are
     * still tracked separately until notifyReleased empties the set.
     */
    constructor(owner: h2.b0_2, mode: Int) {
        type = mode
        if (mode != 5) {
            primary = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
            secondary = owner
        } else {
            primary = owner
            secondary = c3.b_2(this, owner, 3)
        }
    }

    /**
     * Insertion order of the LinkedHashMap decides the order in which getAttachedBuilder adds use
     * cases and lists their names. The camera id is only used in the log line.
     */
    constructor(cameraId: String?) {
        type = 2
        secondary = LinkedHashMap<String, r1_2>()
        primary = cameraId
    }

    /**
     * `primary` stays null here; getInstallationFile fills it on first use.
     */
    constructor(firebaseApp: com.google.firebase.g_2) {
        type = 18
        secondary = firebaseApp
    }

    constructor() {
        type = 12
        primary = HashSet<Any?>()
    }

    /**
     * `primary` must be a parameterized type whose first type argument is a concrete Class; a
     * plain class, a wildcard or a type variable raises `r_2` with the type in the message. For
     * example, a type of EnumSet<TimeUnit> yields an empty EnumSet of TimeUnit.
     */
    override fun J(): Any? {
        val enumSetType = primary as Type?
        if (enumSetType !is ParameterizedType) {
            throw r_2("Invalid EnumSet type: " + (primary as Type).toString())
        }
        val elementType: Type = enumSetType.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw r_2("Invalid EnumSet type: " + (primary as Type).toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Removes newlines and turns each '|' into '#' before storing. For example, "a=1|b=2\n" is
     * saved as "a=1#b=2". commit() writes synchronously and its result is not checked.
     */
    fun saveReferrer(referrer_: String?) {

        var referrer: String? = referrer_

        if (!TextUtils.isEmpty(referrer)) {
            referrer = referrer!!.replace("\\n".toRegex(), "").replace("\\u007C".toRegex(), "#")
        }

        (secondary as SharedPreferences).edit().putString("referrer", referrer).commit()
    }

    /**
     * Gets or creates the ReferrerManager singleton with the stored context. A null referrer is
     * logged and nothing is recorded. The text "null" in either argument, in any case, is treated
     * as empty.
     */
    fun analyseUtmSource(utmSource: String?, referrer: String?) {
        val context: Context? = primary as Context?

        if (ReferrerManager.instance == null) {
            synchronized(ReferrerManager::class.java) {
                if (ReferrerManager.instance == null) {
                    ReferrerManager.instance = ReferrerManager(context)
                }
            }
        }
        val referrerManager = ReferrerManager.instance

        if (referrer == null) {
            ReferrerLog.E("[ReferrerManager::analyseUtmSource] refferer为空")
            return
        }

        var gpDefaultRefer: String? = utmSource
        var referrerstrings: String = referrer

        var isgporganic = false
        var isnotgporganic = false

        if ("null".equals(utmSource, ignoreCase = true)) {
            gpDefaultRefer = ""
        }
        if ("null".equals(referrer, ignoreCase = true)) {
            referrerstrings = ""
        }

        // With an empty UTM source, exactly one of these two flags becomes true, depending on
        // `isHigher_6_8_24_version`. The final else branch below is therefore reached only when
        // the UTM source is non-empty.
        if (TextUtils.isEmpty(gpDefaultRefer) && !referrerManager.isHigher_6_8_24_version) {
            ReferrerLog.E("[ReferrerManager::analyseUtmSource]解析出UtmSource为空，且gp版本小于6.8.24或没有gp版本,判定为gp自然，isGpOrganic=true")
            isgporganic = true
        }

        if (TextUtils.isEmpty(gpDefaultRefer) && referrerManager.isHigher_6_8_24_version) {
            ReferrerLog.E("[ReferrerManager::analyseUtmSource]解析出UtmSource为空，且gp版本大于6.8.24,判定为非gp自然，isNotGpOrganic=true")
            isnotgporganic = true
        }

        if (!TextUtils.isEmpty(referrerstrings)) {
            referrerstrings = referrerstrings.replace("\\n".toRegex(), "").replace("\\u007C".toRegex(), "#")
        }

        var usertype = ReferrerType.WITHCOUNT_NOT_ORGNIC

        // This branch only logs; it does not change the classification.
        if (!TextUtils.isEmpty(gpDefaultRefer) && gpDefaultRefer!!.contains("not set")) {
            ReferrerLog.E("[ReferrerManager::analyseUtmSource]utmSource为not_set,认定为非自然带量，userType=" + m0.t(3) + "，二级类型为：" + usertype)
        }

        var resultType = ReferrerType.GP_ORGNIC
        val usertypeout: Int

        /// 判定GP自然用户
        if (TextUtils.isEmpty(gpDefaultRefer) || !gpDefaultRefer!!.lowercase(Locale.getDefault()).contains("google-play")) {
            /// 判定买量用户
            if ((!TextUtils.isEmpty(gpDefaultRefer) && referrerstrings.contains("cskey_channel") && referrerstrings.contains("cskey_click_id"))
                || (!TextUtils.isEmpty(gpDefaultRefer) && referrerstrings.contains("zerokey_channel") && referrerstrings.contains("zerokey_click_id"))) {
                resultType = ReferrerType.GA_USERBUY
                ReferrerLog.E("[ReferrerManager::analyseUtmSource]解析GA中的UtmSource，解析出用户类型为买量用户，userType=" + m0.t(2) + "，二级类型为：" + resultType)
                usertypeout = 2
            } else {
                val charset: Charset = Encodings.charset
                // This branch does not require a UTM source, so an empty source whose referrer
                // carries the decoded key is classified here, before the gp-organic flags are
                // consulted.
                if (referrerstrings.contains(String(Base64.decode("ZnJvbV8zZ19jaGFubmVs", Base64.DEFAULT), charset))) {
                    var sourceValue: String? = null
                    if (!TextUtils.isEmpty(referrerstrings)) {
                        val params = referrerstrings.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        for (param in params) {
                            if (param.contains(String(Base64.decode("ZnJvbV8zZ19jaGFubmVs", Base64.DEFAULT), charset))) {
                                val pair = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                if (pair.size > 1) {
                                    sourceValue = pair[1]
                                    break
                                }
                            }
                        }
                    }

                    // Only "organic" changes the type, to WITHCOUNT_ORGNIC. The other recognised
                    // values, and any unrecognised or missing value, keep WITHCOUNT_NOT_ORGNIC;
                    // the three named ones just log it.
                    if (!TextUtils.isEmpty(sourceValue)) {
                        if (sourceValue == "apkbuy") {
                            ReferrerLog.E("[ReferrerManager::analyseUtmSource]带量规则解析GA中的UtmSource，解析出用户类型为非自然的带量，带量来源=" + sourceValue + "，二级类型为：" + usertype)
                        }
                        if (sourceValue == "withCount") {
                            ReferrerLog.E("[ReferrerManager::analyseUtmSource]带量规则解析GA中的UtmSource，解析出用户类型为非自然的带量，带量来源=" + sourceValue + "，二级类型为：" + usertype)
                        }
                        if (sourceValue == "userbuy") {
                            ReferrerLog.E("[ReferrerManager::analyseUtmSource]带量规则解析GA中的UtmSource，解析出用户类型为非自然的带量，带量来源=" + sourceValue + "，二级类型为：" + usertype)
                        }
                        if (sourceValue == "organic") {
                            usertype = ReferrerType.WITHCOUNT_ORGNIC
                            ReferrerLog.E("[ReferrerManager::analyseUtmSource]带量规则解析GA中的UtmSource，解析出用户类型为自然的带量，带量来源=" + sourceValue + "，二级类型为：" + usertype)
                        }
                    }
                    resultType = usertype
                    usertypeout = 3
                } else if (isgporganic) {
                    usertypeout = 4
                } else if (isnotgporganic) {
                    /// 不是gp自然，且不是买量，判定为非自然用户
                    resultType = ReferrerType.NOT_GP_ORGNIC
                    usertypeout = 4
                } else {
                    /// 其他所有未定义的情况，判定为非自然
                    ReferrerLog.E("[ReferrerManager::analyseUtmSource]没有带量标识,又不是买量，判断为认定为非自然带量，userType=" + m0.t(3) + "，二级类型为：" + usertype)
                    resultType = usertype
                    usertypeout = 3
                }
            }
        } else {
            ReferrerLog.E("[ReferrerManager::analyseUtmSource]解析GA中的UtmSource，包含google-play关键字，判定为gp自然，isGpOrgnic=" + isgporganic)
            usertypeout = 4
        }

        // Records the cleaned referrer, the result type, the numeric code and the normalised UTM
        // source, in which "null" has become an empty string.
        ReferrerStore.getInstance(primary as Context?)
            .recordUserType(gb.d_2(this, referrerstrings, resultType), 1, usertypeout, resultType, gpDefaultRefer, null, null)
    }

    /**
     * Each call reads both `mf.a_2` providers afresh and builds a new `z5.g_2` from the context
     * and the backend value.
     */
    override fun b(): Any? {
        val context = (primary as mf.a_2).b() as Context?
        val backend = (secondary as mf.a_2).b()
        return z5.g_2(context, backend as e_2?)
    }

    /**
     * Forwards the failure only while the generator's current load data is still this exact
     * object, so callbacks from a load that has since been replaced are dropped.
     */
    override fun c(exception: Exception) {
        val generator = secondary as j0_2
        val loadData = primary as s_2
        val current: s_2? = generator.x
        if (current != null && current === loadData) {
            val callback: z4.g_2 = generator.e
            val key: f_2 = generator.y
            val fetcher: com.bumptech.glide.load.data.e_2 = loadData.c
            callback.c(key, exception, fetcher, fetcher.d())
        }
    }

    /**
     * Under the same identity guard, non-null data that the disk cache strategy accepts for the
     * fetcher's `d()` value is stored in `generator.w`, and `generator.e.b()` is called. Null or
     * rejected data is passed straight to the callback with the source key and `generator.y`.
     */
    override fun f(data: Any?) {
        val generator = secondary as j0_2
        val loadData = primary as s_2
        val current: s_2? = generator.x
        if (current != null && current === loadData) {
            val diskCacheStrategy: o_2 = generator.d.p
            if (data != null && diskCacheStrategy.a(loadData.c.d())) {
                generator.w = data
                generator.e.b()
            } else {
                val callback: z4.g_2 = generator.e
                val sourceKey: i_2 = loadData.a
                val fetcher: com.bumptech.glide.load.data.e_2 = loadData.c
                callback.d(sourceKey, data, fetcher, fetcher.d(), generator.y)
            }
        }
    }

    /**
     * Synchronized on this holder, so concurrent lookups on the same `z_2` are serialized.
     */
    @Synchronized
    fun getInstancesOf(clazz: Class<*>?): ArrayList<*> {
        return (primary as z_2).d(clazz)
    }

    /**
     * Clears `secondary` and empties the set before notifying. Each session then receives the
     * exception with code 1 when incrementFrameRefCount is true, or 3 otherwise.
     */
    fun notifyReleased(e: Exception?, incrementFrameRefCount: Boolean) {
        secondary = null
        val sessions = n0_2.x(primary as Set<*>)
        (primary as MutableSet<*>).clear()
        val iterator = sessions.listIterator(0)
        while (iterator.hasNext()) {
            val drmSession = iterator.next() as com.google.android.exoplayer2.drm.a_2
            drmSession.c(e, if (incrementFrameRefCount) 1 else 3)
        }
    }

    /**
     * The three classes are combined into one `q5.j_2` key. Writers are serialized by locking on
     * the same map instance they write to.
     */
    fun putEntries(
        resourceClass: Class<*>?,
        dataClass: Class<*>?,
        transcodeClass: Class<*>?,
        entries: List<*>?
    ) {
        synchronized(secondary as j0.f_2) {
            (secondary as j0.f_2).put(
                q5.j_2(
                    resourceClass,
                    dataClass,
                    transcodeClass
                ), entries
            )
        }
    }

    /**
     * Wraps the descriptor's file in `h5.s_2` together with the object in `secondary` and asks the
     * factory for the image type. Close failures are ignored so they cannot hide the result or an
     * exception from factory.b.
     */
    @Throws(IOException::class)
    override fun i(factory: x4.f_2): ImageType {
        var `is`: h5.s_2? = null
        return try {
            `is` = h5.s_2(
                FileInputStream(
                    (primary as com.bumptech.glide.load.data.n_2).a()
                        .fileDescriptor
                ), secondary as a5.h_2?
            )
            factory.b(`is`)
        } finally {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    // Ignored.
                }
            }
            (primary as com.bumptech.glide.load.data.n_2).a()
        }
    }

    /**
     * Every ad callback here logs through zzcbn.zze and then forwards to the
     * MediationNativeListener in `secondary`, passing the adapter in `primary` as the source.
     */
    override fun onAdClosed() {
        zzcbn.zze("Custom event adapter called onAdClosed.")
        (secondary as MediationNativeListener).onAdClosed(primary as CustomEventAdapter?)
    }

    override fun onAdOpened() {
        zzcbn.zze("Custom event adapter called onAdOpened.")
        (secondary as MediationNativeListener).onAdOpened(primary as CustomEventAdapter?)
    }

    /**
     * Integer error-code overload; the one below carries an AdError instead, and both are
     * forwarded unchanged.
     */
    override fun onAdFailedToLoad(value: Int) {
        zzcbn.zze("Custom event adapter called onAdFailedToLoad.")
        (secondary as MediationNativeListener).onAdFailedToLoad(
            primary as CustomEventAdapter?, value
        )
    }

    override fun onAdFailedToLoad(adError: AdError) {
        zzcbn.zze("Custom event adapter called onAdFailedToLoad.")
        (secondary as MediationNativeListener).onAdFailedToLoad(
            primary as CustomEventAdapter?, adError
        )
    }

    override fun onAdLoaded(unifiedNativeAdMapper: UnifiedNativeAdMapper) {
        zzcbn.zze("Custom event adapter called onAdLoaded.")
        (secondary as MediationNativeListener).onAdLoaded(
            primary as CustomEventAdapter?, unifiedNativeAdMapper
        )
    }

    override fun onAdClicked() {
        zzcbn.zze("Custom event adapter called onAdClicked.")
        (secondary as MediationNativeListener).onAdClicked(
            primary as CustomEventAdapter?
        )
    }

    override fun onAdImpression() {
        zzcbn.zze("Custom event adapter called onAdImpression.")
        (secondary as MediationNativeListener).onAdImpression(
            primary as CustomEventAdapter?
        )
    }

    override fun onAdLeftApplication() {
        zzcbn.zze("Custom event adapter called onAdLeftApplication.")
        (secondary as MediationNativeListener).onAdLeftApplication(
            primary as CustomEventAdapter?
        )
    }

    /**
     * `files` is required and `secondary` is optional. A null list fails check() with "Missing
     * required properties: files"; otherwise both values are passed to `f0_2`.
     */
    fun build(): f0_2 {
        val missing: String = if (primary as List<*>? == null) " files" else ""
        check(missing.isEmpty()) { "Missing required properties:$missing" }
        return f0_2(primary as List<*>?, secondary as String?)
    }

    /**
     * Only entries whose `b` flag is set are added, in map insertion order, and their keys are
     * collected for the log line.
     */
    fun getAttachedBuilder(): k1_2 {
        val builder = k1_2()
        val useCaseNames = ArrayList<String>()
        for ((name, useCaseAttachInfo) in secondary as Map<String, r1_2>) {
            if (useCaseAttachInfo.b) {
                builder.a(useCaseAttachInfo.a)
                useCaseNames.add(name)
            }
        }
        com.bumptech.glide.d_2.c("UseCaseAttachState", "All use case: " + useCaseNames + " for camera: " + (primary as String?))
        return builder
    }

    /**
     * Returns the `a` values of the counted entries; an empty map gives an empty list.
     */
    fun getAttachedUseCases(internalState: i0_2): ArrayList<Any?> {
        val useCases = ArrayList<Any?>()
        for ((_, useCaseAttachInfo) in secondary as Map<String, r1_2>) {
            val isAttached: Boolean = when (internalState.d) {
                // In state 4 a use case must also be active to count
                4 -> useCaseAttachInfo.c && useCaseAttachInfo.b
                else -> useCaseAttachInfo.b
            }
            if (isAttached) {
                useCases.add(useCaseAttachInfo.a)
            }
        }
        return useCases
    }

    /**
     * Adjusts the view from the insets, keyed by the behaviour's flags. `n` sets bottom padding to
     * `innerInsets.a()` plus `initialMargin.c`. `o` and `p` set side padding from the stored
     * values plus system-bar insets, with `a` and `b` swapped when the layout is right-to-left.
     * For example, in left-to-right with `initialMargin.a` = 8 and inset `a_4` = 24, the left
     * padding is 32. Top padding is always kept. The insets are returned as received.
     */
    override fun j(
        view: View,
        innerInsets: b2_2
    ): b2_2 {
        val callback = primary as e.m0
        val initialMargin = t8.n_2(secondary as t8.n_2)
        val insetsImpl: z1_2 = innerInsets.a
        val systemBarInsets: x0.d_2 = insetsImpl.f(7)
        val gestureInsets: x0.d_2 = insetsImpl.f(32)
        val behavior = callback.i as BottomSheetBehavior<*>
        behavior.v = systemBarInsets.b
        val isRtl: Boolean = ba.k1_2.M(view)
        var bottomPadding: Int = view.paddingBottom
        var leftPadding: Int = view.paddingLeft
        var rightPadding: Int = view.paddingRight
        if (behavior.n) {
            bottomPadding = innerInsets.a().also { behavior.u = it } + initialMargin.c
        }
        if (behavior.o) {
            leftPadding =
                (if (isRtl) initialMargin.b else initialMargin.a) + systemBarInsets.a_4
        }
        if (behavior.p) {
            rightPadding =
                (if (isRtl) initialMargin.a else initialMargin.b) + systemBarInsets.c
        }
        // Layout params are reassigned only if a margin actually changed, which avoids the layout
        // request that setLayoutParams triggers.
        val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
        var mlpChanged = false
        if (behavior.r && mlp.leftMargin != systemBarInsets.a_4) {
            mlp.leftMargin = systemBarInsets.a_4
            mlpChanged = true
        }
        if (behavior.s && mlp.rightMargin != systemBarInsets.c) {
            mlp.rightMargin = systemBarInsets.c
            mlpChanged = true
        }
        if (behavior.t && mlp.topMargin != systemBarInsets.b) {
            mlp.topMargin = systemBarInsets.b
            mlpChanged = true
        }
        if (mlpChanged) {
            view.layoutParams = mlp
        }
        view.setPadding(leftPadding, view.paddingTop, rightPadding, bottomPadding)
        val paddingBottomSystemWindowInsets: Boolean = callback.e
        if (paddingBottomSystemWindowInsets) {
            behavior.l = gestureInsets.d
        }
        // J() runs only when bottom padding or the gesture inset was updated.
        if (behavior.n || paddingBottomSystemWindowInsets) {
            behavior.J()
        }
        return innerInsets
    }

    /**
     * An unknown id does nothing. The entry is removed only when `b` is also false; otherwise it
     * stays with `c` cleared.
     */
    fun disableUseCase(cameraUseCaseAdapterId: String?) {
        if (!(secondary as Map<*, *>).containsKey(cameraUseCaseAdapterId)) {
            return
        }
        val info: r1_2? = (secondary as Map<String?, r1_2?>)[cameraUseCaseAdapterId]
        info!!.c = false
        if (!info.b) {
            (secondary as MutableMap<String?, r1_2?>).remove(cameraUseCaseAdapterId)
        }
    }

    /**
     * An unknown id is ignored rather than added. The new `r1_2` takes over the old `b` and `c`
     * flags, and replacing an existing key keeps its position in the LinkedHashMap.
     */
    fun updateUseCase(cameraUseCaseAdapterId: String?, useCaseInfo: l1_2?) {
        if (!(secondary as Map<*, *>).containsKey(cameraUseCaseAdapterId)) {
            return
        }
        val info = r1_2(useCaseInfo)
        val oldInfo: r1_2? = (secondary as Map<String?, r1_2?>)[cameraUseCaseAdapterId]
        info.b = oldInfo!!.b
        info.c = oldInfo.c
        (secondary as MutableMap<String?, r1_2?>)[cameraUseCaseAdapterId] = info
    }

    /**
     * Ignores the task's result and runs the Callable in `primary` on the continuation's thread.
     * Anything it throws propagates out of then().
     */
    override fun then(task: Task<Any?>): Any? {
        return (primary as Callable<*>).call()
    }

    /**
     * Type 1 ignores the failure; any other type rethrows it wrapped in IllegalStateException.
     */
    override fun onFailure(t: Throwable) {
        when (this.type) {
            1 -> return
            else -> throw IllegalStateException(
                "SurfaceReleaseFuture did not complete nicely.",
                t
            )
        }
    }

    /**
     * For type 1, `primary` is removed from `i0`. The device is then handed to `compat.a_2.a` when
     * `k()` is true and the state from `x_2.d` is 4 or 6, or is 5 with `g0` non-zero. Z is cleared
     * afterwards so the device is not handed over again.
     */
    override fun onSuccess(result: Any?) {
        when (this.type) {
            1 -> {
                val cameraStarter = secondary as b0_2
                cameraStarter.i0.remove(primary as g1_2?)
                val state: Int = x_2.d(cameraStarter.v)
                if ((state == 4 || (if (state != 5) state == 6 else cameraStarter.g0 != 0)) && cameraStarter.k()) {
                    val cameraDevice: CameraDevice? = cameraStarter.Z
                    if (cameraDevice != null) {
                        androidx.camera.camera2.internal.compat.a_2.a(cameraDevice)
                        cameraStarter.Z = null
                    }
                }
            }
            else -> {
                // For other types, the check passes only when the result's `a` is not 3. After it,
                // the SurfaceTexture is released and `surfaceView.j` is cleared.
                com.bumptech.glide.f_2.l(
                    "Unexpected result from SurfaceRequest. Surface was provided twice.",
                    (result as j_2).a != 3
                )
                com.bumptech.glide.d_2.c("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (primary as SurfaceTexture).release()
                val mSurfaceTextureHolder = secondary as f0.r_2
                val surfaceView = mSurfaceTextureHolder.e as f0.s_2
                if (surfaceView.j != null) {
                    surfaceView.j = null
                }
            }
        }
    }

    /**
     * Status is stored as the enum ordinal, which readInstallation maps back by index, so
     * reordering the enum changes the meaning of saved files. The JSON is written to a temp file
     * in the same directory and then renamed onto the target, so a failed write deletes the temp
     * file and leaves the old file alone. JSON and IO errors are swallowed, and callers get no
     * signal.
     */
    fun writeInstallation(prefs: sa.a_2) {
        try {
            val json = JSONObject()
            json.put("Fid", prefs.a_4)
            json.put("Status", prefs.b.ordinal)
            json.put("AuthToken", prefs.c)
            json.put("RefreshToken", prefs.d)
            json.put("TokenCreationEpochInSecs", prefs.f)
            json.put("ExpiresInSecs", prefs.e)
            json.put("FisError", prefs.g)
            val firebaseApp: com.google.firebase.g_2? = secondary as com.google.firebase.g_2?
            firebaseApp!!.a()
            val tempInstallationFile: File = File.createTempFile(
                "PersistedInstallation", "tmp", firebaseApp.a.filesDir
            )
            try {
                FileOutputStream(tempInstallationFile).use { out ->
                    out.write(json.toString().toByteArray(Charset.forName("UTF-8")))
                }
            } catch (e: IOException) {
                tempInstallationFile.delete()
                throw e
            }

            if (!tempInstallationFile.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (ignored: JSONException) {
        } catch (ignored: IOException) {
        }
    }

    /**
     * Double-checked lazy creation under this object's lock. The name embeds `d()`, so "X" gives
     * "PersistedInstallation.X.json" in the app's files directory.
     */
    fun getInstallationFile(): File {
        if (primary as File? == null) {
            synchronized(this@DataHolder) {
                if (primary as File? == null) {
                    val firebaseApp = secondary as com.google.firebase.g_2
                    firebaseApp.a()
                    val directory: File = firebaseApp.a.filesDir
                    val fileName = "PersistedInstallation." + (secondary as com.google.firebase.g_2).d() + ".json"
                    primary = File(directory, fileName)
                }
            }
        }
        return primary as File
    }

    /**
     * Reads the whole file in 16384-byte chunks until read() returns -1. A missing file or bad
     * JSON becomes an empty object, which yields null strings, status 0 and zero times.
     */
    fun readInstallation(): sa.a_2 {
        val buf = ByteArrayOutputStream()
        val data = ByteArray(1 shl 14)
        var read: Int
        val configJsonObj: JSONObject = try {
            FileInputStream(getInstallationFile()).use { stream ->
                while (stream.read(data, 0, data.size).also { read = it } >= 0) {
                    buf.write(data, 0, read)
                }
            }
            JSONObject(buf.toString())
        } catch (ignored: IOException) {
            JSONObject()
        } catch (ignored: JSONException) {
            JSONObject()
        }
        val fid: String? = configJsonObj.optString("Fid", null)
        val status: Int = configJsonObj.optInt("Status", 0)
        val authToken: String? = configJsonObj.optString("AuthToken", null)
        val refreshToken: String? = configJsonObj.optString("RefreshToken", null)
        val tokenCreationEpochInSecs: Long = configJsonObj.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs: Long = configJsonObj.optLong("ExpiresInSecs", 0L)
        val fisError: String? = configJsonObj.optString("FisError", null)
        val builder: u3_2 = u3_2()
        // The defaults set here are all overwritten by the file values below, so every builder
        // field is assigned before j(). A stored status outside the enum's range throws from
        // values()[status].
        builder.f = 0L
        builder.m(sa.c_2.ATTEMPT_MIGRATION)
        builder.e = 0L
        builder.a_4 = fid
        builder.m(sa.c_2.values()[status])
        builder.c = authToken
        builder.d = refreshToken
        builder.f = tokenCreationEpochInSecs
        builder.e = expiresInSecs
        builder.g = fisError
        return builder.j()
    }
}
