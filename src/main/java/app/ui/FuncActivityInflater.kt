/*
 * Inflates the function-screen layout without a parent and wraps it in ActivityFuncBinding,
 * throwing if the required fragment container is absent.
 */
package app.ui

import android.view.LayoutInflater
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.viewbinding.ActivityFuncBinding
import com.dorlevan.cam.R

// 功能页布局的 inflate 方法引用，缺少必需视图时抛出异常
object FuncActivityInflater : (LayoutInflater) -> ActivityFuncBinding {
    override fun invoke(inflater: LayoutInflater): ActivityFuncBinding {
        val root = inflater.inflate(R.layout.activity_func, null, false)
        // A null lookup throws a NullPointerException naming the resource, while a non-null view
        // of another type fails the cast instead.
        val fcFuncs = h_2.findViewInChildren(root, 2131296566) as FragmentContainerView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131296566)}")
        return ActivityFuncBinding(root as ConstraintLayout, fcFuncs, 0)
    }
}
