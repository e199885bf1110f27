package ads3

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import app.util.DateUtils
import app.dialog.RatingDialog
import logging.LoggerFactory
import playlog.PlayLogger
import playreview.ReviewClient
import playreview.ReviewException
import playservice.RemoteCall
import rating.ReviewFlowListener
import java.util.Calendar

/**
 * Kind 0 handles the finished review task. Any other kind receives a numeric rating.
 */
class InAppReviewHandler(val owner: BaseAdFragment<*>, val dialog: RatingDialog, val kind: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // The reward is granted and the dialog dismissed only when the task succeeded. A
                // failed task leaves both untouched.
                if ((p1 as Task<*>).isSuccessful) {
                    owner.onRewardEarned()
                    dialog.dismiss()
                }
            }
            else -> {
                // Only a rating of exactly 5 starts the review flow. The rate dialog below is
                // closed for every rating.
                if ((p1 as Number).toInt() == 5) {
                    val context = owner.requireActivity()
                    val t = 1
                    val _reviewCallback = InAppReviewHandler(owner, dialog, 0)
                    val date = DateUtils.dateFormat
                    val calendar = Calendar.getInstance()
                    // The stored key is the date one year from now, formatted yyyy-MM-dd.
                    calendar.add(Calendar.YEAR, t)
                    val time = calendar.time
                    val store = LoggerFactory.getStore("sp_rt")
                    // applyPattern mutates the shared formatter, so setting the pattern and
                    // formatting must happen under one lock.
                    val formatted = synchronized(date) {
                        date.applyPattern("yyyy-MM-dd")
                        date.format(time)
                    }
                    store.put(formatted, "one_year")
                    val reviewManager =
                        com.google.android.play.core.review.b_2(ReviewClient(context.applicationContext ?: context))
                    // Request the review flow; fails right away when the Play Store service is unavailable
                    val client = reviewManager.d
                    ReviewClient.logger.info("requestInAppReview (%s)", client.packageName)
                    val connection = client.connection
                    val requestTask: Task<Any>
                    if (connection == null) {
                        if (Log.isLoggable("PlayCore", Log.ERROR)) {
                            Log.e(
                                "PlayCore",
                                PlayLogger.format(
                                    ReviewClient.logger.tag,
                                    "Play Store app is either not installed or not the official version"
                                )
                            )
                        }
                        // Even without a connection, a failed task is produced, so the same
                        // completion listener handles both outcomes.
                        requestTask = Tasks.forException<Any>(ReviewException(-1))
                    } else {
                        val source = TaskCompletionSource<Any>()
                        connection.bind(RemoteCall(client, source, source, 2), source)
                        requestTask = source.task
                    }
                    requestTask.addOnCompleteListener(
                        ReviewFlowListener(_reviewCallback, reviewManager, context, requestTask)
                    )
                }
                // The dialog is dismissed only when it is showing and added, but the reference is
                // cleared either way.
                owner.rateDialog?.let {
                    if (it.isShowing && it.isAdded) it.dismiss()
                    owner.rateDialog = null
                }
            }
        }
    }
}
