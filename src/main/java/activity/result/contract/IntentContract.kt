/*
 * Passes the input through as the launch Intent, requiring it to be an Intent, and wraps the
 * result code and returned Intent in an ActivityResult.
 */
package activity.result.contract

import android.content.Intent
import android.content.Context as i_2
import androidx.activity.result.ActivityResult

class IntentContract : ActivityResultContract() {
    override fun createIntent(context: i_2, input: kotlin.Any?): Intent {
        val intent = input as Intent
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): kotlin.Any? {
        return ActivityResult(resultCode, intent)
    }
}
