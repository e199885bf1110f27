/*
 * Builds and shows a confirmation dialog with a message, negative and positive buttons and an
 * optional checkbox row. Each button click runs its callback, posts a DialogResult event and then
 * dismisses. newInstance copies its arguments into fields, show also sets fromRequest and displays
 * the dialog, and onViewCreated copies those fields into the bound views. Only the three texts are
 * written to the saved bundle. Callbacks, type, tag and the check flag are not saved, so a
 * recreated dialog falls back to their defaults.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import prefs.LoggerFactory
import ads3.ViewBindingDialogFragment
import app.util.addClickScale
import app.util.DrawableUtils
import app.util.postEvent
import app.viewbinding.TipsDialogBinding

class TipsDialog : ViewBindingDialogFragment<TipsDialogBinding>() {

    /**
     * These three texts are the only state written to the saved bundle.
     */
    private var tips: String = ""
    private var positiveText = ""
    private var negativeText = ""
    /**
     * Default to no-ops, so a dialog made without callbacks still posts its event and dismisses.
     */
    private var onPositiveClick: () -> Unit = {}
    private var onNegativeClick: () -> Unit = {}
    /**
     * Read only by the positive click, where it gates the tracking call.
     */
    var fromRequest = false
    /**
     * Chooses VISIBLE or INVISIBLE for the checkbox group; INVISIBLE still keeps the row's space
     * in the layout.
     */
    var showCheck = false

    var type = ""

    var tagName = ""

    companion object {

        const val DOWNLOAD_TYPE = "download"

        const val FACE_REQUEST_TYPE = "face_request"

        const val DEFAULT_CODE = 0

        /**
         * Does not show the dialog or set fromRequest, which stays false, so the caller must call
         * showDialog itself.
         */
        fun newInstance(
            tips: String,
            checkText: Boolean = false,
            negativeText: String = "",
            positiveText: String = "",
            type: String = "",
            tag: String = "",
            onPositiveClick: () -> Unit = {},
            onNegativeClick: () -> Unit = {},
        ): TipsDialog {
            return TipsDialog().also {
                it.tips = tips
                it.showCheck = checkText
                it.negativeText = negativeText
                it.positiveText = positiveText
                it.onPositiveClick = onPositiveClick
                it.onNegativeClick = onNegativeClick
                it.type = type
                it.tagName = tag
            }
        }

        /**
         * Builds the dialog and shows it. fromRequest turns on the tracking of a positive click
         * for the download and face_request types.
         */
        fun show(
            tips: String,
            negativeText: String,
            positiveText: String,
            manager: FragmentManager,
            type: String = "",
            fromRequest: Boolean = false,
            onConfirm: () -> Unit = {},
            onClose: () -> Unit = {},
        ): TipsDialog {
            // checkText and tag are not forwarded, so dialogs made by show never display the
            // checkbox row and keep an empty tagName.
            return newInstance(
                tips,
                negativeText = negativeText,
                positiveText = positiveText,
                type = type,
                onPositiveClick = onConfirm,
                onNegativeClick = onClose,
            ).also {
                // Set before showDialog so the value is already in place when the view is created
                // and clicked.
                it.fromRequest = fromRequest
                it.showDialog(manager)
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isDimBackground(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the saved values replace the fields. Each getString falls back to the
        // current field if its key is missing.
        savedInstanceState?.run {
            tips = getString("tips", tips)
            negativeText = getString("negative", negativeText)
            positiveText = getString("positive", positiveText)
        }
        binding.tvTips.text = tips
        binding.tvNegative.text = negativeText
        binding.tvPositive.text = positiveText
        binding.tvPositive.background = DrawableUtils.gradientWithRadius()
        // The order is callback, optional tracking, event post, then dismiss, so the callback runs
        // while the dialog is still showing.
        binding.tvPositive.addClickScale {
            onPositiveClick()
            val trackApi = LoggerFactory.getStore("dialog")
            // Tracking happens only when fromRequest is set and type matches one of the two
            // constants. Any other type records nothing.
            if (fromRequest) {
                if (type == DOWNLOAD_TYPE) {
                    trackApi.put(false, DOWNLOAD_TYPE)
                } else if (type == FACE_REQUEST_TYPE) {
                    trackApi.put(false, FACE_REQUEST_TYPE)
                }
            }
            postEvent(
                DialogResult(
                    dialog = this@TipsDialog,
                    isPositive = false
                )
            )
            dismiss()
        }
        binding.tvNegative.addClickScale {
            onNegativeClick()
            postEvent(
                DialogResult(
                    dialog = this@TipsDialog,
                    isPositive = true
                )
            )
            dismiss()
        }
        // The check state lives only in ivCheck's selected flag, which tapping either the icon or
        // its label toggles.
        binding.groupCheck.visibility = if (showCheck) View.VISIBLE else View.INVISIBLE
        binding.ivCheck.setOnClickListener {
            binding.ivCheck.isSelected = !binding.ivCheck.isSelected
        }
        binding.tvCheck.setOnClickListener {
            binding.ivCheck.isSelected = !binding.ivCheck.isSelected
        }
    }

    /**
     * -2 and -1 are the ViewGroup.LayoutParams values WRAP_CONTENT and MATCH_PARENT, giving
     * content height and full width.
     */
    override fun getDialogHeight() = -2

    override fun getDialogWidth() = -1

    override fun getDimAmount() = 0.5f

    /**
     * Writes the texts before the base call, under the same keys that onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("tips", tips)
        outState.putString("negative", negativeText)
        outState.putString("positive", positiveText)
        super.onSaveInstanceState(outState)
    }

    /**
     * id tracks the child being checked so the exception names the first missing view. The second
     * ImageView is checked but not kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TipsDialogBinding {
        val view = inflater.inflate(2131492926, container, false)
        var id = 2131296568
        val flContent = h_2.findViewInChildren(view, 2131296568) as FrameLayout?
        if (flContent != null) {
            id = 2131296583
            val groupCheck = h_2.findViewInChildren(view, 2131296583) as Group?
            if (groupCheck != null) {
                id = 2131296656
                val ivCheck = h_2.findViewInChildren(view, 2131296656) as ImageView?
                if (ivCheck != null) {
                    id = 2131296687
                    if ((h_2.findViewInChildren(view, 2131296687) as ImageView?) != null) {
                        id = 2131297144
                        val tvCheck = h_2.findViewInChildren(view, 2131297144) as TextView?
                        if (tvCheck != null) {
                            id = 2131297185
                            val tvNegative = h_2.findViewInChildren(view, 2131297185) as AppCompatTextView?
                            if (tvNegative != null) {
                                id = 2131297191
                                val tvPositive = h_2.findViewInChildren(view, 2131297191) as AppCompatTextView?
                                if (tvPositive != null) {
                                    id = 2131297220
                                    val tvTips = h_2.findViewInChildren(view, 2131297220) as AppCompatTextView?
                                    if (tvTips != null) {
                                        return TipsDialogBinding(
                                            view as ConstraintLayout, flContent, groupCheck, ivCheck,
                                            tvCheck, tvNegative, tvPositive, tvTips
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
