/*
 * On a broadcast with the matching action, uploads statistics in batches of the batch_size extra
 * (default 50) and schedules the next upload eight hours later.
 */
package com.dorlevan.statistic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import statistic.StatisticUploader

class StatisticAlarmReceiver : BroadcastReceiver() {

    /**
     * One hour in milliseconds; 8 * intervalMs is 28,800,000 ms.
     */
    val intervalMs = 60 * 60 * 1000L

    override fun onReceive(context: Context, intent: Intent) {
        if ("com.cam.statistic.action." == intent.action) {
            val batchSize = intent.getIntExtra("batch_size", 50)
            StatisticUploader.lazyInstance.value.upload(batchSize, context)
            //重新设置下一次的定时任务,8个小时
            StatisticUploader.lazyInstance.value.scheduleUpload(context, batchSize, 8 * intervalMs)
        }
    }

}
