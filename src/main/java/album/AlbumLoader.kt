package album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Album list of the picker: load() queries MediaStore and emits the albums on albumsFlow. */
class AlbumLoader : ViewModel() {
    val albumsFlow = MutableSharedFlow<ArrayList<AlbumBean>>(1)
    val albumState get() = albumsFlow

    fun load() {
        viewModelScope.launch { loadAlbumsCoroutine(this@AlbumLoader) }
    }
}
