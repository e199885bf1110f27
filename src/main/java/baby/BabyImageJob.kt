package baby

import app.baby.BabyReportViewModel
import app.baby.BabyUploadState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Puts the baby image url of a report into the view model's state as its result url (the
 * completion argument of the decompiled lambda is unused).
 */
class BabyImageJob(
    private val viewModel: BabyReportViewModel,
    private val babyImageUrl: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.value = BabyUploadState(viewModel.state.value).apply { resultUrl = babyImageUrl }
    }
}
