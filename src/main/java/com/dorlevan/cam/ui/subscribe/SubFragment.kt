/*
 * Inflates the subscribe page layout chosen by the hosting SubActivity's scene style and gives the
 * view a reference to this fragment when it is a SubBaseView. After the view is created, it shows
 * a LoadingDialog unless that view already reports its dialog dismissed. dismissDialog closes the
 * dialog and forgets it.
 */
package com.dorlevan.cam.ui.subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog.LoadingDialog
import app.subscribe.ui.SubBaseView
import com.dorlevan.cam.R

/**
 * The subscribe page: the view of the bean's scene style, with a loading dialog until its
 * products have arrived.
 */
class SubFragment : Fragment() {

    /**
     * Null while no dialog is showing, and again after dismissDialog.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment must be hosted by a SubActivity, or this cast throws.
        val style = (requireActivity() as SubActivity).subscribeBean.sceneStyle
        val view = inflater.inflate(layoutOf(style), container, false)
        (view as? SubBaseView)?.subFragment = this
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is shown when the view is not a SubBaseView (null) or when its
        // dismissedDialog is false, so a page that finished before this point skips it.
        if ((view as? SubBaseView)?.dismissedDialog != true) {
            loadingDialog = LoadingDialog().also { it.showDialog(childFragmentManager) }
        }
    }

    fun dismissDialog() {
        // Dismisses only a dialog still attached, without failing if state was already saved.
        loadingDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        // Clearing the field makes further calls do nothing.
        loadingDialog = null
    }

    companion object {
        /**
         * Scene style to page layout: 1 Nature01, 2 Nature02, 103 Nature103, 200 Nature200,
         * 230427 Buy230427, 302 IHandy02, 303 IHandy03, any other Buy.
         */
        @JvmStatic
        fun layoutOf(sceneStyle: Int): Int = when (sceneStyle) {
            // For example, style 2 gives subscribe_view_nature02, and an unlisted style such as 5
            // falls through to subscribe_view_buy.
            1 -> R.layout.subscribe_view_nature01
            2 -> R.layout.subscribe_view_nature02
            103 -> R.layout.subscribe_view_nature103
            200 -> R.layout.subscribe_view_nature200
            230427 -> R.layout.subscribe_view_buy230427
            302 -> R.layout.subscribe_view_ihandy02
            303 -> R.layout.subscribe_view_ihandy03
            else -> R.layout.subscribe_view_buy
        }
    }
}
