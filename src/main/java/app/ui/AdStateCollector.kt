package app.ui

import android.net.Uri
import app.sync.ContentTask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Loads each picked uri of flow into a bitmap (null when it can't be loaded) and hands it to item. */
suspend fun AdStateCollector(item: FlowCollector<Any?>, flow: Flow<Uri?>) {
    // Wraps item in a ContentTask tagged 1 before passing it to flow.
    flow.collect(ContentTask(item, 1))
}
