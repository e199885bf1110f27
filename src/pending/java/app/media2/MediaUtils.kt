/*
 * Small helpers for the media code: extension wrappers that read config options with fixed
 * defaults, a cached-length reader, string and map builders, a null-checked boolean read, and
 * lookups that turn small int codes into names. The strict lookups throw NullPointerException for
 * unknown codes, while the lenient ones return the literal string "null", so a caller picks the
 * variant that matches how it handles bad codes.
 */
package app.media2

import android.util.Log
import androidx.camera.camera2.internal.n0_2
import app.cache.CacheEntry
import app.config.BooleanSource
import java.nio.ByteBuffer
import java.util.HashMap

fun ConfigProvider.insertAllConfigOptions(config: n0_2) {
  getConfig().insertAllOptions(config)
}

fun OptionSet.getIntOrMinusOne() :Int {
  // Passes -1 as the default, and the result is cast to Int, so a null or non-Int result throws.
  val insertOption = insertOption(OptionSet.SIGNED_INT_OPTION, -1) as Int
  return insertOption
}

fun OptionTarget.getIntOrZero() :Int {
  val insertOption = insertOption(OptionTarget.INT_OPTION, 0) as Int
  return insertOption
}

fun OptionSet.getRequiredInt() :Int {
  // Has no default, so the retrieved value must already be an Int.
  val option = retrieveOption(OptionSet.REQUIRED_INT_OPTION) as Int
  return option
}

fun OptionSet.getIntDefaultZero() :Int {
  val option = insertOption(OptionSet.INT_OPTION,0) as Int
  return option
}

fun ConfigProvider.getOption(key: ConfigOption) :Any? {
  return getConfig().retrieveOption(key)
}

fun ConfigProvider.getOptionOrDefault(key: ConfigOption, defaultValue:Any?) :Any? {

  val option =getConfig().insertOption(key,defaultValue)
  return option
}


/**
 * Reads the first eight bytes of the exo_len metadata as a big-endian long, which is the
 * ByteBuffer default. It returns -1 when that metadata is absent and throws
 * BufferUnderflowException if fewer than eight bytes are stored.
 */
fun CacheEntry.getCachedLength() :Long {
  val bytes = this.metadata["exo_len"] as ByteArray?
  var l  = -1L
  if (bytes != null) {
    l = ByteBuffer.wrap(bytes).getLong()
  }
  return l
}
/**
 * Returns codes 1 to 4 unchanged and throws NullPointerException for any other value, such as 0 or
 * 5.
 */
fun Int.requireValidCode(): Int {
  when (this) {
    1 -> return 1
    2 -> return 2
    3 -> return 3
    4 -> return 4
    else -> throw NullPointerException()
  }
}

/**
 * Only 1 and 2 have names; anything else throws NullPointerException.
 */
fun Int.getModeName() : String{
  when (this) {
    1 -> return "BASE"
    2 -> return "REALTIME"
  }
  throw NullPointerException()
}


fun concat3(a: String, b: String, c: String): String {
  return a + b + c
}

/**
 * Interleaves three strings with two ints, so ("a", 1, "b", 2, "c") builds "a1b2c". It returns the
 * builder without converting it to a String.
 */
fun buildKeyString(s1: String, q: Int, s2: String, mx: Int, s3: String): StringBuilder {
  val buf = StringBuilder(s1)
  buf.append(q)
  buf.append(s2)
  buf.append(mx)
  buf.append(s3)
  return buf
}

/**
 * Writes in order, so a repeated key keeps the later value: if K0 equals K1, the map holds mx.
 */
fun putAllInts(q: Int, m: HashMap<String, Int>, K0: String, mx: Int, K1: String, A: Int, K2: String, B: Int, K3: String) {
  m[K0] = q
  m[K1] = mx
  m[K2] = A
  m[K3] = B
}

fun logDebug(prefix: String, p: Int, TAG: String) {
  val msg = StringBuilder(prefix).append(p).toString()
  Log.d(TAG, msg)
}


/**
 * Turns a missing boolean into a NullPointerException whose message names the given expression.
 */
fun BooleanSource.getBooleanChecked(key: Int, expression: String): Boolean {
  val v = getBoolean(key)
  if (v == null) {
    throw NullPointerException("$expression must not be null")
  }
  return v
}

fun concat2(a: String, k: String, v: String): String {
  val buf = StringBuilder(a)
  buf.append(k)
  buf.append(v)
  return buf.toString()
}

/**
 * Uses the same codes as getBuyTypeName, but unknown values throw instead of returning "null".
 */
fun Int.getPurchaseSourceName(): String {
  when (this) {
    1 -> return "apkbuy"
    2 -> return "userbuy"
    3 -> return "withCount"
    4 -> return "organic"
    else -> throw NullPointerException()
  }
}

fun Int.getAnalysisModeName() : String{
  when (this) {
    1 -> return "ANALYSIS"
    2 -> return "PREVIEW"
    3 -> return "RECORD"
    4 -> return "MAXIMUM"
    5 -> return "NOT_SUPPORT"
  }
  // Unknown codes, for example 0 or 6, give the literal string "null" rather than a null
  // reference, as in the lookups below.
  return "null"
}

fun Int.getImageFormatName(): String {
  when (this) {
    1 -> return "PRIV"
    2 -> return "YUV"
    3 -> return "JPEG"
    4 -> return "RAW"
  }
  return "null"
}




fun Int.getBuyTypeName(): String {
  when (this) {
    1 -> return "apkbuy"
    2 -> return "userbuy"
    3 -> return "withCount"
    4 -> return "organic"
  }
  return "null"
}

fun Int.getSourceTypeName() : String {
  when (this) {
    1 -> return "SOURCE"
    2 -> return "TRANSFORMED"
    3 -> return "NONE"
  }
  return "null"
}



fun Int.getDecodeStepName() : String {
  when (this) {
    1 -> return "INITIALIZE"
    2 -> return "SWITCH_TO_SOURCE_SERVICE"
    3 -> return "DECODE_DATA"
  }
  return "null"
}

fun Int.getStageName() : String {
  when (this) {
    1 -> return "INITIALIZE"
    2 -> return "RESOURCE_CACHE"
    3 -> return "DATA_CACHE"
    4 -> return "SOURCE"
    5 -> return "ENCODE"
    6 -> return "FINISHED"
  }
  return "null"
}

fun Int.getResultCodeName() : String{
  when (this) {
    1 -> return "OK"
    2 -> return "TRANSIENT_ERROR"
    3 -> return "FATAL_ERROR"
    4 -> return "INVALID_PAYLOAD"
  }
  return "null"
}
