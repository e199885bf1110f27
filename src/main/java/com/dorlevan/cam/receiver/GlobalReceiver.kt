package com.dorlevan.cam.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.prefs.DeferredComputation
import com.bumptech.glide.manager.e_2
import tasks.launchTask

/**
 * Handles broadcasts through launchTask under the name "global_on_receive": the alarm tasks and
 * the exact-alarm permission change (DeferredComputation kind 3).
 */
class GlobalReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        val alarmTaskAction: String

        init {
            // Prefixing the package name keeps the action distinct per app; it is built once, on
            // first class load.
            alarmTaskAction = e_2.p().packageName + ".action.ALARM_TASK"
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        launchTask("global_on_receive") {
            DeferredComputation(this@GlobalReceiver, intent, 3).invoke()
        }
    }
}
