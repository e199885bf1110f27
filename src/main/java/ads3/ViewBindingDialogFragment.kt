package ads3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * Dialog whose content comes from [inflateBinding]. Subclasses size and dim the window through
 * the getters below; [initWindow] applies them when the dialog starts.
 */
abstract class ViewBindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    private var viewBinding: VB? = null

    /** Valid from onCreateView until onDestroy (subclasses still stop their views after super.onDestroyView). */
    val binding: VB
        get() = viewBinding!!

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getDimAmount(): Float = 0.5f

    open fun isDimBackground(): Boolean = true

    open fun isFullScreen(): Boolean = false

    open fun showDialog(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        initWindow()
    }

    /** Sizes the window, clears its background and applies the dim and cancel settings. */
    open fun initWindow() {
        val dialog = dialog ?: return
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCancelable)
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (isFullScreen()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            window.setLayout(getDialogWidth(), getDialogHeight())
        }
        if (isDimBackground()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(getDimAmount())
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding = null
    }
}
