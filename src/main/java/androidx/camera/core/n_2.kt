/*
 * Exception whose constructors build the message from an IllegalAccessException, from a message
 * and code, or from an audio timestamp mismatch; c reports 1 unless a subclass overrides it.
 */
package androidx.camera.core

import com.dorlevan.cam.main.action.BaseAction

open class n_2 : Exception {
    // Kind 4 reports an inaccessible delegated property; other kinds only wrap the cause.
    constructor(exception: IllegalAccessException, kind: Int) : super(
        if (kind != 4) exception.toString()
        else "Cannot obtain the delegate of a non-accessible property. Use \"isAccessible = true\" to make the property accessible",
        exception
    )

    constructor(action: BaseAction, msg: String, code: String) : super(
        "cause:" + msg + ", code:" + code + ", type:0"

    )
    /**
     * value is printed as the time actually got.
     */
    constructor(value: Long, expectedTimeUs: Long) : super(
        "Unexpected audio track timestamp discontinuity: expected " + expectedTimeUs + ", got " + value
    )

    open fun c(): Int {
        return 1
    }
}
