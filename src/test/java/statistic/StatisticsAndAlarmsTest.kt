package statistic

import android.app.AlarmManager
import android.os.Looper
import apiserver.ApiServer
import buysdk.BuySdkHolder
import com.appsflyer.AppsFlyerLib
import com.dorlevan.cam.base.BuySdkAppInitializer
import com.dorlevan.cam.receiver.GlobalReceiver
import com.dorlevan.statistic.StatisticAlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import state.SdkState
import teldevex.AppsFlyerManager
import java.time.Duration

/** What the app's start arms and reports: the statistics upload, the alarm tasks, attribution. */
@RunWith(RobolectricTestRunner::class)
class StatisticsAndAlarmsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /** Runs the main looper until [found] gives a value (the start's work runs on its own threads). */
    private fun <T> waitFor(found: () -> T?): T {
        repeat(200) {
            found()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("not reached")
    }

    private fun alarmFor(receiver: Class<*>, requestId: Int? = null): ShadowAlarmManager.ScheduledAlarm? =
        alarms.scheduledAlarms.firstOrNull {
            val intent = shadowOf(it.operation).savedIntent
            intent.component?.className == receiver.name && (requestId == null || intent.getIntExtra("requestId", -1) == requestId)
        }

    @Test
    fun theLaunchRowReachesTheServerAndTheAlarmUploadsAgain() {
        val server = ApiServer.start()
        // The start reports the launch and arms the statistics alarm, eight hours on.
        val alarm = waitFor { alarmFor(StatisticAlarmReceiver::class.java) }
        assertEquals(999, shadowOf(alarm.operation).savedIntent.getIntExtra("batch_size", 0))
        // The device fires it: the stored rows go up and the next upload is armed.
        alarm.operation!!.send()
        // The launch row: this app's key, the launch counted.
        waitFor { synchronized(server.statistics) { server.statistics.firstOrNull { it.get("pn").asInt == 1 && it.get("pi").asString == app.packageName && it.get("launch_times").asInt >= 1 } } }
        val next = waitFor { alarmFor(StatisticAlarmReceiver::class.java)?.takeIf { it !== alarm } }
        assertTrue(next.triggerAtTime - System.currentTimeMillis() > 7 * 3600_000L)
    }

    @Test
    fun theStoredReferrerReachesTheSdkAndTheHourlyAlarmTaskRuns() {
        // A process start with the SDK not yet set up and a referrer the install-referrer
        // broadcast kept for it.
        BuySdkHolder.instance.context = null
        AppsFlyerManager.getInstance(app).config = null
        AppsFlyerLib.getInstance().loggedEvents.remove("install")
        SdkState.getPreferences(app).edit().putString("referrer_data", "utm_source=google-play&utm_medium=organic").commit()
        BuySdkAppInitializer().init(app)
        // The SDK's start hands AppsFlyer its key and the stored referrer to its analysis.
        waitFor { AppsFlyerManager.getInstance(app).config }
        waitFor { SdkState.getReferrer()?.takeIf { it.startsWith("utm_source=google-play") } }
        // The buy channel the analysis reports reaches the app's BuyChannelCallback, whose install
        // report hands AppsFlyer the referrer.
        waitFor { AppsFlyerLib.getInstance().loggedEvents["install"]?.takeIf { it["referrer"] == "utm_source=google-play&utm_medium=organic" } }

        val alarm = waitFor { alarmFor(GlobalReceiver::class.java, 18542) }
        alarm.operation!!.send()
        waitFor { SdkState.getPreferences(app).getInt("version_code", 0).takeIf { it > 0 } }
    }
}
