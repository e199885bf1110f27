/*
 * Parses server JSON with Gson to check two model rules: ContentInfoDTO reports isVip for
 * chargetype 1 but not for 2 or an unset value. ModuleResponseBean.isSuccess holds for the
 * errorCode "SUCCESS", and its data map is read by module id.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The module config as the server sends it: VIP content and the success code. */
class ModuleBeansTest {

    @Test
    fun onlyChargeTypeOneIsVip() {
        val json = """{"contentInfo":{"chargetype":1,"name":"a"}}"""
        assertTrue(Gson().fromJson(json, ContentDTO::class.java).contentInfoDTO!!.isVip)
        assertFalse(ContentInfoDTO().apply { chargetype = 2 }.isVip)
        assertFalse(ContentInfoDTO().isVip)
    }

    @Test
    fun moduleResponseSucceedsOnlyOnExactSuccessCode() {
        val ok = Gson().fromJson(
            """{"errorResult":{"errorCode":"SUCCESS","errorMsg":""},"data":{"132585":{"moduleId":"132585","moduleName":"hair color"}}}""",
            ModuleResponseBean::class.java
        )
        assertTrue(ok.isSuccess())
        assertEquals("hair color", ok.data!!["132585"]!!.moduleName)
        // The lowercase code and a bean with no errorResult both fail, so the check is
        // case-sensitive and treats a missing result as failure.
        val lower = Gson().fromJson("""{"errorResult":{"errorCode":"success"}}""", ModuleResponseBean::class.java)
        assertFalse(lower.isSuccess())
        assertFalse(ModuleResponseBean().isSuccess())
    }
}
