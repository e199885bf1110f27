/*
 * Carries out one small job per instance, picked by the integer kind and applied to a target cast
 * to the type that kind expects, so a wrong target type fails with ClassCastException at run time.
 * Kinds 9 and 10 drive video progress updates, 12 fires a face view's finish callback, 13 stores a
 * statistic entry around a call to uploadStatistics, and 4 hands a saved referrer to the SDK state
 * and arms the version-code alarm. uploadStatistics gathers pending entries from the statistic
 * database, uploads them in pages of 50 and deletes each page the uploader accepts.
 */
package app.task

import alarm.AlarmScheduler
import android.content.Context
import android.text.TextUtils
import app.schedule.VersionCodeTask
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import com.dorlevan.cam.exoplayer.player.ExoVideoView
import com.dorlevan.cam.ui.valralia.FaceImageView
import com.dorlevan.statistic.database.StatisticDatabase
import app.util3.CommonHelpers
import app.util3.StatisticEntry
import player.ActionListEvent
import player.ExoPlayerController
import state.SdkState
import statistic.StatisticConfig
import statistic.StatisticUploader

/**
 * Runs one of several small tasks, chosen by [kind], on [target].
 */
class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {
    /**
     * Shortcut for kind 13, the store-and-upload path, with the entry as target.
     */
    constructor(statisticEntry: StatisticEntry) :
            this(13, statisticEntry)

    override fun run() {
        when (kind) {
            9 -> {
                with(target as ExoVideoTextureView) {
                    // Polling stops as soon as progress updates are disabled or there is no
                    // player, because the re-post below is then skipped.
                    val player = if (updateProcessEnabled) this.player?.exoPlayer else null
                    if (player != null) {
                        // Duration is read again through the nullable chain and falls back to 0 if
                        // the player is gone by then.
                        stateListener?.onProgress(
                            player.currentPosition,
                            this.player?.exoPlayer?.duration ?: 0L
                        )
                        // Re-posting progressRunner after 10 ms keeps the loop going, one progress
                        // report per pass.
                        postDelayed(progressRunner, 10L)
                    }
                }
            }

            10 -> with(target as ExoVideoView) {
                // While isUpdating is set, each run asks the controller for a position update;
                // once it is cleared, any still queued copies of this runnable are removed from
                // the view so no stale update fires.
                if (isUpdating.get()) {
                    ExoPlayerController.sendMessage(controller, ActionListEvent.position)
                } else {
                    removeCallbacks(this@DispatchRunnable)
                }
            }

            12 -> {
                (target as FaceImageView).finishCallback.invoke()
            }

            13 -> {
                val statisticEntry = target as StatisticEntry
                // The create time is stamped when the job runs, not when it was constructed.
                statisticEntry.createTime = System.currentTimeMillis()
                val database = StatisticUploader.lazyInstance.value.database
                val context = CommonHelpers.getInstance().context
                // entries with priority 4096 are stored after an upload while the user data is not yet uploaded
                if (statisticEntry.priority == 4096 && !StatisticConfig.isUserDataUploaded(context)) {
                    uploadStatistics(context, database)
                    database.statisticDao().insert(statisticEntry)
                } else {
                    database.statisticDao().insert(statisticEntry)
                    uploadStatistics(context, database)
                }
            }

            // The buy-channel SDK's start (posted by BuySdkAppInitializer with its params): the
            // install referrer stored before the SDK ran is handed to it, and the hourly
            // version-code alarm task is armed.
            4 -> {
                // The cast fails if appContext does not hold a Context when this kind runs.
                val context = SdkState.appContext as Context
                val referrer = SdkState.getPreferences(context).getString("referrer_data", "")
                // A missing referrer reads as the empty default and is skipped.
                if (!TextUtils.isEmpty(referrer)) {
                    SdkState.handleReferrer(context, referrer)
                }
                // Job id 18542 under the save_version_code tag, repeating every 3600000 ms, which
                // is one hour.
                AlarmScheduler.getInstance(context).forTag("save_version_code")
                    .schedule(18542, 3600000L, VersionCodeTask(context))
            }

            // The other buy-channel SDK kinds (5, 6, 8), the library kinds (0, 1, 3, 7) and the
            // orphan kinds 2 and 11 are gone (see LEFTOUT.md); the SDK stand-in has nothing to run.
            else -> {
            }
        }
    }

    companion object {

        /**
         * Uploads the stored statistic entries in pages of 50 and deletes the uploaded ones.
         */
        @JvmStatic
        fun uploadStatistics(context: Context, db: StatisticDatabase) {
            CommonHelpers.getInstance()
            val userDataUploaded = StatisticConfig.isUserDataUploaded(context)
            val dao = db.statisticDao()
            // Immediate entries come first; while user data is not uploaded, priority-4096 entries
            // are dropped from this batch but stay in the database for a later call.
            var statList = ArrayList(dao.queryByImmediate(true))
            if (!userDataUploaded && statList.isNotEmpty()) {
                statList = statList.filterTo(ArrayList()) { entry -> entry.priority != 4096 }
            }

            // The last period-upload time defaults to 0 when never stored, so then no entry with a
            // positive create time matches the period query.
            val lastUploadTime = context.applicationContext.getSharedPreferences("at_statistic", 0)
                .getLong("at_statistic_last_upload_period_time", 0L)
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM statistic_entry WHERE entry_immediate= ? AND entry_create_time < ? ORDER BY entry_priority DESC",
                2
            )
            // Parameter 1 selects non-immediate rows, parameter 2 sets the create-time cutoff;
            // rows come highest priority first.
            query.bindLong(1, 0L)
            query.bindLong(2, lastUploadTime)
            dao.database.assertNotSuspendingTransaction()
            val cursor = dao.database.query(query)
            // The cursor is closed and the query released in finally, even if a column lookup
            // throws.
            val periodStat = try {
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entry_id")
                val dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entry_data")
                val priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entry_priority")
                val immediateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entry_immediate")
                val createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entry_create_time")
                val result = ArrayList<StatisticEntry>(cursor.count)
                while (cursor.moveToNext()) {
                    val entry = StatisticEntry()
                    entry.id = cursor.getLong(idIndex)
                    // A null entry_data stays null, and any non-zero entry_immediate maps to true.
                    entry.data = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                    entry.priority = cursor.getInt(priorityIndex)
                    entry.immediate = cursor.getInt(immediateIndex) != 0
                    entry.createTime = cursor.getLong(createTimeIndex)
                    result.add(entry)
                }
                result
            } finally {
                cursor.close()
                query.release()
            }
            // Period entries are appended after the immediate ones, with the same priority-4096
            // filter while user data is pending.
            statList.addAll(if (!userDataUploaded) periodStat.filter { it.priority != 4096 } else periodStat)
            val iterator = statList.iterator()
            while (iterator.hasNext()) {
                iterator.next().data
            }

            statList.takeIf { it.isNotEmpty() }?.run {
                val page = size
                val pageSize = 50
                // Example: 120 entries give ceil(2.4) = 3 pages covering indexes 0-49, 50-99 and
                // 100-119, the last clipped by toIndex.
                val totalPage = Math.ceil(page * 1.0 / pageSize).toInt()
                for (index in 0 until totalPage) {
                    val toIndex = Math.min((index + 1) * pageSize, page)
                    val subList = subList(index * pageSize, toIndex)
                    // Only accepted pages are deleted; a rejected page stays stored for a later
                    // call while the remaining pages are still tried.
                    if (StatisticUploader.lazyInstance.value.uploadEntries(subList)) {
                        dao.delete(*subList.toTypedArray())
                        // userdata upload success
                        if (!StatisticConfig.isUserDataUploaded(context) && subList.any { it.priority == 65536 }) {
                            context.applicationContext.getSharedPreferences(
                                "at_statistic",
                                Context.MODE_PRIVATE
                            ).edit().putBoolean("at_statistic_upload_user_data_success", true).apply()
                        }
                    }
                }
            }
        }
    }
}
