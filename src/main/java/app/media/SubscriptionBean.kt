/*
 * Room maps each property to a bean_ prefixed column; the four strings may be null.
 */
package app.media

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A subscription purchase the server has verified (table subscription_bean). */
@Entity(tableName = "subscription_bean")
class SubscriptionBean {
    /**
     * An id of 0 means not yet stored: the insert turns it into NULL, so SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "bean_id")
    var id: Int = 0

    @ColumnInfo(name = "bean_order_id")
    var orderId: String? = null

    @ColumnInfo(name = "bean_token")
    var token: String? = null

    @ColumnInfo(name = "bean_package_name")
    var packageName: String? = null

    @ColumnInfo(name = "bean_product_id")
    var productId: String? = null
}
