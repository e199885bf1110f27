package app.viewmodel2

import androidx.lifecycle.ViewModel

/** The view model ModelFactory kind 0 builds; it holds no state of its own. */
class LifecycleCollectTask : ViewModel()
