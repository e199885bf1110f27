/*
 * Acts as a four-argument callback that treats a non-null third argument as an Exception. On that
 * error it posts the fallback continuation, but only while the LiveData still holds null, so the
 * first outcome wins.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class ErrorStateHandler(constellationContinuation: String?, private val state: MutableLiveData<Any?>) :
    Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(_a: Any?, _b: Any?, _c: Any?, _d: Any?) {
        if(_c != null) {
            (_c as Exception).message
            if(state.value == null) {
                state.postValue(FallbackConstellationContinuation.INSTANCE)
            }
        }
        return Unit
    }
}
