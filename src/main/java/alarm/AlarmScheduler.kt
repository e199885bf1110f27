package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dorlevan.cam.receiver.GlobalReceiver
import util.AppContextHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's repeating alarm tasks. Each request id is armed as GlobalReceiver's ALARM_TASK
 * broadcast (extra "requestId") after its interval, exact where the app may set exact alarms;
 * when it fires, handleRequest runs the id's task and arms the next one.
 */
class AlarmScheduler {

    /** The application's context, read at each use. */
    val context: Context get() = AppContextHolder.getContext()

    private class Request(val tag: String, val intervalMillis: Long, val task: Runnable)

    private val requests = ConcurrentHashMap<Int, Request>()

    private var tag = ""

    /** Names the tasks scheduled next. */
    fun forTag(tag: String): AlarmScheduler {
        this.tag = tag
        return this
    }

    fun schedule(requestId: Int, intervalMillis: Long, task: Runnable) {
        requests[requestId] = Request(tag, intervalMillis, task)
        arm(requestId, intervalMillis)
    }

    /** The alarm of [requestId] fired: its task runs and the next alarm is armed. Unknown ids do nothing. */
    fun handleRequest(requestId: Int) {
        val request = requests[requestId] ?: return
        request.task.run()
        arm(requestId, request.intervalMillis)
    }

    private fun arm(requestId: Int, delayMillis: Long) {
        val intent = Intent(GlobalReceiver.alarmTaskAction)
            .setClass(context, GlobalReceiver::class.java)
            .putExtra("requestId", requestId)
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val at = System.currentTimeMillis() + delayMillis
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, at, pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, at, pendingIntent)
        }
    }

    companion object {
        @JvmField
        val lazyInstance: Lazy<Any> = lazy { AlarmScheduler() }

        /** The one scheduler; it arms its alarms with the application's context. */
        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): AlarmScheduler = lazyInstance.value as AlarmScheduler
    }
}
