/*
 * Runs each insert in its own transaction: it checks that no suspending transaction is open,
 * begins one, lets the insertion adapter bind the bean into the prepared INSERT and commits.
 */
package app.media;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** SubscriptionDao in the form Room's compiler generates: the insert binds the bean's values as parameters. */
public final class SubscriptionDao_Impl implements SubscriptionDao {
   private final RoomDatabase database;
   private final EntityInsertionAdapter<SubscriptionBean> insertionAdapter;

   public SubscriptionDao_Impl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<SubscriptionBean>(database) {
         @Override
         public String createQuery() {
            // nullif(?, 0) makes id 0 insert as NULL, so a new key is generated; OR ABORT makes a
            // conflicting bean_id fail the statement with an exception.
            return "INSERT OR ABORT INTO `subscription_bean` (`bean_id`,`bean_order_id`,`bean_token`,`bean_package_name`,`bean_product_id`) VALUES (nullif(?, 0),?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, SubscriptionBean bean) {
            // Parameter indexes 1 to 5 follow the column order in the query above.
            statement.bindLong(1, bean.getId());
            bindText(statement, 2, bean.getOrderId());
            bindText(statement, 3, bean.getToken());
            bindText(statement, 4, bean.getPackageName());
            bindText(statement, 5, bean.getProductId());
         }
      };
   }

   /**
    * Null strings are bound as SQL NULL because bindString does not accept null.
    */
   private static void bindText(SupportSQLiteStatement statement, int index, String value) {
      if (value == null) {
         statement.bindNull(index);
      } else {
         statement.bindString(index, value);
      }
   }

   @Override
   public void insert(SubscriptionBean entity) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         insertionAdapter.insert(entity);
         // Without this call endTransaction rolls back; if the insert throws, the finally block
         // ends the transaction and nothing is written.
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }
}
