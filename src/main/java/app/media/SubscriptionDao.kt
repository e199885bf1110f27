package app.media

import androidx.room.Dao
import androidx.room.Insert

/** Writes verified subscriptions to subscription_bean (reads are done with raw queries). */
@Dao
interface SubscriptionDao {
    @Insert
    fun insert(entity: SubscriptionBean)
}
