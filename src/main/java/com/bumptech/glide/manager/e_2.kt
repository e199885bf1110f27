package com.bumptech.glide.manager

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.consent.SubscribeCallback
import app.subscribe.SubscribeConfigWrapper
import com.dorlevan.cam.CamApplication
import subscribe.SubscribeManager

/**
 * The app holder: p() is the application Context, q() the running CamApplication, r() opens the
 * subscribe page of a scene.
 */
class e_2(@JvmField val kind: Int) {
    companion object {
        @JvmStatic
        fun p(): Context = CamApplication.getInstance()

        @JvmStatic
        fun q(): CamApplication = CamApplication.getInstance()

        /**
         * Hands the scene's subscribe bean to a SubscribeCallback, which opens SubActivity when the
         * scene is switched on and the user is not subscribed.
         */
        @JvmStatic
        fun r(scene: Int, activity: FragmentActivity, sceneTab: String, materialName: String) {
            val bean = SubscribeManager.getSubscribeBean(scene, activity)
            SubscribeCallback(scene, activity, sceneTab, materialName)
                .onSubscribe(if (bean != null) SubscribeConfigWrapper(bean) else null)
        }
    }
}
