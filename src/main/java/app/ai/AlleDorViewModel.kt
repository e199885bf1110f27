package app.ai

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actiontask.AiActionDispatcher
import actiontask.UploadInfoRepository
import com.dorlevan.cam.main.action.AlleDorFourGridAction
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The AI-art four-grid screen: one uploaded photo, three slots each filled by its own request.
 * Shared by the activity, so the slots outlive the fragment's view.
 */
class AlleDorViewModel : ViewModel() {

    /** Slot (1 to 3) shown in the large view, 0 for none. */
    var pageNumber = 0

    /** True while the photo upload runs. */
    var isUploading = false

    /** Name of the picked photo. */
    var pictureName: String = ""

    /** The picked photo, uploaded once per fetch. */
    var pictureUri: Uri? = null

    /** Address of the uploaded photo. */
    var uploadedImageUrl: String = ""

    /** Slots whose outcome (picture or message) has arrived. */
    val selectedIds = HashSet<Int>()

    /** Slots whose picture has been unlocked. */
    val doneIds = HashSet<Int>()

    /** The slot action the unlock screen is for. */
    var currentAction: BaseAction? = null

    val firstAction = AlleDorFourGridAction()
    val secondAction = AlleDorFourGridAction()
    val thirdAction = AlleDorFourGridAction()

    val firstTrigger = MutableStateFlow<UploadState?>(null)
    val secondTrigger = MutableStateFlow<UploadState?>(null)
    val thirdTrigger = MutableStateFlow<UploadState?>(null)

    val firstFlow = firstTrigger.asStateFlow()
    val secondFlow = secondTrigger.asStateFlow()
    val thirdFlow = thirdTrigger.asStateFlow()

    val messageState = MutableStateFlow<UploadState?>(null)
    val retryState = MutableStateFlow<UploadState?>(null)

    val uploadRepository = UploadInfoRepository()

    /** Runs the slot requests; slots carry their input themselves, so it has no image of its own. */
    val inputState = AiActionDispatcher("", null)

    fun isIdSelected(id: Int): Boolean = selectedIds.contains(id)

    fun addSelectedId(id: Int) {
        selectedIds.add(id)
    }

    fun postFirstMessage(message: String) {
        viewModelScope.launch { firstTrigger.emit(EmptyMessageState(message)) }
    }

    fun postSecondMessage(message: String) {
        viewModelScope.launch { secondTrigger.emit(EmptyMessageState(message)) }
    }

    fun postThirdMessage(message: String) {
        viewModelScope.launch { thirdTrigger.emit(EmptyMessageState(message)) }
    }
}
