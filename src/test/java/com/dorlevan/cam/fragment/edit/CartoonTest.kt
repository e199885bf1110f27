/*
 * Starts the app on a sample photo and opens the first Cartoon template through the album and
 * crop. It checks that the cartoon request carries that template's id and that a picture is shown.
 * Picking another entry must send a new request with the other id and replace the shown bitmap.
 */
package com.dorlevan.cam.fragment.edit

import apiserver.ApiServer
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.main.action.CartoonAction
import device.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cartoon from Home: each template is requested by its id and its result is shown. */
@RunWith(RobolectricTestRunner::class)
class CartoonTest {

    @Test
    fun eachTemplateIsRequestedByItsIdAndShown() {
        val server = ApiServer.start()
        val user = User.startApp("face-1.jpg")
        user.tap("Cartoon/1").tap("Latest/2").tap("buttonConfirm").tap("Got it").tap("wait:5")
        val model = (user.top as FuncActivity).viewModel
        // Evaluated on each call, so it reads what the server holds for the endpoint after the
        // latest tap.
        fun requested() = server.received["api/report/cartoon"]!!.getAsJsonObject("cartoon_param").get("template_id").asString
        val first = model.currentAction.value as CartoonAction
        assertEquals(first.template!!.template_id, requested())
        val shown = model.bitmapState.value
        assertTrue(shown != null)
        // another template: a new request with its id, a new result
        user.tap("recycler_view/2").tap("wait:5")
        val second = model.currentAction.value as CartoonAction
        assertNotEquals(first.template!!.template_id, second.template!!.template_id)
        assertEquals(second.template!!.template_id, requested())
        // !== checks identity, so the result must be a different bitmap object.
        assertTrue(model.bitmapState.value != null && model.bitmapState.value !== shown)
    }
}
