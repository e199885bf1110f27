/*
 * One class plays many unrelated roles: each instance keeps a role code in kind and up to three
 * untyped values in first, second and third, and each constructor fills those slots for one role.
 * The roles include a styled-attribute reader over a Context and TypedArray, data-access helpers
 * over a database object, an HTTPS GET request, a media extractor picker, a camera metering
 * session, a recorder video-data callback, an object pool and an interstitial ad listener bridge.
 * Methods cast the slots to whatever types their role expects, so calling a method on an instance
 * built for a different role ends in a ClassCastException or NullPointerException. A few methods
 * (deliverResult, onFailure, g, k, p, toString) branch on kind to choose between two slot layouts.
 * Some methods keep per-instance state in third: getFont caches a TypedValue there, postDispatch
 * keeps the last posted runnable, and initExtractor keeps the current input.
 */
package app.media

import app.rollout.j_2
import android.app.PendingIntent
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.Surface
import android.view.View
import androidx.appcompat.widget.v0_2
import androidx.appcompat.widget.x_2
import androidx.camera.camera2.internal.q1_2
import androidx.camera.camera2.internal.r1_2
import androidx.camera.camera2.internal.z_2
import androidx.camera.core.h2_2
import androidx.camera.core.i2_2
import androidx.camera.video.a0_2
import androidx.camera.video.internal.encoder.h_2
import androidx.camera.video.internal.encoder.t_2
import androidx.camera.video.y_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.g0_2
import ba.q0_2
import coil.target.GenericViewTarget
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.ads.zzcbn
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.location.zzba
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.TaskCompletionSource
import app.core2.p0_2
import h1.f_2
import h2.b0_2
import h2.f0_2
import h2.h0_2
import h2.v_2
import h5.r_2
import h7.t0_2
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Executor
import javax.net.ssl.HttpsURLConnection
import k6.o0_2
import l2.g_2
import o6.m_2
import o6.n_2
import o6.p_2
import rf.s_2
import s3.i_2
import s3.l_2
import app.media2.h1_2
import u0.k_2
import coroutine2.c0_2
import w0.o_2
import x3.e_2

/**
 * Implements many interfaces at once, and which overrides are meaningful depends on the
 * constructor used. b, d, o and r are empty, and l always returns null.
 */
@Suppress("UNCHECKED_CAST")
open class MediaHelper : v.d_2<Any?>, h_2, f_2, l2.c_2, r_2,
    d1.d_2<Any>, CustomEventInterstitialListener, RemoteCall<zzaz, TaskCompletionSource<Void>>, j_2 {
    // Selects which of the roles below this instance plays.
    @JvmField
    var kind: Int = 0
    /**
     * Primary slot. It holds the Context for attribute readers (kind 2), the database object for
     * the data-access roles, the base URL for kind 27, and a ByteBuffer in the kind 16 branches of
     * g, k and p.
     */
    @JvmField
    var first: Any? = null
    /**
     * Secondary slot, for example the TypedArray for kind 2, the LocationManager for kind 1, the
     * query map for kind 27 or the chosen extractor for kind 20.
     */
    @JvmField
    var second: Any? = null
    /**
     * Tertiary slot. Several methods write it lazily or replace it: getFont, postDispatch and
     * initExtractor.
     */
    @JvmField
    var third: Any? = null

    /**
     * Every typed constructor delegates here. Only kind 15 pre-fills a slot: a fresh l4.b_2 goes
     * into first, and applyPair later overwrites its fields in place on each call.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                this.first = l4.b_2()
                this.third = null
            }
        }
    }

    /**
     * Note the argument order: third comes before first here, unlike the constructor below, which
     * takes first, second, third, then kind.
     */
    constructor(kind: Int, third: Any?, first: Any?, second: Any?) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 11 stores the intent's data Uri, action and MIME type in that order. toString for kind
     * 11 prints whichever of them are non-null, and c() returns first as the Uri.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 11)

    constructor(glideContext: i3.h_2, factory: x3.k_2) : this(14) {
        this.first = glideContext
        this.second = factory
        // Picks the object in third by API level. Below O, or when x3.a_2.a is true, it is
        // x3.i_2(false). On exactly O or O_MR1 it is x3.j_2(). Later releases get x3.i_2(true).
        // For example, API 27 gets x3.j_2 and API 29 gets x3.i_2(true). createOptions later asks
        // this object whether a size is acceptable.
        this.third = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !x3.a_2.a) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) x3.i_2(
                true) else x3.j_2()
        } else {
            x3.i_2(false)
        }
    }

    constructor(
        roomDatabase: y3.b0_2
    ) : this(15) {
        // first already holds the l4.b_2 from the kind 15 base constructor. The database goes into
        // third, which the default fetchResponse returns.
        this.third = roomDatabase
    }

    constructor(
        roomDatabase: b0_2,
        kind: Int
    ) : this(kind) {
        this.first = roomDatabase
        // Kind 13 gets c3.b_2 and c3.g_2 built with the value 2; any other kind gets c3.b_2 with 8
        // and ye.b_2 with 1. This choice decides which objects the data-access methods below later
        // cast from second and third.
        when (kind) {
            13 -> {
                this.second = c3.b_2(this, roomDatabase, 2)
                this.third = c3.g_2(this, roomDatabase, 2)
            }
            else -> {
                this.second = c3.b_2(this, roomDatabase, 8)
                this.third = ye.b_2(this, roomDatabase, 1)
            }
        }
    }

    constructor(lifecycleOwner: e0_2) : this(10) {
        this.first = g0_2(lifecycleOwner)
        // The no-argument Handler binds to the constructing thread's Looper and throws if that
        // thread has none, so postDispatch always posts back to that thread.
        this.second = Handler()
    }

    constructor(
        url: String,
        queryParams: HashMap<*, *>
    ) : this(27) {
        this.first = url
        this.second = queryParams
        // Starts as an empty header map; execute adds each of its entries as a request property.
        this.third = HashMap<Any, Any>()
    }

    constructor(anchorHandlerMessageQueue: l0.g_2, onCompositionLoadedListener: l0.g_2) : this(8) {
        // first stays null here. toString for kind 8 reads it as l0.h_2 and prints just "[ ] null"
        // while it is unset.
        this.third = anchorHandlerMessageQueue
        this.second = onCompositionLoadedListener
    }

    constructor(j: p_2) : this(20) {
        // The object in first supplies the candidate extractors that initExtractor tries.
        this.first = j
    }

    constructor(context: Context, typedArray: TypedArray) : this(2) {
        this.first = context
        // The TypedArray is owned by this wrapper until recycleAttributes is called; every
        // attribute getter below reads it from second.
        this.second = typedArray
    }

    /**
     * Builds a repeating capture configuration backed by a SurfaceTexture. The texture's buffer
     * size is the smallest PRIVATE-format output size under the q1_2(0) comparator, or 0x0 when
     * either the stream configuration map or its size list cannot be obtained.
     */
    constructor(s: androidx.camera.camera2.internal.compat.s_2) : this(3) {
        this.third = r.c_2()
        val previewBuilder = r1_2()
        val surfaceTexture = SurfaceTexture(0)
        val streamConfigurationMap =
            s.a(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) as StreamConfigurationMap?
        val previewSize: Size
        previewSize = if (streamConfigurationMap == null) {
            com.bumptech.glide.d_2.f(
                "MeteringRepeating",
                "Can not retrieve SCALER_STREAM_CONFIGURATION_MAP."
            )
            Size(0, 0)
        } else {
            var outputSizes = streamConfigurationMap.getOutputSizes(ImageFormat.PRIVATE)
            if (outputSizes == null) {
                com.bumptech.glide.d_2.f("MeteringRepeating", "Can not get output size list.")
                Size(0, 0)
            } else {

                // Keep only sizes at or above the threshold.
                if ((this.third as r.c_2).a != null && q.r_2.b()) {
                    val bigEnough: MutableList<Size> = ArrayList()
                    for (option in outputSizes) {
                        // A comparison result of 0 keeps the option, so a size equal to r.c_2.b
                        // survives the filter.
                        if (r.c_2.c.compare(option, r.c_2.b) >= 0) {
                            bigEnough.add(option)
                        }
                    }
                    outputSizes = bigEnough.toTypedArray()
                }

                Collections.min(Arrays.asList(*outputSizes), q1_2(0))
            }
        }
        com.bumptech.glide.d_2.c(
            "MeteringRepeating",
            "MerteringSession SurfaceTexture size: $previewSize"
        )
        // When either lookup failed, this sets a 0x0 buffer size, and that size is also what gets
        // logged above.
        surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height)
        val surface = Surface(surfaceTexture)
        val workItemBuilder = h1_2.c(previewBuilder)
        workItemBuilder.b.b = 1

        // Wraps the Surface as the configuration's single surface. The callback registered just
        // below holds both the Surface and the SurfaceTexture, so they stay referenced until it
        // runs on the c0_2.p() executor.
        this.first = h2_2(surface) as t.e0_2
        com.bumptech.glide.e_2.a(
            (this.first as t.e0_2).f(),
            ye.c_2(3, this, surface, surfaceTexture),
            c0_2.p()
        )
        workItemBuilder.a(this.first as t.e0_2)
        // second holds the finished configuration built from workItemBuilder, which already
        // includes the surface in first.
        this.second = workItemBuilder.b()
    }

    constructor(context: Context, locationManager: LocationManager) : this(1) {
        this.third = p0_2()
        this.first = context
        // getLastKnownLocation2 queries this LocationManager; the context and the p0_2 in third
        // are only stored.
        this.second = locationManager
    }

    /**
     * The kind argument is ignored: this always produces a kind 24 instance.
     */
    constructor(dataCollectionHelper: uc.b_2, kind: Int) : this(dataCollectionHelper)

    /**
     * Kind 24 records the detected development platform. first ends as "Unity", "Flutter" or null,
     * and second holds the Unity version string or null.
     */
    constructor(dataCollectionHelper: uc.b_2) : this(24) {
        this.third = dataCollectionHelper

        // Unity builds define their editor version as a string resource.
        val unityVersionDefinedInResource = z9.h_2.A(
            dataCollectionHelper.d as Context,
            "com.google.firebase.crashlytics.unity_version",
            "string"
        )

        // Flutter builds bundle this asset.
        val flutterAssetsFileName = "flutter_assets/NOTICES.Z"

        // A resource id of 0 means no such string resource exists, so Unity is chosen only for a
        // nonzero id, and its version string is read from that resource.
        if (unityVersionDefinedInResource != 0) {
            this.first = "Unity"
            this.second = (dataCollectionHelper.d as Context).resources.getString(
                unityVersionDefinedInResource
            )

            i3.a_2.p0.M(
                "Unity Editor version is: " + (this.second as String?)
            )
        } else {
            val isFlutter =
                if ((dataCollectionHelper.d as Context).assets != null) {
                    // Opening the asset only tests that it exists: the stream is closed at once,
                    // and any IOException, including a missing file, means Flutter is not
                    // detected.
                    try {
                        val ins =
                            (dataCollectionHelper.d as Context).assets.open(flutterAssetsFileName)
                        ins?.close()
                        true
                    } catch (ignored: IOException) {
                        false
                    }
                } else {
                    false
                }
            if (isFlutter) {
                this.first = "Flutter"
                this.second = null
                i3.a_2.p0.M(
                    "Development platform is: Flutter"
                )
            } else {
                this.first = null
                this.second = null
            }
        }
    }

    /**
     * Delegates with a new o0_2 and k6.q0_2 as the two trailing processors.
     */
    constructor(processors: Array<k6.i_2>) : this(processors, o0_2(), k6.q0_2())

    constructor(
        processors: Array<k6.i_2>,
        trailingProcessor: o0_2,
        finalProcessor: k6.q0_2
    ) : this(19) {
        // Copies processors into an array two slots longer, with trailingProcessor and
        // finalProcessor placed last. For example, 3 processors give 5 entries, with the trailing
        // one at index 3 and the final one at index 4. Later changes to the caller's array do not
        // reach first.
        val allProcessors = arrayOfNulls<k6.i_2>(
            processors.size + 2
        )
        System.arraycopy(processors, 0, allProcessors, 0, processors.size)
        this.first = allProcessors
        this.second = trailingProcessor
        this.third = finalProcessor
        allProcessors[processors.size] = trailingProcessor
        allProcessors[processors.size + 1] = finalProcessor
    }

    constructor(
        fileDescriptor: ParcelFileDescriptor,
        list: List<*>,
        arrayPool: a5.h_2
    ) : this(17) {
        this.first = arrayPool.let {
            com.bumptech.glide.e_2.g(it)
            it
        }
        this.second = list.let {
            com.bumptech.glide.e_2.g(it)
            it
        }
        // Kind 17 layout: first is the array pool and second the list, each passed to
        // com.bumptech.glide.e_2.g before storing. third wraps the file descriptor, and k decodes
        // from that wrapper.
        this.third = com.bumptech.glide.load.data.n_2(fileDescriptor)
    }

    /**
     * All three slots stay null. The build methods below read them as public fields and throw
     * IllegalStateException if required ones were not assigned.
     */
    constructor() : this(23)


    /**
     * Resolves the attribute's resource id through k_2.getColorStateList with the stored context.
     * It falls back to the TypedArray's own value when the attribute is absent, the id is 0, or
     * that lookup returns null.
     */
    fun getColorStateList2(index: Int): ColorStateList? {
        if ((this.second as TypedArray).hasValue(index)) {
            val id = (this.second as TypedArray).getResourceId(index, 0)
            if (id != 0) {
                val baseColorStateList = k_2.getColorStateList(
                    this.first as Context, id
                )
                if (baseColorStateList != null) {
                    return baseColorStateList
                }
            }
        }
        return (this.second as TypedArray).getColorStateList(index)
    }

    val position2: Long
        get() {
            // -1 means initExtractor has not stored an input in third yet.
            return if (this.third != null) {
                (this.third as n_2).getPosition()
            } else {
                -1L
            }
        }

    companion object {
        /**
         * A single process-wide reference; no code in this class assigns it.
         */
        @JvmField
        var instance: MediaHelper? = null

        /**
         * Wraps the attributes obtained from the context's theme.
         */
        @JvmStatic
        fun obtainAttributes(
            context: Context, set: AttributeSet?, attrs: IntArray,
            defStyleAttr: Int
        ): MediaHelper {
            // Passes 0 as the default style resource, so only the AttributeSet and defStyleAttr
            // supply values. The caller must call recycleAttributes on the result when done.
            return MediaHelper(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))

        }

        /**
         * Appends the query parameters, URL-encoded, to the given url.
         *
         * @param url          To be used as the base url.
         * @param queryParams  The query parameters; must not be empty.
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildQueryString(url: String, queryParams: Map<String, String?>): String {
            val newQueryStringBuilder: StringBuilder = StringBuilder()
            val iterator: Iterator<Map.Entry<String, String?>> = queryParams.entries.iterator()
            // The first entry is taken unconditionally so it can be written without a leading '&';
            // each later entry gets one. Keys are written as given, while values are URL-encoded,
            // so a space becomes '+' and a null value becomes an empty string.
            val (key, value) = iterator.next()
            newQueryStringBuilder.append(key)
            newQueryStringBuilder.append("=")
            newQueryStringBuilder.append(
                if (value != null) URLEncoder.encode(
                    value,
                    "UTF-8"
                ) else ""
            )
            while (iterator.hasNext()) {
                val (key1, value1) = iterator.next()
                newQueryStringBuilder.append("&")
                newQueryStringBuilder.append(key1)
                newQueryStringBuilder.append("=")
                newQueryStringBuilder.append(
                    if (value1 != null) URLEncoder.encode(
                        value1,
                        "UTF-8"
                    ) else ""
                )
            }
            val newQueryString: String = newQueryStringBuilder.toString()
            if (newQueryString.isEmpty()) {
                return url
            }
            // Worked example: with url "/p" and entries a="x y" and b=null, the result is
            // "/p?a=x+y&b=". With url "/p?z=1" it is "/p?z=1&a=x+y&b=", and with "/p?z=1&" no
            // second '&' is added.
            return if (url.contains("?")) { // If the base url contains a '?' then append the string to the end of the url.
                url + if (url.endsWith("&")) newQueryString else "&$newQueryString"
            } else { // Append the query string to the end of the base url.
                "$url?$newQueryString"
            }
        }

        @JvmStatic
        fun checkCanDraw(request: i_2, b: Bitmap.Config?): Boolean {
            // Only a HARDWARE config on Android O or later needs checking; any other config, or an
            // older release, counts as drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || b != Bitmap.Config.HARDWARE) return true
            if (!request.p) {
                return false
            }
            val target = request.c
            // A view that is attached to a window without hardware acceleration cannot draw
            // hardware bitmaps, so the request is refused. A view that is not attached yet passes
            // this check.
            if (target is GenericViewTarget<*>) {
                val view: View = target.b()
                if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun createErrorResult(request: i_2, throwable: Throwable): s3.d_2 {
            // For an l_2 throwable it first tries the F/E/H.l drawable and falls back to the
            // D/C/H.k drawable when that is null. Every other throwable goes straight to D/C/H.k.
            // The result may be null, and s3.d_2 then carries no drawable.
            val errorDrawable: Drawable? = if (throwable is l_2) {
                val fallbackDrawable = request.H.l
                x3.c_2.b(
                    request,
                    request.F,
                    request.E,
                    fallbackDrawable
                ) ?: run {
                    val errorDrawableId = request.H.k
                    x3.c_2.b(
                        request,
                        request.D,
                        request.C,
                        errorDrawableId
                    )
                }
            } else {
                val errorDrawableId = request.H.k
                x3.c_2.b(request, request.D, request.C, errorDrawableId)
            }

            return s3.d_2(errorDrawable, request, throwable)
        }
    }

    /**
     * getDimensionPixelOffset truncates while getDimensionPixelSize rounds and keeps any nonzero
     * size at least 1 px. For example, 1.6 px gives 1 here and 2 below.
     */
    fun getDimensionPixelOffset2(index: Int, defValue: Int): Int {
        return (second as TypedArray).getDimensionPixelOffset(index, defValue)
    }


    fun getDimensionPixelSize2(index: Int, defValue: Int): Int {
        return (second as TypedArray).getDimensionPixelSize(index, defValue)
    }

    /**
     * Unlike getColorStateList2, a null from c0_2.t is returned as is. The TypedArray fallback
     * applies only when the attribute is absent or its resource id is 0.
     */
    fun getDrawable2(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                return c0_2.t(
                    first as Context, resourceId
                )
            }
        }
        return (second as TypedArray).getDrawable(index)
    }

    /**
     * Unlike getDrawable2, it returns null instead of asking the TypedArray when the attribute is
     * absent or is not a resource reference. Lookups hold the lock of the shared x_2.a() instance.
     */
    fun getCachedDrawable(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            //Attempt to obtain drawable from resource ID.
            val drawableResourceId =
                (second as TypedArray).getResourceId(index, 0)
            if (drawableResourceId != 0) {
                val instance = x_2.a()
                val context = first as Context
                synchronized(instance) {
                    return instance.a.g(context, drawableResourceId, true)
                }
            }
        }
        return null
    }


    fun getFont(
        index: Int, style: Int, callback: v0_2?
    ): Typeface? {
        // Returns null before doing any other work when the attribute has no resource id.
        val id = (second as TypedArray).getResourceId(index, 0)
        if (id == 0) {
            return null
        }
        // The TypedValue is created once and reused on later calls, so in this role third must
        // hold nothing else.
        if (third == null) {
            third = TypedValue()
        }
        val context = first as Context
        val value = third as TypedValue
        // A restricted context gets null instead of a font lookup.
        return if (context.isRestricted) {
            null
        } else o_2.d(
            context, id, value, style, callback,
            true,
            false
        )
    }

    fun getInt2(index: Int, defValue: Int): Int {
        return (second as TypedArray).getInt(index, defValue)
    }

    /**
     * Both a disabled provider and any exception from the check or the lookup (for example a
     * SecurityException when location permission is missing) yield null; the exception is logged
     * at debug level.
     */
    fun getLastKnownLocation2(provider: String): Location? {
        try {
            if ((second as LocationManager).isProviderEnabled(provider)) {
                return (second as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    fun getResourceId2(index: Int, defValue: Int): Int {
        return (second as TypedArray).getResourceId(index, defValue)
    }

    fun getString2(index: Int): String? {
        return (second as TypedArray).getString(index)
    }


    fun findSystemIdInfo(workSpecId: String?): c3.d_2? {
        val sql = "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?"
        val query: f0_2 = f0_2.c(1, sql)
        if (workSpecId == null) query.T(1) else query.k(1, workSpecId)
        (this.first as b0_2).b()
        // The cursor and the query are released in finally, even when resolving a column or
        // reading a value throws.
        val cursor: Cursor = (this.first as b0_2).k(query)
        return try {
            val workSpecIdColumn = u4.b_2.f(cursor, "work_spec_id")
            val systemIdColumn = u4.b_2.f(cursor, "system_id")
            // Only the first matching row is read. An empty result makes moveToFirst return false,
            // and the method returns null.
            if (cursor.moveToFirst()) {
                val s: String = cursor.getString(workSpecIdColumn)
                val i: Int = cursor.getInt(systemIdColumn)
                c3.d_2(s, i)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
    }


    fun getText2(index: Int): CharSequence? {
        return (second as TypedArray).getText(index)
    }


    fun getBoolean2(index: Int, defValue: Boolean): Boolean {
        return (second as TypedArray).getBoolean(index, defValue)
    }

    /**
     * Reuses the one l4.b_2 held in first. Each call overwrites its a and b, so a caller that
     * keeps the object sees the next call's values.
     */
    fun applyPair(a: Any?, b: Any?): Any? {
        val pair = this.first as l4.b_2
        pair.a = a
        pair.b = b
        return fetchResponse(pair)
    }


    /**
     * The default ignores its argument and returns third, which the kind 15 constructor sets.
     * Because the method is open, a subclass can change what applyPair returns.
     */
    open fun fetchResponse(b: l4.b_2?): Any? {
        return this.third
    }


    @Throws(IOException::class)
    fun initExtractor(
        input: u7.l_2,
        uri: Uri?,
        responseHeaders: Map<String?, List<String?>?>?,
        lastPosition: Long,
        mediaLength: Long,
        output: o6.o_2
    ) {
        // The input is always replaced, even on the early return below, so position2 reflects the
        // latest call.
        val extractorInput = o6.h_2(input, lastPosition, mediaLength)
        this.third = extractorInput
        // Once an extractor has been chosen, later calls only swap the input and return without
        // calling d(output) again.
        if (this.second != null) {
            return
        }

        // Try extractors by priority.
        val extractors = (this.first as p_2).c(
            uri, responseHeaders
        )
        // A single candidate is accepted without sniffing; with several, each is tried in order
        // and the first whose f accepts the input wins.
        if (extractors.size == 1) {
            this.second = extractors[0]
        } else {
            for (extractor in extractors) {
                var success = false
                try {
                    if (extractor.f(extractorInput)) {
                        this.second = extractor
                        success = true
                    }
                } catch (e: EOFException) {
                    // The input ended while sniffing; move on to the next extractor.
                } finally {
                    if (!success) {
                        z9.h_2.i(this.second != null || extractorInput.d == lastPosition)
                    }
                    // extractorInput.f is reset to 0 after every attempt, whatever the outcome,
                    // before the next candidate or the chosen extractor reads the input.
                    extractorInput.f = 0
                }
                if (success) {
                    break
                }
            }
            // This also covers an empty candidate list, which gives "None of the available
            // extractors () could read the stream." With candidates of classes A and B the message
            // lists "(A, B)".
            if (this.second == null) {
                val message = StringBuilder("None of the available extractors (")
                val extractorOptions = StringBuilder()
                for (i in extractors.indices) {
                    extractorOptions.append(extractors[i].javaClass.simpleName)
                    if (i < extractors.size - 1) {
                        extractorOptions.append(", ")
                    }
                }
                throw t0_2(
                    message.append(extractorOptions.toString()).append(") could read the stream.")
                        .toString()
                )
            }
        }
        (this.second as m_2).d(output)
    }

    /**
     * The call on second sits between c() and l() on first, and i() runs in finally, so l() is
     * reached only when e(info) does not throw.
     */
    fun insertSystemIdInfo(info: c3.d_2) {
        (first as b0_2).b()
        (first as b0_2).c()
        try {
            (second as h2.h_2<c3.d_2>).e(info)
            (first as b0_2).l()
        } finally {
            (first as b0_2).i()
        }
    }

    /**
     * Kind 4 reports result code 0 with the Surface in second to the d1.a_2 in first; any other
     * kind completes the k0.i_2 in first with second. onSuccess ignores its value and calls this.
     */
    fun deliverResult() {
        when (kind) {
            4 -> (first as d1.a_2<Any>).a(androidx.camera.core.j_2(0, second as Surface))
            else -> (first as k0.i_2<Any?>).b(second as androidx.camera.core.x_2)
        }
    }

    fun createOptions(request: i_2, size: t3.f_2): s3.m_2 {
        // Keeps the requested config only when request.k is empty or s_2.i approves it,
        // checkCanDraw allows it, and third accepts the size. Otherwise it uses ARGB_8888; for
        // example, a HARDWARE request on a view in a non-accelerated window falls back to
        // ARGB_8888.
        val config =
            if ((request.k.isEmpty() || s_2.i(e_2.a, request.g)) &&
                checkCanDraw(request, request.g) && (third as com.bumptech.glide.c_2).a(size)
            ) request.g else Bitmap.Config.ARGB_8888
        // request.L is used only when second's v flag is set; otherwise the value is 4.
        val policy = if ((second as x3.k_2).v) request.L else 4
        // A reduced config is never allowed for ALPHA_8, and it needs both request.q set and
        // request.k empty.
        val allowReducedConfig = request.q && request.k.isEmpty() && config != Bitmap.Config.ALPHA_8
        val undefined: Any? = t3.b_2.k
        // request.M applies only when neither dimension equals t3.b_2.k; if either does, the value
        // 2 is used.
        val scale = if (size.a != undefined && size.b != undefined) request.M else 2
        return s3.m_2(
            request.a, config, request.h, size, scale, x3.c_2.a(request), allowReducedConfig,
            request.r, request.f, request.m, request.n, request.y, request.J, request.K, policy
        )
    }

    fun postDispatch(event: androidx.lifecycle.s_2) {
        // Runs the previously stored runnable at once on the calling thread before replacing it.
        // The earlier event is therefore dispatched before the new one, even if the Handler has
        // not reached it yet.
        val pending = third as z_2?
        pending?.run()
        val runnable = z_2(first as g0_2, event)
        // The new runnable jumps ahead of everything already queued on the Handler.
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * After this call the TypedArray must not be read, so every attribute getter on this instance
     * becomes unusable.
     */
    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    fun removeSystemIdInfo(workSpecId: String?) {
        (first as b0_2).b()
        // The statement is acquired from third, bound with parameter 1, executed between c() and
        // l() on first, and handed back to third with c after i() in finally.
        val statement: g_2 = (third as h0_2).a()
        if (workSpecId == null) {
            statement.T(1)
        } else {
            statement.k(1, workSpecId)
        }
        (first as b0_2).c()
        try {
            statement.n()
            (first as b0_2).l()
        } finally {
            (first as b0_2).i()
            (third as h0_2).c(statement)
        }
    }

    /**
     * Release path of the pool. An r5.b_2 gets its a flag set to true, and the object is cleared
     * as a list unless second's d equals 4. It is then offered to the pool in third, and the
     * pool's answer is returned. j() reverses the flag on acquire.
     */
    final override fun a(o: Any): Boolean {
        if (o is r5.b_2) {
            o.a().a = true
        }
        // Reset the instance before handing it back to the pool.
        when ((second as androidx.work.p_2).d) {
            4 -> {}
            else -> (o as MutableList<*>).clear()
        }
        return (third as d1.d_2<Any>).a(o)
    }

    @Throws(RemoteException::class)
    final override fun accept(client: zzaz, completionSource: TaskCompletionSource<Void>) {
        (first as FusedLocationProviderClient).zza(second as zzba, third as PendingIntent, client, completionSource)
    }

    final override fun b() {}

    final override fun c(): Uri? {
        return first as Uri?
    }

    final override fun d() {}

    final override fun e(): Uri? {
        return third as Uri?
    }

    /**
     * Fails the k0.i_2 in first with the encoder exception; i() instead completes it with null.
     */
    final override fun f(exception: androidx.camera.video.internal.encoder.c_2) {
        (first as k0.i_2<Any?>).d(exception)
    }

    @Throws(IOException::class)
    final override fun g(): Int {
        return when (kind) {
            16 -> {
                // Casting through Buffer calls Buffer.position(int), whose return type is Buffer,
                // and rewinds the shared buffer. Every call therefore reads from the start,
                // regardless of earlier reads.
                val buffer = (first as ByteBuffer as Buffer).position(0) as ByteBuffer?
                if (buffer == null) {
                    -1
                } else {
                    androidx.camera.core.f_2.E(second as List<*>, uj.i_2(buffer, third as a5.h_2, 7))
                }
            }
            else -> androidx.camera.core.f_2.E(
                second as List<*>,
                sc.g_2(third as com.bumptech.glide.load.data.n_2, first as a5.h_2, 0)
            )
        }
    }

    final override fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    final override fun h(config: androidx.camera.camera2.internal.j_2) {
        (third as a0_2).v = config
    }

    final override fun i() {
        (first as k0.i_2<Any?>).b(null)
    }

    final override fun j(): Any? {
        // Acquire path: the pool in third is tried first, and the factory in first creates a new
        // object only when the pool yields null; creation is logged at VERBOSE when enabled.
        var o = (third as d1.d_2<Any>).j()
        if (o == null) {
            o = (first as r5.a_2<*>).i()
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + o!!.javaClass)
            }
        }
        // Clears the flag that a() sets when the object is released.
        if (o is r5.b_2) {
            o.a().a = false
        }
        return o
    }

    final override fun k(options: BitmapFactory.Options): Bitmap? {
        return when (kind) {
            16 -> {
                // Rewinds the buffer before every decode, so a bounds-only pass followed by a full
                // decode both start at byte 0.
                val buffer = (first as ByteBuffer as Buffer).position(0) as ByteBuffer
                BitmapFactory.decodeStream(j3.j_2(buffer), null, options)
            }
            else -> BitmapFactory.decodeFileDescriptor(
                (third as com.bumptech.glide.load.data.n_2).a().fileDescriptor,
                null, options
            )
        }
    }

    final override fun l(): Any? {
        return null
    }

    final override fun m(data: androidx.camera.video.internal.encoder.d_2) {
        // When the recorder's r is set, the data goes to G and use closes it afterward. Otherwise,
        // until the muxer starts, only keyframes are kept.
        val recorder = third as a0_2
        if (recorder.r == null) {
            if (!recorder.j) {
                // Any keyframe cached earlier is closed before the new data is examined, so at
                // most one cached keyframe is held at a time.
                val cachedKeyframe = recorder.E
                val replacedCached: Boolean
                if (cachedKeyframe != null) {
                    cachedKeyframe.close()
                    recorder.E = null
                    replacedCached = true
                } else {
                    replacedCached = false
                }
                // Flag bit 1 marks a key frame.
                if ((data.e.flags and 1) != 0) {
                    // Ownership passes to the recorder, so this buffer is not closed here. It is
                    // closed when a later sample replaces it, or handed on once the muxer starts.
                    // For example, flags 3 counts as a keyframe and flags 2 does not.
                    recorder.E = data
                    // The keyframe stays cached only while n() is true and F is still null;
                    // otherwise x starts the muxer at once.
                    if (recorder.n() && recorder.F == null) {
                        if (replacedCached) {
                            com.bumptech.glide.d_2.c("Recorder", "Replaced cached video keyframe with newer keyframe.")
                        } else {
                            com.bumptech.glide.d_2.c(
                                "Recorder",
                                "Cached video keyframe while we wait for first audio sample before starting muxer."
                            )
                        }
                    } else {
                        com.bumptech.glide.d_2.c("Recorder", "Received video keyframe. Starting muxer...")
                        recorder.x(second as y_2)
                    }
                } else {
                    if (replacedCached) {
                        com.bumptech.glide.d_2.c(
                            "Recorder",
                            "Dropped cached keyframe since we have new video data and have not yet received audio data."
                        )
                    }
                    com.bumptech.glide.d_2.c(
                        "Recorder",
                        "Dropped video data since muxer has not yet started and data is not a keyframe."
                    )
                    // A non-keyframe is closed after the encoder's executor is given j_2(encoder,
                    // 6).
                    val encoder: t_2 = recorder.u
                    encoder.g.execute(androidx.camera.video.internal.encoder.j_2(encoder, 6))
                    data.close()
                }
            } else {
                // While the recorder is stopping, every sample is closed and dropped, keyframes
                // included.
                com.bumptech.glide.d_2.c("Recorder", "Drop video data since recording is stopping.")
                data.close()
            }
        } else {
            data.use {
                recorder.G(it, second as y_2)
            }
        }
    }

    @Throws(IOException::class)
    final override fun n(input: aa.i_2, length: Int) {
        try {
            // second[0] is the write offset into the array in first and advances by length after
            // each read. For example, lengths 4 then 6 move it from 0 to 4 to 10. The input is
            // closed after every call, even when the read throws.
            input.read(first as ByteArray, (second as IntArray)[0], length)
            (second as IntArray)[0] += length
        } finally {
            input.close()
        }
    }

    final override fun o() {}

    /**
     * Each ad callback logs a message, then forwards to the listener in second together with the
     * adapter from first.
     */
    final override fun onAdClicked() {
        zzcbn.zze("Custom event adapter called onAdClicked.")
        (second as MediationInterstitialListener).onAdClicked(first as CustomEventAdapter)
    }

    final override fun onAdClosed() {
        zzcbn.zze("Custom event adapter called onAdClosed.")
        (second as MediationInterstitialListener).onAdClosed(first as CustomEventAdapter)
    }

    final override fun onAdFailedToLoad(errorCode: Int) {
        zzcbn.zze("Custom event adapter called onFailedToReceiveAd.")
        (second as MediationInterstitialListener).onAdFailedToLoad(first as CustomEventAdapter, errorCode)
    }

    final override fun onAdLeftApplication() {
        zzcbn.zze("Custom event adapter called onAdLeftApplication.")
        (second as MediationInterstitialListener).onAdLeftApplication(first as CustomEventAdapter)
    }

    final override fun onAdLoaded() {
        // Passes the adapter stored in third rather than first.
        zzcbn.zze("Custom event adapter called onReceivedAd.")
        (second as MediationInterstitialListener).onAdLoaded(third as CustomEventAdapter)
    }

    final override fun onAdOpened() {
        zzcbn.zze("Custom event adapter called onAdOpened.")
        (second as MediationInterstitialListener).onAdOpened(first as CustomEventAdapter)
    }

    final override fun onFailure(t: Throwable) {
        when (kind) {
            // For kind 4, f_2.l is given the message and whether t is an i2_2. Either way, result
            // code 1 with the Surface is delivered, the failure counterpart of deliverResult's
            // code 0.
            4 -> {
                com.bumptech.glide.f_2.l(
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n$t",
                    t is i2_2
                )
                (first as d1.a_2<Any>).a(androidx.camera.core.j_2(1, second as Surface))
            }
            else -> (first as k0.i_2<Any?>).d(t)
        }
    }

    final override fun onSuccess(o: Any?) {
        deliverResult()
    }

    @Throws(IOException::class)
    final override fun p(): ImageType {
        return when (kind) {
            // Same two slot layouts as g: kind 16 reads the rewound buffer in first, and the other
            // branch reads through the wrapper in third and the pool in first.
            16 -> androidx.camera.core.f_2.J(
                second as List<*>,
                (first as ByteBuffer as Buffer).position(0) as ByteBuffer
            )
            else -> androidx.camera.core.f_2.K(
                second as List<*>,
                uc.c_2(third as com.bumptech.glide.load.data.n_2, first as a5.h_2, 7, 0)
            )
        }
    }

    fun buildSignal(): q0_2 {
        // Every missing field is collected before throwing, so with name and address null the
        // message is "Missing required properties: name address".
        var missing = if ((first as String?) == null) " name" else ""
        if ((second as String?) == null) {
            missing += " code"
        }
        if ((third as Long?) == null) {
            missing += " address"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return q0_2(first as String, second as String, third as Long)
    }

    final override fun r() {}

    fun buildMimeInfo(): e0.c_2 {
        var missing = if ((first as String?) == null) " mimeType" else ""
        if ((second as Int?) == null) {
            missing += " profile"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // Only mimeType and profile are required; third may be null and is passed through as is.
        return e0.c_2(first as String, second as Int, third as t.a_2?)
    }

    fun buildTokenResult(): ta.b_2 {
        // Only the expiration timestamp is required; first and third may both be null.
        val missing = if ((second as Long?) == null) " tokenExpirationTimestamp" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return ta.b_2(first as String?, second as Long, third as ta.f_2?)
    }

    final override fun toString(): String {
        return when (kind) {
            // Prints the first 9 entries of first's X followed by first itself, or just "[ ] null"
            // when first is unset.
            8 -> {
                var s = "[ "
                if ((first as l0.h_2?) != null) {
                    for (i in 0 until 9) {
                        s = s + (first as l0.h_2).X[i] + " "
                    }
                }
                s + "] " + (first as l0.h_2?)
            }
            11 -> {
                // Only non-null parts are printed. For example, action "VIEW" alone gives
                // "NavDeepLinkRequest{ action=VIEW }".
                val builder = StringBuilder("NavDeepLinkRequest{")
                if ((first as Uri?) != null) {
                    builder.append(" uri=")
                    builder.append((first as Uri).toString())
                }
                if ((second as String?) != null) {
                    builder.append(" action=")
                    builder.append(second as String)
                }
                if ((third as String?) != null) {
                    builder.append(" mimetype=")
                    builder.append(third as String)
                }
                builder.append(" }").toString()
            }
            else -> super.toString()
        }
    }

    final override fun u0(configuration: l2.b_2): l2.d_2 {
        // The delegate is opened from first, second is handed to a.b_2.x, and the result is
        // wrapped in a v_2 that uses the executor in third.
        val delegate = (first as l2.c_2).u0(configuration)
        a.b_2.x(second)
        return v_2(delegate, third as Executor)
    }

    fun insert(entity: RecordEntity) {
        (first as b0_2).b()
        (first as b0_2).c()
        try {
            val adapter = third as h2.h_2<RecordEntity>
            // The statement is handed back to the adapter with c in the inner finally, even when
            // binding or execution throws. l() on first runs only if both succeed, while i()
            // always runs.
            val statement: g_2 = adapter.a()
            try {
                adapter.d(statement, entity)
                statement.n()
            } finally {
                adapter.c(statement)
            }
            (first as b0_2).l()
        } finally {
            (first as b0_2).i()
        }
    }

    @Throws(IOException::class)
    fun encode(value: b6.a_2, stream: ByteArrayOutputStream) {
        val objectEncoders = first as Map<*, *>
        // The context is built from the stream, both maps and the ka.d_2 in third before the
        // lookup. A missing encoder for b6.a_2 throws ka.b_2 naming the class.
        val context = na.f_2(stream, objectEncoders, second as Map<*, *>, third as ka.d_2<Any>)
        val encoder = objectEncoders[b6.a_2::class.java] as ka.d_2<b6.a_2>?
            ?: throw ka.b_2("No encoder for " + b6.a_2::class.java)
        encoder.encode(value, context)
    }

    @Throws(IOException::class)
    fun execute(): m4.h_2 {
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        val responseCode: Int
        try {
            // Depends on buildQueryString, so second must hold at least one parameter. The URL
            // must also be https, because the connection is cast to HttpsURLConnection.
            val url = buildQueryString(first as String, second as Map<String, String?>)
            i3.a_2.p0.M("GET Request URL: $url")
            connection = URL(url).openConnection() as HttpsURLConnection
            // Both the read and connect timeouts are 10000 ms.
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for ((key, value) in (third as Map<*, *>)) {
                connection.addRequestProperty(key as String?, value as String?)
            }
            connection.connect()
            responseCode = connection.responseCode
            // For status codes of 400 and above, inputStream throws an IOException, so such
            // responses reach the caller as exceptions rather than as a result carrying the code.
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                // Reads the whole body as UTF-8 in chunks of up to 8192 chars; a null stream
                // leaves body null.
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
        } catch (e: Throwable) {
            stream?.close()
            connection?.disconnect()
            throw e
        }
        stream?.close()
        connection?.disconnect()
        return m4.h_2(responseCode, body)
    }

    fun hasValue(index: Int): Boolean {
        return (second as TypedArray).hasValue(index)
    }

    /**
     * Uses the same log text as the integer-code overload, but forwards the AdError object with
     * the adapter from first.
     */
    final override fun onAdFailedToLoad(adError: AdError) {
        zzcbn.zze("Custom event adapter called onFailedToReceiveAd.")
        (second as MediationInterstitialListener).onAdFailedToLoad(first as CustomEventAdapter, adError)
    }
}
