/*
 * Collects unrelated static helpers in one companion. These cover ready-made and list futures,
 * listener wiring, a blocking get that keeps interrupts, EdgeEffect values by API level, argument
 * checks, an int read from y_2, Vary header names, an MD5 string of a URL, the formatting,
 * country, language and version helpers, pssh atom parsing, and a walk through ContextWrapper
 * chains. Instances must implement c, and d and t wrap the instance in xj.b0_2 with flag 1 or 0.
 * Shared static state is the CommonHelpers instance c, the four-name array a_4 and the mutable
 * counter b, which starts at 1.
 */
package com.bumptech.glide

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.widget.EdgeEffect
import androidx.camera.core.t_2
import app.core2.LocaleHelper
import ej.b0_2
import ej.z_2
import hj.c_2
import io.buffer.y_2
import java.io.IOException
import java.util.ArrayList
import java.util.IllegalFormatException
import java.util.Locale
import java.util.TreeSet
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Future
import app.util.AppUtil
import app.util3.CommonHelpers
import rf.h0_2
import coroutine2.c0_2
import xj.o0_2

public abstract class e_2 {

    abstract fun c(view: o0_2, options: Any?)

    /**
     * Differs from t only in the second constructor argument, 1 here versus 0 in t.
     */
    public open fun d(): xj.b0_2 {
        return xj.b0_2(this, 1)
    }

    public open fun t(): xj.b0_2 {
        return xj.b0_2(this, 0)
    }

    companion object {
        @JvmField
        public val c: CommonHelpers = CommonHelpers()

        @JvmField
        public val a_4: Array<String> = arrayOf("standard", "accelerate", "decelerate", "linear")

        @JvmField
        public var b: Int = 1

        // ========== naming ==========
        @JvmStatic
        public fun B(name: String): q1.e_2 {
            return q1.e_2(name)
        }

        @JvmStatic
        public fun e(name: String): q1.e_2 {
            return q1.e_2(name)
        }

        // ========== immediate futures ==========
        @JvmStatic
        public fun s(value: Any?): v.j_2 {
            // A null value returns the shared v.j_2.e instead of a new wrapper, so every null
            // result is that same object.
            if (value == null) {
                return v.j_2.e
            }
            return v.j_2(value)
        }

        // ========== list futures ==========
        @JvmStatic
        public fun C(list: List<*>): v.l_2 {
            // Copies the list into a new ArrayList, so later changes to the caller's list are not
            // seen. C passes false and b passes true as the flag, with c0_2.p() as the executor
            // argument in both.
            return v.l_2(ArrayList(list), false, c0_2.p())
        }

        @JvmStatic
        public fun b(list: ArrayList<*>): v.l_2 {
            return v.l_2(ArrayList(list), true, c0_2.p())
        }

        // ========== future callbacks ==========
        @JvmStatic
        public fun D(
            future: m9.a_2,
            callback: l.a_2,
            executor: androidx.camera.core.impl.utils.executor.a_2
        ): v.c_2 {
            // The callback is wrapped in v.f_2 and paired with the future in v.c_2. That object is
            // registered as the future's listener on executor and also returned to the caller.
            val wrapped = v.f_2(callback)
            val fc = v.c_2(wrapped, future)
            future.addListener(fc, executor)
            return fc
        }

        @JvmStatic
        public fun z(
            checkProgress: Boolean,
            future: m9.a_2,
            callback: k0.i_2,
            executor: androidx.camera.core.impl.utils.executor.a_2
        ) {
            // The listener is attached first, and only when checkProgress is true is callback.a
            // also given an androidx.activity.e_2(5, future) with c0_2.p().
            a(future, v.g_2(callback), executor)
            if (checkProgress) {
                callback.a(
                    androidx.activity.e_2(5, future),
                    c0_2.p()
                )
            }
        }

        @JvmStatic
        public fun a(
            future: m9.a_2,
            callback: v.d_2,
            executor: Executor
        ) {
            // Registers a v.b_2 that holds both the future and the callback, run on the given
            // executor.
            future.addListener(v.b_2(future, callback), executor)
        }

        @JvmStatic
        public fun v(future: m9.a_2): m9.a_2 {
            val fw = future
            // A completed future is returned as is, and any other is handed to h_2.l with a
            // j_2(13, fw) wrapper.
            if (fw.isDone) {
                return fw
            }
            return androidx.camera.core.impl.utils.executor.h_2.l(androidx.camera.camera2.internal.j_2(13, fw))
        }

        @JvmStatic
        public fun p(future: Future<*>): Any? {
            // Passes the message and future.isDone to f_2.l before blocking in r.
            f_2.l("Future was expected to be done, " + future, future.isDone)
            return r(future)
        }

        // Waits for the result, retrying on interrupts and restoring the interrupt flag afterwards.
        @JvmStatic
        public fun r(future: Future<*>): Any? {
            var interrupted = false
            try {
                while (true) {
                    try {
                        // ExecutionException or CancellationException from get() leave the loop
                        // and propagate, and the finally block still restores the interrupt.
                        return future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                // The flag is set again only after the loop ends, because setting it inside would
                // make the next get() throw at once and spin.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        @JvmStatic
        public fun o(effect: EdgeEffect): Float {
            // API 31 and above delegate to i1.f_2.b, and older versions always report 0f.
            if (Build.VERSION.SDK_INT >= 31) {
                return i1.f_2.b(effect)
            }
            return 0f
        }

        @JvmStatic
        public fun w(effect: EdgeEffect, deltaX: Float, deltaY: Float): Float {
            // Before API 31 the call goes to i1.e_2.a and deltaX is returned unchanged, so
            // w(effect, 0.2f, 0.5f) on API 30 gives 0.2f.
            if (Build.VERSION.SDK_INT >= 31) {
                return i1.f_2.c(effect, deltaX, deltaY)
            }
            i1.e_2.a(effect, deltaX, deltaY)
            return deltaX
        }

        @JvmStatic
        public fun g(ref: Any?) {
            // g returns quietly for non-null refs, and f below throws only when condition is
            // false.
            if (ref == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        @JvmStatic
        public fun f(message: String, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        public fun h(characteristics: androidx.camera.camera2.internal.compat.g_2): t_2 {
            val d = characteristics.d
            return t_2(characteristics)
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun A(source: y_2): Int {
            // Accepts only values from 0 to Int.MAX_VALUE with an empty remainder from U(). So -1,
            // 3000000000, or a value followed by text throws IOException with the value and
            // remainder in the message, and a NumberFormatException is rethrown as IOException.
            try {
                val value = source.d()
                val rest = source.U()
                if (value < 0L || value > Int.MAX_VALUE.toLong() || rest.length > 0) {
                    throw IOException("expected an int but was \"" + value + rest + '\"')
                }
                return value.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        @JvmStatic
        public fun E(headers: z_2): Set<String> {
            var result: MutableSet<String>? = null
            // headers.d is counted two entries per header, so count is the number of headers, and
            // f(i) and i(i) are read as the i-th name and value.
            val count = headers.d.size / 2
            for (i in 0 until count) {
                // Names match without regard to case, and values from several Vary headers are
                // merged into one set.
                if ("Vary".equals(headers.f(i), true)) {
                    val value = headers.i(i)
                    if (result == null) {
                        // Created lazily, so no set is allocated when no Vary header exists.
                        // Case-insensitive order makes "Accept" and "accept" count once.
                        result = TreeSet(String.CASE_INSENSITIVE_ORDER)
                    }
                    // "Accept-Encoding, User-Agent" adds two trimmed names, and a trailing comma
                    // adds an empty string.
                    for (part in value.split(',')) {
                        result.add(part.trim())
                    }
                }
            }
            // With no Vary header, h0_2.d is returned, cast to Set<String>.
            return result ?: h0_2.d as Set<String>
        }

        @JvmStatic
        public fun u(url: b0_2): String {
            // Passes url.j to c_2.k, applies e("MD5") and returns the string from l().
            return c_2.k(url.j).e("MD5").l()
        }

        @JvmStatic
        public fun i(format: String?, vararg args: Any?): String? {
            // Returns format untouched when it is null, has no args, or fails with
            // IllegalFormatException, whose trace is printed.
            var result = format
            if (result != null && args.isNotEmpty()) {
                try {
                    result = String.format(result, *args)
                } catch (e: IllegalFormatException) {
                    e.printStackTrace()
                }
            }
            return result
        }

        @JvmStatic
        public fun n(ctx: Context): String {
            // Uses the SIM country first, then the default locale's country, both lowercased, and
            // "US" only when both are empty.
            var country = try {
                val mgr = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                mgr.simCountryIso.lowercase(Locale.getDefault())
            } catch (t: Throwable) {
                ""
            }

            if (country == "") {
                country = Locale.getDefault().country.lowercase(Locale.getDefault())
            }

            if (TextUtils.isEmpty(country)) {
                country = "US"
            }

            return country
        }

        @JvmStatic
        public fun q(ctx: Context): String {
            val config = ctx.resources.configuration
            val language = config.locale.language.lowercase(Locale.getDefault())
            if ("zh" == language) {
                val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The !! throws NullPointerException if LocaleHelper.getFirst returns null for
                    // the default list.
                    LocaleHelper.getFirst(LocaleList.getDefault())!!
                } else {
                    Locale.getDefault()
                }
                return language + "-" + locale.country
            }
            return language
        }

        // Reads a 'pssh' atom and returns its system id, version and scheme data, or null if it is not one.
        @JvmStatic
        public fun x(data: ByteArray): w0.c_2? {
            val buffer = w7.x_2(data)
            // 32 bytes is the smallest possible pssh box: 4 size, 4 type, 4 version and flags, 16
            // system id, 4 data size.
            if (buffer.c < 32) {
                return null
            }
            buffer.B(0)
            // After reading the 4-byte size, the remaining length plus 4 must equal it, so the box
            // must fill the array exactly with no trailing bytes.
            if (buffer.c() != buffer.c - buffer.b + 4) {
                return null
            }
            // Atom type 'pssh'
            if (buffer.c() != 1886614376) {
                return null
            }
            // The version is the top byte of the version-and-flags word and the 24 flag bits are
            // ignored, so 0x01000000 gives 1.
            val version = buffer.c() shr 24 and 0xff
            if (version > 1) {
                a.b_2.y("Unsupported pssh version: ", version, "PsshAtomUtil")
                return null
            }
            // The two 64-bit reads form the most and least significant halves of the system id.
            val uuid = UUID(buffer.k(), buffer.k())
            if (version == 1) {
                // Version 1 adds a key-id count followed by 16-byte ids, so a count of 2 skips 32
                // bytes.
                buffer.C(buffer.u() * 16)
            }
            val dataSize = buffer.u()
            // The declared data size must match the remaining bytes exactly, or the atom is
            // rejected.
            if (dataSize != buffer.c - buffer.b) {
                return null
            }
            val schemeData = ByteArray(dataSize)
            buffer.b(0, schemeData, dataSize)
            return w0.c_2(uuid, version, schemeData)
        }

        @JvmStatic
        public fun y(uuid: UUID, data: ByteArray): ByteArray? {
            // Returns the scheme data only when x parses an atom whose system id equals uuid. A
            // mismatch logs a warning and, like a parse failure, returns null.
            val psshAtom = x(data) ?: return null
            if (uuid != (psshAtom.e_3 as UUID)) {
                Log.w("PsshAtomUtil", "UUID mismatch. Expected: " + uuid + ", got: " + (psshAtom.e_3 as UUID) + ".")
                return null
            }
            return psshAtom.i as ByteArray
        }

        // ========== package version helpers ==========
        @JvmStatic
        public fun j(): Int {
            return k(f_2.C().packageName)
        }

        @JvmStatic
        public fun k(packageName: String): Int {
            // Gives -1 for an empty name, a missing package or a null PackageInfo, and otherwise
            // the int versionCode.
            return if (AppUtil.isEmpty(packageName)) {
                -1
            } else {
                try {
                    val pi: PackageInfo? = f_2.C().packageManager.getPackageInfo(packageName, 0)
                    pi?.versionCode ?: -1
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    -1
                }
            }
        }

        @JvmStatic
        public fun l(ctx: Context): Context {
            // Below API 30 the application context is returned bare. From 30 on, a non-null value
            // from u.e_2.b(ctx) is applied to it through u.e_2.a.
            val app = ctx.applicationContext
            if (Build.VERSION.SDK_INT < 30) {
                return app
            }
            val tag = u.e_2.b(ctx)
            return if (tag == null) {
                app
            } else {
                val attrCtx = u.e_2.a(app, tag)
                attrCtx
            }
        }

        @JvmStatic
        public fun m(ctx: Context): Application? {
            val unwrapped = l(ctx)
            var current: Context = unwrapped
            // Walks wrappers starting from l(ctx), returning the first Application found, or null
            // once a base is not a ContextWrapper.
            while (current is ContextWrapper) {
                if (current is Application) {
                    return current
                }
                val base = current.baseContext
                if (Build.VERSION.SDK_INT < 30) {
                    current = base
                } else {
                    // On API 30 and above each base is re-wrapped with the current context's
                    // u.e_2.b value when it is non-null before the walk goes on.
                    val tag = u.e_2.b(current)
                    current = if (tag != null) {
                        u.e_2.a(base, tag)
                    } else {
                        base
                    }
                }
            }
            return null
        }
    }
}
