package app.ui

// 📺 发现页的专属数据结构
data class DiscoverItemData(
    val videoMap: HashMap<String, String> = hashMapOf(),
    val imageMap: HashMap<String, String> = hashMapOf()
)
