/*
 * A class that implements three unrelated interfaces and keeps all its state in three untyped
 * slots. Each constructor fills the slots with different kinds of value. Each override casts the
 * slots to the types its own role expects. So calling a method on an instance built by a
 * constructor with a different layout throws ClassCastException.
 */
package net.rallazo

import android.content.Context
import android.os.Handler
import androidx.appcompat.widget.s_2
import app.annotation.DataHolder
import app.task.DispatchRunnable
import delegate.CallDelegate
import descriptors.DeclarationContainer
import events.EventSink
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.Executor
import referrer.ReferrerType
import retrofit.Call
import retrofit.CallAdapter
import retrofit.ExecutorCall
import retrofit.RequestSource
import util.CoroutineUtils

// Shared by several unrelated roles; each constructor fills the three slots differently.
class ExecutorCallAdapter<T> : CameraManager, CallDelegate<T>, CallAdapter<T> {
    @JvmField
    public val executor: Any?
    @JvmField
    public val responseType: Any?
    @JvmField
    public val request: Any?

    constructor(request: Any?, executor: String?, responseType: ReferrerType?) {
        this.request = request
        this.executor = executor
        this.responseType = responseType
    }

    /**
     * The layout used by getResponseType and wrapWithExecutor.
     */
    constructor(request: RequestSource?, responseType: Type?, executor: Executor?) {
        this.request = request
        this.responseType = responseType
        this.executor = executor
    }

    /**
     * Emits the executor slot, then throws on every call.
     */
    override fun cloneCall(): Any {
        EventSink.emit(executor)
        throw NullPointerException()
    }

    /**
     * Needs the first constructor's layout: request is a DataHolder, executor is a String, and
     * responseType is a ReferrerType. The name is passed in two argument positions.
     */
    override fun sendRequest() {
        val context = (request as DataHolder).context as Context
        val name = executor as String?
        CoroutineUtils.reportEvent(context, name, null, name, (responseType as ReferrerType).value.toString(), "")
    }

    override fun postToMainThread() {
        (s_2.e().e as Handler).post(DispatchRunnable(6, this))
    }

    override fun getResponseType(): Type {
        return responseType as Type
    }

    /**
     * With no executor the call is returned unchanged; otherwise it is wrapped in an ExecutorCall.
     */
    override fun wrapWithExecutor(call: Call<T>): Call<T> {
        val executor = executor as Executor?
        return if (executor == null) call else ExecutorCall(executor, call)
    }

    /**
     * The getter is stored in the executor slot and the setter in the responseType slot.
     */
    constructor(getter: Method?, setter: Method?, request: Method?) {
        this.executor = getter
        this.responseType = setter
        this.request = request
    }

    constructor(classifierDescriptor: DeclarationContainer, arguments: List<*>, descriptor: ExecutorCallAdapter<*>?) {
        this.executor = classifierDescriptor
        this.responseType = arguments
        this.request = descriptor
    }
}
