package ads3

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.dialog.LoadingDialog
import app.functions.FunctionThreeAction

abstract class BaseBindingFragment(
    private val inflate: FunctionThreeAction<LayoutInflater, ViewGroup?, Boolean, ViewBinding>
) : Fragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    private val simpleNameLazy : Lazy<String> = lazy { javaClass.simpleName }
    private val simpleName by simpleNameLazy
    val tagName = simpleName
    protected var binding: ViewBinding? = null
    private var dialog : LoadingDialog? = null

    protected fun hasBinding(): Boolean {
        return binding != null
    }

    protected fun showDialog(cancelable: Boolean) {
        // isCancelable is set only when the dialog is created; later calls reuse that instance and
        // only update the shown dialog's flag.
        val dialog = dialog ?: LoadingDialog().apply {
            isCancelable = cancelable
        }
        this.dialog = dialog
        // Skips a second show while the same dialog is added or already shown.
        if (!dialog.isAdded && !dialog.shown) {
            dialog.show(childFragmentManager)
            dialog.dialog?.setCancelable(cancelable)
        }
    }

    protected fun dismissDialog() {
        dialog?.let { fragment ->
            if (fragment.isAdded || fragment.shown) {
                // Works after state is saved; clearing the field makes the next showDialog create
                // a new dialog.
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
        binding = inflate(inflater, container, false)
        // A restored LoadingDialog is not held in the dialog field, so it is removed here.
        val loadingDialog = childFragmentManager.fragments
                .firstOrNull { it is LoadingDialog }
        if (loadingDialog != null) {
            childFragmentManager.beginTransaction().remove(loadingDialog).commit()
        }
        return binding!!.root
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
        // binding is null between onDestroyView and the next onCreateView; hasBinding reports
        // this.
        binding = null
    }

    override fun onDestroy() {
        simpleName
        super.onDestroy()
        binding = null
    }
}
