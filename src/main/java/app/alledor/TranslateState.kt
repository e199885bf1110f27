/*
 * Pairs translateString with its BaseAction, while modelState is untyped and optional.
 */
package app.alledor

import com.dorlevan.cam.main.action.BaseAction

internal data class TranslateState(
    val modelState: Any? = null,
    val translateString: String?,
    val action: BaseAction
)
