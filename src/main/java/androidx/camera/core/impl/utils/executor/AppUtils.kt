/*
 * Shared helpers for an Android camera app live in the companion of h_2, an abstract class that
 * only declares drag callbacks. Camera helpers turn a CaptureConfig into a camera2 CaptureRequest:
 * they copy the implementation options first, then the JPEG rotation and quality overrides, then
 * the output surfaces. Lifecycle helpers suspend until a state is reached, or rerun a block each
 * time a state is reached. Other helpers build JSON device and client parameters (DES-encrypting
 * the base set when asked), read system properties through several fallbacks, check permissions
 * together with app ops, and probe whether tracing is on. Static fields hold cached reflection
 * results and brand lists that are shared by every caller.
 */
package androidx.camera.core.impl.utils.executor

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.Trace
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.util.DeviceInfo
import app.util.DeviceInfoRunnable
import app.util.appContext
import app.util.hasPermission
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.Logger
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.util.ObjectsCompat
import com.dorlevan.cam.main.action.BaseAction
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Locale
import java.util.Properties
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume

/**
 * Callback contract for dragging a child view: subclasses decide whether a view may be captured,
 * clamp each proposed left and top, and receive drag-state, position and release events; the two
 * range getters and onViewCaptured have no-op defaults that return 0 or do nothing.
 */
abstract class h_2 {

    open fun getHorizontalDragRange(child: View): Int {
        return 0
    }

    open fun getVerticalDragRange(): Int {
        return 0
    }

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}

    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

    abstract fun clampHorizontal(child: View, left: Int): Int

    abstract fun clampVertical(child: View, top: Int): Int

    abstract fun onDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)

    abstract fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float)

    companion object {

        // Volatile, so a value written from one thread becomes visible to readers on other threads
        // without locking.
        @Volatile
        @JvmField
        var executor: java.util.concurrent.Executor? = null

        // Cached value of Trace.TRACE_TAG_APP, read by reflection in isTraceEnabled together with
        // isTagEnabledMethod; it stays 0 until that lookup runs.
        @JvmField
        var traceTagApp: Long = 0

        // Reflected Trace.isTagEnabled(long); while this is null, isTraceEnabled first tries the
        // public Trace.isEnabled and reflects only if that call is missing at runtime.
        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        val defaultManager = com.bumptech.glide.manager.e_2(6)

        // Brand aliases are lower-case and some have two spellings, such as "leeco" and "letv";
        // containsAny matches them by case-sensitive substring, so a brand string must be
        // lower-cased first, for example with toLowerCaseAscii.
        @JvmField
        val HUAWEI_BRANDS = arrayOf("huawei")

        @JvmField
        val VIVO_BRANDS = arrayOf("vivo")

        @JvmField
        val XIAOMI_BRANDS = arrayOf("xiaomi")

        @JvmField
        val OPPO_BRANDS = arrayOf("oppo")

        @JvmField
        val LEECO_BRANDS = arrayOf("leeco", "letv")

        @JvmField
        val QIKU_BRANDS = arrayOf("360", "qiku")

        @JvmField
        val ZTE_BRANDS = arrayOf("zte")

        @JvmField
        val ONEPLUS_BRANDS = arrayOf("oneplus")

        @JvmField
        val NUBIA_BRANDS = arrayOf("nubia")

        @JvmField
        val COOLPAD_BRANDS = arrayOf("coolpad", "yulong")

        @JvmField
        val LG_BRANDS = arrayOf("lg", "lge")

        @JvmField
        val GOOGLE_BRANDS = arrayOf("google")

        @JvmField
        val SAMSUNG_BRANDS = arrayOf("samsung")

        @JvmField
        val MEIZU_BRANDS = arrayOf("meizu")

        @JvmField
        val LENOVO_BRANDS = arrayOf("lenovo")

        @JvmField
        val SMARTISAN_BRANDS = arrayOf("smartisan", "deltainno")

        @JvmField
        val HTC_BRANDS = arrayOf("htc")

        @JvmField
        val SONY_BRANDS = arrayOf("sony")

        @JvmField
        val GIONEE_BRANDS = arrayOf("gionee", "amigo")

        @JvmField
        val MOTOROLA_BRANDS = arrayOf("motorola")

        @JvmField
        var cacheHolder: Any? = null

        // ROM name and version, detected once (SubToastLayout fills it in)
        @JvmField
        var romInfo: RomInfo? = null

        // Rasterizes the drawable into a new ARGB_8888 bitmap of width by height; both must be
        // positive, otherwise createBitmap throws IllegalArgumentException.
        @JvmStatic
        fun toBitmap(drawable: GradientDrawable, width: Int, height: Int): Bitmap {
            val bitmap: Bitmap
            val source: Any = drawable
            if (source is BitmapDrawable) {
                val sourceBitmap = source.bitmap ?: throw IllegalArgumentException("bitmap is null")
                bitmap = if (width == sourceBitmap.width && height == sourceBitmap.height) {
                    sourceBitmap
                } else {
                    Bitmap.createScaledBitmap(sourceBitmap, width, height, true)
                }
            } else {
                // The current bounds are saved and restored after drawing, so the drawable keeps
                // the layout its owner gave it; setting them to 0,0,width,height makes draw fill
                // the whole bitmap.
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, width, height)
                drawable.draw(Canvas(bitmap))
                drawable.setBounds(left, top, right, bottom)
            }
            return bitmap
        }

        // Lower-cases only the ASCII letters A-Z
        @JvmStatic
        fun toLowerCaseAscii(value: String): String {
            // The builder is presized to the input length because the output always has the same
            // length. Non-ASCII letters such as 'Ä' pass through unchanged, and the default locale
            // plays no part, so "VIVO-X9" becomes "vivo-x9" on every device.
            val builder = StringBuilder(value.length)
            for (index in 0 until value.length) {
                var ch = value[index]
                if (ch in 'A'..'Z') {
                    ch = Character.toLowerCase(ch)
                }
                builder.append(ch)
            }
            return builder.toString()
        }

        @JvmStatic
        fun newSupervisorJob(): CompletableJob {
            // A supervisor job with no parent: a failing child cancels neither its siblings nor
            // this job, so a scope built on it survives one failed launch.
            return SupervisorJob(null)
        }

        // Each option's token is used as the camera2 key and its stored value is set on the
        // builder. A key the builder rejects with IllegalArgumentException is logged and skipped,
        // so the remaining options are still applied.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun applyImplementationOptions(builder: CaptureRequest.Builder, config: Config) {
            val options: CaptureRequestOptions = CaptureRequestOptions.Builder.from(config).build()
            for (option in options.listOptions() as Set<Config.Option<Any?>>) {
                val key = option.token as CaptureRequest.Key<Any?>
                try {
                    builder.set(key, options.retrieveOption(option))
                } catch (e: IllegalArgumentException) {
                    Logger.e("CaptureRequestBuilder", "CaptureRequest.Key is not supported: $key")
                }
            }
        }

        // Suspends until the lifecycle has reached STARTED
        @JvmStatic
        suspend fun awaitStarted(lifecycle: Lifecycle) {
            // Fast path: no observer is registered when the lifecycle is already STARTED or
            // RESUMED.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return
            }
            var observer: LifecycleObserver? = null
            try {
                // addObserver brings a new observer up to the current state, so if the lifecycle
                // reached STARTED between the check above and this point, onStart fires at once
                // and the coroutine resumes.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startObserver = object : DefaultLifecycleObserver {
                        override fun onStart(owner: LifecycleOwner) {
                            continuation.resume(Unit)
                        }
                    }
                    observer = startObserver
                    lifecycle.addObserver(startObserver)
                }
            } finally {
                // Runs after a resume and after a cancellation alike, so the observer is removed
                // in both cases; observer is still null only if the block never ran.
                val current = observer
                if (current != null) {
                    lifecycle.removeObserver(current)
                }
            }
        }

        // Returns null when there is no device or when the config lists no surfaces. A listed
        // surface missing from configuredSurfaceMap throws IllegalArgumentException before any
        // request is created. The options are applied before the explicit JPEG rotation and
        // quality, so those two overwrite any value the options set for the same keys.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        @Throws(CameraAccessException::class)
        fun buildCaptureRequest(
            captureConfig: CaptureConfig,
            device: CameraDevice?,
            configuredSurfaceMap: Map<*, *>
        ): CaptureRequest? {
            if (device == null) {
                return null
            }
            val surfaces = captureConfig.surfaces
            val targets = ArrayList<Surface>()
            for (deferrableSurface in surfaces as List<DeferrableSurface>) {
                val surface = configuredSurfaceMap[deferrableSurface] as Surface?
                    ?: throw IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap")
                targets.add(surface)
            }
            if (targets.isEmpty()) {
                return null
            }
            val builder = device.createCaptureRequest(captureConfig.templateType)
            val options = captureConfig.implementationOptions
            applyImplementationOptions(builder, options)
            val rotationOption = CaptureConfig.OPTION_ROTATION
            if (options.containsOption(rotationOption)) {
                builder.set(CaptureRequest.JPEG_ORIENTATION, options.retrieveOption(rotationOption) as Int)
            }
            val qualityOption = CaptureConfig.OPTION_JPEG_QUALITY
            if (options.containsOption(qualityOption)) {
                // JPEG_QUALITY is a Byte key, so the Int quality is narrowed with toByte; the
                // range 1 to 100 fits in a byte, so 95 stays 95.
                builder.set(CaptureRequest.JPEG_QUALITY, (options.retrieveOption(qualityOption) as Int).toByte())
            }
            for (surface in targets) {
                builder.addTarget(surface)
            }
            // The tag bundle is attached to the built request and can be read back from it, for
            // example in capture callbacks, to match a result to this config.
            builder.setTag(captureConfig.tagBundle)
            return builder.build()
        }

        // Upper-cases the first character if it is an ASCII letter a-z
        @JvmStatic
        fun capitalizeAscii(value: String): String {
            if (value.isEmpty()) {
                return value
            }
            val first = value[0]
            if (first in 'a'..'z') {
                // For example, "huawei" gives "Huawei", while "éclair" and "1abc" are returned
                // unchanged.
                return Character.toUpperCase(first) + value.substring(1)
            }
            return value
        }

        // Returns 0 when granted, -1 when the permission is denied, -2 when the app op is denied
        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String): Int {
            val pid = android.os.Process.myPid()
            val uid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // -1 is PackageManager.PERMISSION_DENIED; a denied runtime permission is reported
            // before any app op is consulted.
            if (context.checkPermission(permission, pid, uid) == -1) {
                return -1
            }
            // A permission with no matching app op skips the second check and counts as granted
            // once the permission itself is granted.
            val op = AppOpsManager.permissionToOp(permission)
            if (op != null) {
                if (packageName == null) {
                    // When the context reports no package name, the first package that shares the
                    // uid is used; a uid with no packages is treated as denied.
                    val packages = context.packageManager.getPackagesForUid(uid)
                    if (packages == null || packages.isEmpty()) {
                        return -1
                    }
                    packageName = packages[0]
                }
                val currentUid = android.os.Process.myUid()
                val currentPackage = context.packageName
                var mode: Int
                // When checking the calling app itself on API 29+, checkOpNoThrow is used for the
                // calling uid and then again for opPackageName, the package the system attributes
                // ops to; both must allow the op. In every other case noteProxyOpNoThrow records
                // the op on behalf of packageName.
                if (currentUid == uid && ObjectsCompat.equals(currentPackage, packageName)) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        val manager = context.getSystemService(AppOpsManager::class.java)
                        mode = manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName!!)
                        if (mode == 0) {
                            mode = manager.checkOpNoThrow(
                                op, uid, context.opPackageName
                            )
                        }
                    } else {
                        mode = ContextCompat.getSystemService(context, AppOpsManager::class.java)!!
                            .noteProxyOpNoThrow(op, packageName!!)
                    }
                } else {
                    mode = ContextCompat.getSystemService(context, AppOpsManager::class.java)!!
                        .noteProxyOpNoThrow(op, packageName!!)
                }
                // Any mode other than 0 (MODE_ALLOWED), whether ignored, errored or default, is
                // reported as an app-op denial.
                if (mode != 0) {
                    return -2
                }
            }
            return 0
        }

        @JvmStatic
        fun findViewInChildren(view: View, id: Int): View? {
            // Only descendants are searched: the view itself is skipped even if its own id
            // matches. Children are tried in index order, so the first child subtree that holds
            // the id wins. A view that is not a ViewGroup has no children and yields null.
            if (view !is ViewGroup) {
                return null
            }
            val childCount = view.childCount
            for (index in 0 until childCount) {
                val found = view.getChildAt(index).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        @JvmStatic
        fun getActionName(action: BaseAction): String {
            // Maps by enum ordinal, so reordering or inserting constants in the action-type enum
            // shifts these names. Ordinals not listed, such as 0, 13, 17 to 19, 21, 23 or anything
            // above 24, give an empty string.
            return when (action.getActionType().ordinal) {
                1 -> "time machine"
                2 -> "cartoon"
                3 -> "dress up"
                4, 5 -> "hair"
                6 -> "filter"
                7 -> "animal"
                8 -> "animal_prop"
                9 -> "constellation"
                10 -> "time_machine02"
                11 -> "funny_face"
                12, 14, 15, 16 -> "ai_cut"
                20 -> "ai draw"
                22 -> "ai draw four grid"
                24 -> "Muscle"
                else -> ""
            }
        }

        @JvmStatic
        fun buildDeviceParams(): JSONObject {
            // Differs from buildBaseParams by using the key "pkg_name" rather than "pkgname" and
            // by adding language and SIM country. phone_model joins brand and model with no
            // separator, so "Google" plus "Pixel 7" gives "GooglePixel 7".
            val params = JSONObject()
            val context = appContext()
            params.put("pkg_name", app.util.packageName)
            params.put("version_number", com.bumptech.glide.e_2.j())
            params.put("type", 1)
            params.put("phone_model", Build.BRAND + Build.MODEL)
            params.put("device_id", DeviceInfo.getDeviceId(context))
            params.put("lang", DeviceInfo.getLanguage2(context))
            params.put("country", DeviceInfo.getSimCountry(context))
            // net_type is present only while the network-state permission is held, so anything
            // reading these params must treat it as optional.
            if (hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                params.put("net_type", DeviceInfo.getNetworkType(context))
            }
            return params
        }

        @JvmStatic
        fun getFuture(task: CallbackToFutureAdapter.Resolver<Any?>): ListenableFuture<Any?> {
            // the adapter hands the resolver a completer tagged with the resolver, and fails the
            // future when attachCompleter throws
            return CallbackToFutureAdapter.getFuture(task)
        }

        @JvmStatic
        fun buildBaseParams(): JSONObject {
            val params = JSONObject()
            val context = appContext()
            params.put("pkgname", app.util.packageName)
            params.put("version_number", com.bumptech.glide.e_2.j())
            params.put("type", 1)
            params.put("phone_model", Build.BRAND + Build.MODEL)
            params.put("device_id", DeviceInfo.getDeviceId(context))
            if (hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                params.put("net_type", DeviceInfo.getNetworkType(context))
            }
            return params
        }

        // DES-encrypts the base params; returns "" on any failure
        @JvmStatic
        fun encryptBaseParams(): String {
            return runCatching {
                val bytes = buildBaseParams().toString().toByteArray(Charsets.UTF_8)
                // Only the first 8 bytes of the decoded key are kept, which is the DES key length.
                // PKCS5 padding fills the JSON out to a multiple of 8 bytes, and the URL-safe,
                // no-wrap Base64 output has no '+', '/' or line breaks.
                val key = Arrays.copyOf(Base64.decode("Zk1GMlVqSmd6VGJrN290VXAyNDRFbjFs", 0), 8)
                val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "DES"))
                Base64.encodeToString(cipher.doFinal(bytes), Base64.URL_SAFE or Base64.NO_WRAP)
            }.getOrDefault("")
        }

        @JvmStatic
        fun buildClientParams(): JSONObject {
            // Starts as "", so a failed package lookup still sends an empty cversionname.
            var versionName: String? = ""
            val params = JSONObject()
            params.put("pversion", 1)
            val context = appContext()
            // A missing or unreadable Android id becomes "" instead of failing the whole build.
            val androidId: String = try {
                Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
            } catch (e: Throwable) {
                ""
            }
            params.put("aid", androidId)
            val adContext = appContext()
            val advertisingId: String?
            if (!TextUtils.isEmpty(DeviceInfo.adId)) {
                advertisingId = DeviceInfo.adId
            } else if (Thread.currentThread() != Looper.getMainLooper().thread) {
                DeviceInfo.adId = DeviceInfo.getAdvertisingId(adContext)
                advertisingId = if (!TextUtils.isEmpty(DeviceInfo.adId)) {
                    DeviceInfo.adId
                } else {
                    "UNABLE-TO-RETRIEVE"
                }
            } else {
                // The advertising id must not be fetched on the main thread
                Thread(DeviceInfoRunnable(adContext.applicationContext, 0), "getAdvertisingId").start()
                // The thread just started runs apart from this call, so this call always sends
                // "UNABLE-TO-RETRIEVE".
                advertisingId = "UNABLE-TO-RETRIEVE"
            }
            params.put("gadid", advertisingId)
            params.put("cid", 826)
            params.put("pname", app.util.packageName)
            params.put("cversion", com.bumptech.glide.e_2.j())
            val packageName = appContext().packageName
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    val packageInfo: PackageInfo? =
                        appContext().packageManager.getPackageInfo(packageName, 0)
                    if (packageInfo != null) {
                        versionName = packageInfo.versionName
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
            // In org.json, put with a null value removes the key, so a null versionName from
            // PackageInfo leaves cversionname out entirely.
            params.put("cversionname", versionName)
            // the channel is the store that installed the app
            @Suppress("DEPRECATION")
            params.put("channel", appContext().packageManager.getInstallerPackageName(app.util.packageName) ?: "")
            // Country and language come from the first configured locale; the !! throws if the
            // configuration lists no locale.
            params.put(
                "local",
                ConfigurationCompat.getLocales(appContext().resources.configuration)[0]!!.country
            )
            params.put(
                "lang",
                ConfigurationCompat.getLocales(appContext().resources.configuration)[0]!!.language
            )
            params.put("entranceId", 1)
            params.put("hasmarket", 0)
            return params
        }

        // Reads a system property via getprop, then build.prop, then SystemProperties (below API 28)
        @JvmStatic
        fun getSystemProperty(name: String?): String {
            var value: String? = ""
            if (name != null && name.isNotEmpty()) {
                var reader: BufferedReader? = null
                // getprop prints the value on one line; readLine returns null on empty output, and
                // that null is turned into "" below.
                var propValue: String? = try {
                    val process = Runtime.getRuntime().exec(arrayOf("getprop", name))
                    reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                    reader.readLine()
                } catch (e: IOException) {
                    ""
                } finally {
                    try {
                        reader?.close()
                    } catch (e: IOException) {
                    }
                }
                if (propValue == null) {
                    propValue = ""
                }
                // build.prop is read only when getprop returned nothing; a missing or unreadable
                // file leaves the value empty.
                if (TextUtils.isEmpty(propValue)) {
                    propValue = ""
                    try {
                        val properties = Properties()
                        FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { properties.load(it) }
                        propValue = properties.getProperty(name, "")
                    } catch (e: Exception) {
                    }
                    // SystemProperties is called by reflection only below API 28; on newer
                    // releases an empty value goes straight to the Build.DISPLAY fallback.
                    if (TextUtils.isEmpty(propValue) && Build.VERSION.SDK_INT < 28) {
                        try {
                            val systemProperties = Class.forName("android.os.SystemProperties")
                            value = systemProperties.getMethod("get", String::class.java, String::class.java)
                                .invoke(systemProperties, name, "") as String?
                        } catch (e: Exception) {
                        }
                    } else {
                        value = propValue
                    }
                } else {
                    value = propValue
                }
            }
            // An empty value or the literal "unknown" falls back to Build.DISPLAY in lower case,
            // and a null or empty name comes straight here. For example, a name with no value
            // anywhere and DISPLAY "ABC.123" returns "abc.123"; if DISPLAY is empty too, the
            // result is "unknown".
            if (TextUtils.isEmpty(value) || value == "unknown") {
                try {
                    val display = Build.DISPLAY
                    if (!TextUtils.isEmpty(display)) {
                        value = display.lowercase(Locale.getDefault())
                    }
                } catch (e: Throwable) {
                }
            }
            if (TextUtils.isEmpty(value)) {
                return "unknown"
            }
            return value!!
        }

        // Uses Trace.isEnabled when available, otherwise Trace.isTagEnabled via reflection
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            // While no reflected method is cached, the public Trace.isEnabled is tried first. If
            // the runtime lacks it (NoSuchMethodError or NoClassDefFoundError), control falls
            // through to reflection. Once isTagEnabledMethod is set, later calls go straight to
            // the reflected call.
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
            } catch (e: NoClassDefFoundError) {
            }
            var enabled = false
            try {
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                enabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // Exceptions thrown inside isTagEnabled itself are rethrown, unwrapped when they
                // are RuntimeExceptions. Only lookup or access failures are logged, and in that
                // case the method returns false.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
            }
            return enabled
        }

        @JvmStatic
        fun containsAny(first: String, second: String, vararg candidates: String): Boolean {
            // Returns true for the first candidate found as a substring of either string. No
            // candidates gives false, and an empty candidate matches any input. For example,
            // ("oppo", "coloros", "oppo") is true.
            for (candidate in candidates) {
                if (first.contains(candidate) || second.contains(candidate)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isUpperCaseAt(value: String, index: Int): Boolean {
            // Only ASCII A-Z counts as upper case; an index outside the string throws an
            // index-out-of-bounds exception.
            val ch = value[index]
            return ch in 'A'..'Z'
        }

        @JvmStatic
        suspend fun repeatOnLifecycle(
            lifecycle: Lifecycle,
            state: Lifecycle.State,
            block: Function2<Any?, Any?, Any?>
        ) {
            // INITIALIZED is rejected with IllegalArgumentException from require; a lifecycle that
            // is already DESTROYED returns at once without running the block.
            require(state != Lifecycle.State.INITIALIZED) {
                "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
            }
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            // The untyped block is cast to a suspend lambda with a CoroutineScope receiver. The
            // library call starts it each time the lifecycle reaches state, cancels it when the
            // lifecycle falls below that state, and returns once the lifecycle is destroyed.
            @Suppress("UNCHECKED_CAST")
            lifecycle.repeatOnLifecycle(state, block as suspend CoroutineScope.() -> Unit)
        }
    }
}
