/*
 * Handles a rating choice and the Play in-app review flow that follows it. A non-zero kind
 * receives the rating number. On 5 it saves a date one year ahead in store "sp_rt" and requests
 * and launches the review flow. It then hands the final Task to a kind-0 instance with the same
 * owner and dialog. That instance calls onRewardEarned and dismisses the dialog only when the task
 * succeeded.
 */
package ads3

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import app.util.DateUtils
import app.dialog.RatingDialog
import prefs.LoggerFactory
import java.util.Calendar

class InAppReviewHandler(val owner: BaseAdFragment<*>, val dialog: RatingDialog, val kind: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                if ((p1 as Task<*>).isSuccessful) {
                    owner.onRewardEarned()
                    dialog.dismiss()
                }
            }
            else -> {
                // Other ratings skip the review but still reach the rateDialog cleanup below.
                if ((p1 as Number).toInt() == 5) {
                    val context = owner.requireActivity()
                    val t = 1
                    val _reviewCallback = InAppReviewHandler(owner, dialog, 0)
                    val date = DateUtils.dateFormat
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.YEAR, t)
                    val time = calendar.time
                    val store = LoggerFactory.getStore("sp_rt")
                    // applyPattern changes the shared formatter, so the pattern change and the
                    // format run under one lock. The date formatted is the current time plus t = 1
                    // year.
                    val formatted = synchronized(date) {
                        date.applyPattern("yyyy-MM-dd")
                        date.format(time)
                    }
                    store.put(formatted, "one_year")
                    val reviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)
                    // Request the review flow; it fails when the Play Store service is unavailable,
                    // and the failed task goes to the same completion handler.
                    val requestTask = reviewManager.requestReviewFlow()
                    requestTask.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            reviewManager.launchReviewFlow(context, task.result)
                                .addOnCompleteListener { _reviewCallback(it) }
                        } else {
                            _reviewCallback(task)
                        }
                    }
                }
                // Runs for every rating. It dismisses only a dialog that is showing and added, but
                // always clears the reference.
                owner.rateDialog?.let {
                    if (it.isShowing && it.isAdded) it.dismiss()
                    owner.rateDialog = null
                }
            }
        }
    }
}
