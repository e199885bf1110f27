package com.dorlevan.cam.activity

import android.os.Bundle
import ads3.BaseBindingActivity
import app.ui.ActivityFuncPreviewInflater
import com.dorlevan.cam.databinding.ActivityFuncPreviewBinding

/**
 * Shows the function previews (PreAge, PreCartoon, PreAnimalTest) of its nav graph before the
 * guide. previewType comes from the extra_type extra: 1 for scene 9, 0 for scene 10.
 */
class FuncPreviewActivity : BaseBindingActivity<ActivityFuncPreviewBinding>(ActivityFuncPreviewInflater) {

    var previewType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        previewType = intent.getIntExtra("extra_type", 0)
        super.onCreate(savedInstanceState)
    }
}
