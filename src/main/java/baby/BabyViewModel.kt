package baby

import androidx.lifecycle.ViewModel
import app.baby.BabyUploadState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the baby-prediction result: the parents' pictures and the result image url (the baby
 * screens themselves are left out, see LEFTOUT.md).
 */
class BabyViewModel : ViewModel() {
    val state = MutableStateFlow(BabyUploadState())
}
