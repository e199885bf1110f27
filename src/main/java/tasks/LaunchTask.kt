package tasks

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block in the background as a coroutine named name.
 */
fun launchTask(name: String, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(Dispatchers.Default + CoroutineName(name)).launch(block = block)
