/*
 * Wraps an IntentSenderRequest input as an extra on an Intent with the INTENT_SENDER_REQUEST
 * action, and wraps the result code and returned Intent in an ActivityResult.
 */
package activity.result.contract

import android.content.Intent
import android.content.Context as i_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class IntentSenderContract : ActivityResultContract() {
    override fun createIntent(context: i_2, input: kotlin.Any?): Intent {
        // Any other input type throws ClassCastException here.
        val request = input as IntentSenderRequest
        val intent =
            Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra(
                    "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                    request
                )
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): kotlin.Any? {
        return ActivityResult(resultCode, intent)
    }
}
