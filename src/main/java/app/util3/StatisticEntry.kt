package app.util3

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored statistic event (table statistic_entry): its JSON data, upload priority (65536 user
 * data, 4096 held back until the user data is up), whether it goes out at once, and when it was
 * created.
 */
@Entity(tableName = "statistic_entry")
class StatisticEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "entry_id")
    var id: Long = 0L

    @ColumnInfo(name = "entry_data")
    var data: String? = null

    @ColumnInfo(name = "entry_priority")
    var priority: Int = 0

    @ColumnInfo(name = "entry_immediate")
    var immediate: Boolean = false

    @ColumnInfo(name = "entry_create_time")
    var createTime: Long = 0L
}
