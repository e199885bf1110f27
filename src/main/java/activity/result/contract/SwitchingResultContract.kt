/*
 * Handles two kinds of request chosen by kind: KIND_PERMISSION (0) asks for one permission given
 * as a String, and every other value launches an IntentSenderRequest. createIntent,
 * getSynchronousResult and parseResult each branch on kind the same way, so an instance must be
 * given inputs of the type its kind expects. For a permission, an already granted one is reported
 * synchronously and parseResult yields a Boolean; for an intent sender, the result is an
 * ActivityResult.
 */
package activity.result.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.content.Context as i_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat as PermissionChecks
import result.SyncResult

class SwitchingResultContract(val kind: Int) : ActivityResultContract() {
    override fun createIntent(context: i_2, input: Any?): Intent {
        var input = input
        when (kind) {
            KIND_PERMISSION -> {
                input = input as String
                // The permission is sent as a one-element array, so the grant array read back in
                // parseResult holds a single entry.
                return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra(
                        "androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input)
                    )
            }

            else -> {
                var input = input as IntentSenderRequest
                val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                // An activity-options bundle carried in the fill-in intent is moved onto the outer
                // Intent, then removed from the fill-in intent so it is not carried twice.
                val fillInIntent = input.fillInIntent
                if (fillInIntent != null) {
                    val extraOptionsBundle = fillInIntent.getBundleExtra(
                        "androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE"
                    )
                    if (extraOptionsBundle != null) {
                        intent.putExtra(
                            "androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE",
                            extraOptionsBundle
                        )
                        fillInIntent.removeExtra(
                            "androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE"
                        )
                        // When the fill-in intent has the fragment flag set to true, the request
                        // is rebuilt with the same sender and flags but no fill-in intent at all.
                        if (fillInIntent.getBooleanExtra(
                                "androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false
                            )
                        ) {
                            input = IntentSenderRequest.Builder(input.intentSender)
                                .setFillInIntent(null)
                                .setFlags(input.flagsValues, input.flagsMask)
                                .build()
                        }
                    }
                }
                // Added after the possible rebuild, so the rebuilt request is the one sent.
                intent.putExtra(
                    "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                    input
                )
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: $intent")
                }
                return intent
            }
        }
    }

    override fun getSynchronousResult(context: i_2, input: Any?): SyncResult? {
        var input = input
        when (kind) {
            KIND_PERMISSION -> {
                input = input as String
                // Returns SyncResult(true) only when the permission is already granted; otherwise
                // null, as for every other kind.
                if (PermissionChecks
                        .checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED
                ) {
                    return SyncResult(true)
                }
                return null
            }

            else -> {
                return null
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): kotlin.Any? {
        when (kind) {
            KIND_PERMISSION -> {
                var granted = false
                // A missing Intent or any code other than RESULT_OK counts as denied.
                if (intent == null || resultCode != Activity.RESULT_OK) {
                    return false
                }
                val grantResults =
                    intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                if (grantResults != null) {
                    // True if any entry is PERMISSION_GRANTED; a missing or empty array leaves
                    // false. With one requested permission, this is that permission's outcome.
                    for (grantResult in grantResults) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            granted = true
                            break
                        }
                    }
                }
                return granted
            }

            else -> {
                return ActivityResult(resultCode, intent)
            }
        }
    }

    companion object {
        const val KIND_PERMISSION = 0
    }
}
