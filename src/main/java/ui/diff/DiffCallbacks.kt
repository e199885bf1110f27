package ui.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.dorlevan.cam.main.action.BaseAction

object DiffCallbacks {
    /**
     * Actions are the same item when their keys match; contents compare the whole action.
     */
    val ACTION = object : DiffUtil.ItemCallback<BaseAction>() {
        override fun areItemsTheSame(oldItem: BaseAction, newItem: BaseAction): Boolean =
            oldItem.key == newItem.key

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: BaseAction, newItem: BaseAction): Boolean =
            oldItem == newItem
    }
}
