/*
 * Sends statistic entries kept in a Room database to the server. scheduleUpload sets an alarm that
 * broadcasts to StatisticAlarmReceiver, upload hands the stored entries to the single upload
 * thread and records when the period began, and uploadEntries posts one encrypted batch and
 * reports whether the server accepted it. init must run first: until it sets initialized,
 * scheduleUpload and upload return at once, and the lateinit fields it fills would throw if read.
 * uploadEntries relies on init having set statisticKey and okHttpClient.
 */
package statistic

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.room.Room
import app.util3.CommonHelpers
import com.blankj.nativelib.NativeLib
import com.dorlevan.statistic.StatisticAlarmReceiver
import com.dorlevan.statistic.database.StatisticDatabase
import app.util3.StatisticEntry
import app.task.DispatchRunnable
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class StatisticUploader {

    companion object {

        val lazyInstance: Lazy<StatisticUploader> = lazy { StatisticUploader() }

    }

    /**
     * Set only at the end of init, so the guards in scheduleUpload and upload see every lateinit
     * field already assigned.
     */
    val initialized = AtomicBoolean(false)
    /**
     * Key passed to encECB when each batch is encrypted in uploadEntries.
     */
    lateinit var statisticKey: String
    lateinit var database: StatisticDatabase
    lateinit var okHttpClient: OkHttpClient
    lateinit var alarmManager: AlarmManager
    lateinit var executorService: ExecutorService

    fun init(context: Context) {

        statisticKey = "STATISTIC_KEY_PLACEHOLDER"

        // Built on the application context so the database does not keep an activity alive;
        // calling init again builds a second database instance.
        database = Room.databaseBuilder(
            context.applicationContext,
            StatisticDatabase::class.java,
            "statistic_data_db"
        ).build()

        okHttpClient = OkHttpClient()
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // One thread, so submitted uploads run one after another and never overlap.
        executorService = Executors.newSingleThreadExecutor()

        initialized.set(true)

    }

    fun scheduleUpload(context: Context, batchSize: Int, delayMillis: Long) {

        if (!initialized.get()) return

        // The explicit package and component deliver the broadcast only to StatisticAlarmReceiver
        // in this app, and batch_size carries the batch size to it.
        val alarmIntent = Intent("com.cam.statistic.action.").apply {
            setPackage(context.packageName)
            component = ComponentName(context, StatisticAlarmReceiver::class.java)
            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            putExtra("batch_size", batchSize)
        }

        // Request code 1 with FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent with the
        // newest batch_size, and setting an alarm for the same PendingIntent replaces the earlier
        // alarm instead of adding one.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Calling setExact on Android 12 and later without exact-alarm permission throws
        // SecurityException, which the check avoids. Example: delayMillis 60000 fires about a
        // minute from now, or later when the alarm is inexact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delayMillis,
                    pendingIntent
                )
            } else {
                // 降级方案，使用非精确闹钟
                alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delayMillis,
                    pendingIntent
                )
            }
        } else {
            // 对于Android 12以下的版本直接使用精确闹钟
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + delayMillis,
                pendingIntent
            )
        }
    }

    fun upload(batchSize: Int, context: Context) {

        if (!initialized.get()) return

        // The stored entries go out in pages of 50 on the upload thread.
        executorService.submit { DispatchRunnable.uploadStatistics(context, database) }

        CommonHelpers.getTrackerInstance()

        // remember when this upload period started
        context.applicationContext.getSharedPreferences("at_statistic", Context.MODE_PRIVATE)
            .edit()
            .putLong("at_statistic_last_upload_period_time", System.currentTimeMillis())
            .apply()

    }

    /**
     * Returns true only when the server answers with a success status and a JSON body whose sc
     * field is SUCCESS.
     */
    fun uploadEntries(entries: List<StatisticEntry?>): Boolean {

        val statisticData = JSONArray()
        // Null entries and null data are skipped, and data that is not a JSON object is skipped
        // after its stack trace is printed, so one bad entry does not lose the batch. Example:
        // three entries, one with invalid JSON, give an array of two.
        entries.forEach { dataEntry ->
            try {
                dataEntry?.data?.let {
                    statisticData.put(JSONObject(it))
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        }

        // encrypt statistic data
        val encryptedStatisticData = try {
            // Any exception here, or a null or empty result, ends the upload with false before a
            // request is made.
            NativeLib().encECB(statisticData.toString(), statisticKey)
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }

        if (encryptedStatisticData.isNullOrEmpty()) {
            return false
        }

        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = encryptedStatisticData.toRequestBody(mediaType)
        // The path is e/userId/appChannel/current millis; addPathSegments splits on slashes, so a
        // slash inside userId or appChannel adds segments.
        val url = HttpUrl.Builder()
            .scheme(CommonHelpers.getTrackerInstance().scheme)
            .host(CommonHelpers.getTrackerInstance().host)
            .port(CommonHelpers.getTrackerInstance().port)
            .addPathSegments(
                String.format(
                    Locale.getDefault(),
                    "e/%s/%s/%s",
                    CommonHelpers.getTrackerInstance().userId,
                    CommonHelpers.getTrackerInstance().appChannel,
                    System.currentTimeMillis()
                )
            )
            .build()

        val request = okhttp3.Request.Builder()
            .url(url)
            .method("POST", body)
            .build()

        request.toString()

        val response: Response
        try {
            // execute blocks the calling thread until the response arrives; a network failure
            // throws here and is reported as false.
            response = okHttpClient.newCall(request).execute()
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }

        val responseBody = response.body

        // A null body on a non-success status throws, and so does a body that is not JSON; the
        // catch below turns both into false. string() also closes the body.
        try {
            if (response.isSuccessful && responseBody != null) {
                val jsonObject = JSONObject(responseBody.string())
                jsonObject.toString()
                // optString returns a default when sc is missing, and that default is never
                // SUCCESS.
                val successCode = jsonObject.optString("sc")
                return successCode == "SUCCESS"
            } else {
                responseBody!!.string()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return false

    }

}
