/*
 * Runs the topics fetch as a coroutine on a scope built from DispatcherHolder.dispatcher, then
 * wraps the resulting deferred work as a ResultFuture for the caller.
 */
package app.topics

import app.concurrent.ResultFuture
import app.coroutines.CoroutineBuilders
import app.dispatch.DispatcherHolder
import app.futures.ReferrerLog
import app.topicsapi.TopicsManagerImpl
import app.topicsapi.TopicsRequest
import coroutine2.m0

class TopicsClient(val topicsManager: TopicsManagerImpl) {

    fun getTopics(request: TopicsRequest): ResultFuture {
        val dispatcher = m0.a
        val deferred = CoroutineBuilders.startAsync(
            CoroutineBuilders.createScope(DispatcherHolder.dispatcher),
            null,
            { topicsManager.fetchTopics(request) },
            3
        )
        return ReferrerLog.asFuture(deferred)
    }
}
