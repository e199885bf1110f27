/*
 * Base fragment that inflates a view binding in onCreateView, holds it only while the view exists,
 * and manages one LoadingDialog in the child fragment manager. showDialog creates or reuses the
 * stored dialog, and dismissDialog closes it and forgets it, so a later showDialog builds a new
 * one.
 */
package ads3

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.dialog.LoadingDialog

abstract class BaseBindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    private val simpleNameLazy : Lazy<String> = lazy { javaClass.simpleName }
    private val simpleName by simpleNameLazy
    /**
     * Assigned during construction, so the lazy simple name is computed as soon as the fragment is
     * created.
     */
    val tagName = simpleName
    private var viewBinding: VB? = null

    /** The view's binding; only valid between onCreateView and onDestroyView (see hasBinding). */
    @get:JvmName("requireBinding")
    val binding: VB
        get() = viewBinding!!

    private var dialog : LoadingDialog? = null

    fun hasBinding(): Boolean {
        return viewBinding != null
    }

    /** The binding as the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> getBinding(): T = binding as T

    fun showDialog(cancelable: Boolean) {
        // isCancelable is set only when a new dialog is made; a reused dialog keeps its earlier
        // setting apart from the setCancelable call below.
        val dialog = dialog ?: LoadingDialog().apply {
            isCancelable = cancelable
        }
        this.dialog = dialog
        // Skips showing when the dialog is already added or marked shown, so repeated calls do not
        // stack dialogs.
        if (!dialog.isAdded && !dialog.shown) {
            dialog.showDialog(childFragmentManager)
            dialog.dialog?.setCancelable(cancelable)
        }
    }

    fun dismissDialog() {
        dialog?.let { fragment ->
            if (fragment.isAdded || fragment.shown) {
                // Allowing state loss lets the dismissal go through even after the host has saved
                // its state.
                fragment.dismissAllowingStateLoss()
            }
        }
        dialog = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        simpleName
        requireActivity().window.navigationBarColor = Color.WHITE
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = inflate(inflater, container, false)
        val loadingDialog = childFragmentManager.fragments
                .firstOrNull { it is LoadingDialog }
        // A LoadingDialog still present in the child manager is removed before the new view is
        // returned.
        if (loadingDialog != null) {
            childFragmentManager.beginTransaction().remove(loadingDialog).commit()
        }
        return binding.root
    }

    override fun onResume() {
        simpleName
        super.onResume()
    }

    override fun onPause() {
        simpleName
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        simpleName
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        simpleName
        // Clearing the binding here keeps the fragment from holding destroyed views, and
        // hasBinding then returns false.
        viewBinding = null
    }

    override fun onDestroy() {
        simpleName
        super.onDestroy()
        viewBinding = null
    }
}
