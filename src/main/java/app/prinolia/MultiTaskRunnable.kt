/*
 * Packs four unrelated jobs into one Runnable so each can be posted with just a target, an
 * argument and a selector. run casts both objects to the types its branch expects, so a mismatched
 * pairing throws ClassCastException. Branches 0 to 2 update a drawer, a web view or a subscription
 * dialog. The last branch reads the whole subscription table synchronously, then sends each stored
 * bean to verifyWithServer.
 */
package app.prinolia

import android.content.Context
import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import app.media.PurchaseVerifier
import app.media.SubscriptionBean
import app.subscribe.ui.SubBaseView
import app.viewbinding.FragmentPrinoLiaBinding
import billing.BillingResponseCode
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import com.dorlevan.cam.ui.WebViewActivity
import com.dorlevan.cam.widget.puzzle.StickerBean

// Runs the task selected by taskId on the given target and argument.
class MultiTaskRunnable(private val target: Any?, private val argument: Any?, private val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val fragment = target as PrinoLiaFragment
                val sticker = argument as StickerBean
                (fragment.binding!! as FragmentPrinoLiaBinding).puzzleDrawerView.addSticker(sticker)
                (fragment.binding!! as FragmentPrinoLiaBinding).puzzleDrawerView.requestRedraw()
            }
            1 -> {
                val activity = target as WebViewActivity
                val url = argument as String
                activity.webView.loadUrl(url)
            }
            2 -> {
                val view = target as SubBaseView
                val responseCode = argument as BillingResponseCode
                // The flag is set before dismissing and before the list is rebuilt from
                // skuDetailsMap; when subFragment is null, only the flag and the rebuild happen.
                view.dismissedDialog = true
                view.subFragment?.dismissDialog()
                view.onSkuMapReady(view.skuDetailsMap)
            }
            else -> {
                val verifier = target as PurchaseVerifier
                val context = argument as Context?
                val database = verifier.subscriptionBeanDatabase
                val query = RoomSQLiteQuery.acquire("SELECT * FROM subscription_bean", 0)
                // Room throws here when called inside a suspending transaction.
                database.assertNotSuspendingTransaction()
                val cursor: Cursor = database.query(query)
                val list: ArrayList<SubscriptionBean>
                try {
                    val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bean_id")
                    val orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bean_order_id")
                    val tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bean_token")
                    val packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bean_package_name")
                    val productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bean_product_id")
                    // Capacity comes from the row count; an empty table gives an empty list, so
                    // nothing is verified.
                    list = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        val bean = SubscriptionBean()
                        bean.id = cursor.getInt(idIndex)
                        // Nullable text columns become null, not an empty string; bean_id is read
                        // as an int with no null check.
                        bean.orderId = if (cursor.isNull(orderIdIndex)) null else cursor.getString(orderIdIndex)
                        bean.token = if (cursor.isNull(tokenIndex)) null else cursor.getString(tokenIndex)
                        bean.packageName = if (cursor.isNull(packageNameIndex)) null else cursor.getString(packageNameIndex)
                        bean.productId = if (cursor.isNull(productIdIndex)) null else cursor.getString(productIdIndex)
                        list.add(bean)
                    }
                } finally {
                    // Runs even when getColumnIndexOrThrow fails on a missing column, so the
                    // cursor is closed and the query released either way.
                    cursor.close()
                    query.release()
                }
                list.forEach {
                    // Verification starts only after the cursor is closed; context is
                    // force-unwrapped, so a null argument throws once at least one row exists.
                    verifier.verifyWithServer(context!!, it)
                }
            }
        }
    }
}
