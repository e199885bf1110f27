/*
 * Wraps a GlobalReceiver and an Intent so the broadcast can be handled later through Function0.
 * invoke acts only for kind 3, which goes through runAction to buy_Channel, and it returns Unit
 * for every kind. buy_Channel forwards two broadcasts to the lazily created AlarmScheduler through
 * handleRequest: the receiver's own alarm task action and the exact-alarm permission change.
 */
package app.prefs

import alarm.AlarmScheduler
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dorlevan.cam.receiver.GlobalReceiver
import util.AppContextHolder

/**
 * A deferred computation whose work is chosen by [kind].
 */
class DeferredComputation(
    val owner: Any?,
    val argument: Any?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            3 -> {
                runAction()
                Unit
            }
            else -> Unit
        }
    }

    /**
     * Kind 3 handles a GlobalReceiver broadcast.
     */
    fun runAction() {
        // The when has only an else branch, so any kind that gets here casts owner to
        // GlobalReceiver and argument to Intent, and another pair of types throws
        // ClassCastException.
        when (kind) {
            else -> buy_Channel(owner as GlobalReceiver, argument as Intent)
        }
    }

    private fun buy_Channel(receiver: GlobalReceiver, intent: Intent) {
        val action = GlobalReceiver.alarmTaskAction
        if (action == intent.action) {
            // If the intent has no requestId extra, the id is -1, and that value is still passed
            // to handleRequest.
            val id = intent.getIntExtra("requestId", -1)
            (AlarmScheduler.lazyInstance.value as AlarmScheduler).handleRequest(id)
        } else if ("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED" == intent.action) {
            // AlarmManager 会在权限授权状态发生变化时，向 App 发送此广播
            val context = AppContextHolder.getContext()
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val canScheduleExactAlarms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                alarmMgr.canScheduleExactAlarms()
            } else {
                // Android 12 之前，默认都有权限
                true
            }
            if (canScheduleExactAlarms) {
                // 权限被授予，通知调度器
                val scheduler = AlarmScheduler.lazyInstance.value as AlarmScheduler
                // Both fixed request ids are sent, in this order, on each broadcast that finds the
                // permission granted; when it is revoked, no request is sent.
                scheduler.handleRequest(999)
                scheduler.handleRequest(4)
            }
        }
    }
}
