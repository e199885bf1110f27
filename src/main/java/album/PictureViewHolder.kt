package album

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.SwitchableLayoutBinding

/**相册图片的ViewHolder*/
internal class PictureViewHolder(val binding: SwitchableLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)
