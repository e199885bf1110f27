package com.dorlevan.cam.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import ads3.BaseBindingActivity
import app.ui.FuncActivityInflater
import app.ui.ImageEditViewModel
import app.viewbinding.ActivityFuncBinding
import com.dorlevan.cam.main.action.BaseAction
import java.io.Serializable

/**
 * Runs one feature: the action from the intent becomes the view model's current action, and the
 * nav graph's RouterFragment opens the feature's screen for it.
 */
class FuncActivity : BaseBindingActivity<ActivityFuncBinding>(FuncActivityInflater) {

    val viewModel: ImageEditViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        val action = intent.getSerializableExtra(EXTRA_ACTION) as BaseAction?
        if (action != null) {
            viewModel.selectAction(action)
        }
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val EXTRA_ACTION = "extra_action"
        const val EXTRA_FROM = "extra_from"

        /**
         * Opens the feature of action; from names the entry (home, banner, default) for events.
         */
        @JvmStatic
        fun start(context: Context, action: BaseAction, from: String) {
            val intent = Intent(context, FuncActivity::class.java)
            intent.putExtra(EXTRA_ACTION, action as Serializable)
            intent.putExtra(EXTRA_FROM, from)
            context.startActivity(intent)
        }
    }
}
