/*
 * Contract base: builds a launch Intent from an untyped input and parses the result code and
 * Intent back; synchronous result defaults to null.
 */
package activity.result.contract

import android.content.Intent
import android.content.Context as i_2
import result.SyncResult

abstract class ActivityResultContract {
    abstract fun createIntent(context: i_2, input: Any?): Intent
    open fun getSynchronousResult(
        context: i_2,
        input: Any?
    ): SyncResult? {
        return null
    }
    abstract fun parseResult(resultCode: Int, intent: Intent?): kotlin.Any?
}
