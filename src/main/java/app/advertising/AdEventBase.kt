/*
 * Gathers device and app values once, in the constructor, and adds them to each statistic entry
 * built through the protected entryOf. The subclass supplies the entry through createRequest(),
 * and send() marks it immediate and hands it to the uploader's executor. The common fields are
 * fixed at construction, so ct records when the object was made, not when it was sent.
 */
package app.advertising

import advertisingid.AdvertisingIdHelper
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.task.DispatchRunnable
import app.util.DeviceInfoRunnable
import app.util3.StatisticEntry as AdRequest
import org.json.JSONObject
import statistic.StatisticConfig
import statistic.StatisticUploader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class AdEventBase(context: Context) {
    /**
     * Written under the "pn" key by entryOf, and stays 0 unless it is set.
     */
    @JvmField
    var pn: Int = 0

    private val ai: String;
    private val ui: String;
    private val pi: String;
    private val sm: String;
    private val vc: String;
    private val vn: String;
    private val ct: String;
    private val ch: Int;

    init {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // A fixed +8 offset is used whatever the device's time zone is.
        sdf.timeZone = TimeZone.getTimeZone("GMT+8")
        ct = sdf.format(Date());

        pi = StatisticConfig.lazyInstance.value.userId

        ui = try {
            // If getString returns null, assigning it to a non-null String throws, and the catch
            // turns that into an empty id.
            val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            androidId
        } catch (e: Throwable) {
            ""
        }

        // Off the main thread the id is fetched right away; on it a background fetch is started instead.
        ai =
                if (!TextUtils.isEmpty(AdvertisingIdHelper.cachedId)) AdvertisingIdHelper.cachedId!! else {
                    // When the cache is empty on the main thread, this event keeps the placeholder
                    // whatever the started thread finds.
                    if (Thread.currentThread() == Looper.getMainLooper().thread) {
                        val ctx = context.applicationContext
                        val myRunnable = DeviceInfoRunnable(ctx, 1)
                        val t = Thread(myRunnable, "getAdvertisingId");
                        t.start()
                        "UNABLE-TO-RETRIEVE"
                    } else {
                        // Caching lets later instances reuse a non-empty id, while an empty result
                        // leaves them fetching again.
                        AdvertisingIdHelper.cachedId = AdvertisingIdHelper.fetchAdvertisingId(context)
                        if (!TextUtils.isEmpty(AdvertisingIdHelper.cachedId)) {
                            AdvertisingIdHelper.cachedId!!
                        } else
                            "UNABLE-TO-RETRIEVE"
                    }
                }

        // Falls back from SIM country to locale country to "US". With no SIM and locale en_GB the
        // result is "gb", and a locale with no country gives "US", the only upper-case value. A
        // null simCountryIso throws on lowercase and is caught as empty.
        var simCountry = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.lowercase(
                Locale.getDefault()
            )
        } catch (e: Throwable) {
            ""
        }
        if (simCountry == "") {
            val def = Locale.getDefault()
            simCountry = def.country.lowercase(Locale.getDefault())
        }
        if (TextUtils.isEmpty(simCountry)) {
            simCountry = "US"
        }
        sm = simCountry

        var versionCodeInt = 0
        try {
            versionCodeInt =
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        vc = "" + versionCodeInt
        vn = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "unknow version name"
        }

        ch = StatisticConfig.lazyInstance.value.appChannel.let {
            // A null or empty channel becomes 200. Any other text must be decimal digits, since
            // parseInt otherwise throws out of the constructor.
            if (!it.isNullOrEmpty()) Integer.parseInt(it) else 200
        }
    }

    fun send() {
        val request = createRequest().apply {
            immediate = true
        }
        val tracker = StatisticUploader.lazyInstance.value
        // Before the uploader is initialized, the entry is dropped without retry or error.
        if (tracker.initialized.get()) {
            tracker.executorService.run {
                submit(DispatchRunnable(request))
            }
        }
    }

    abstract fun createRequest(): AdRequest

    /**
     * The device and app fields are read when the row is built, so nothing is left to fill.
     */
    fun initialize() {
    }

    /**
     * A statistic entry whose data is the row's fields plus the common ones.
     */
    protected fun entryOf(fields: JSONObject): AdRequest {
        // The passed object is changed in place, and any of these keys it already holds are
        // overwritten; for example, a "pn" from the subclass is replaced by the field.
        fields.put("pn", pn).put("ai", ai).put("ui", ui).put("pi", pi).put("sm", sm).put("vc", vc)
            .put("vn", vn).put("ct", ct).put("ch", ch)
        return AdRequest().apply { data = fields.toString() }
    }

}
