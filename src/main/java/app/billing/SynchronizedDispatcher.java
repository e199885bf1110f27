/*
 * Publishes a value to a PurchaseReporter: it wraps the value in a one-element array as the
 * reporter's snapshot, then reports a buy success for each reporter item, all under the reporter's
 * read lock.
 */
package app.billing;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SynchronizedDispatcher {
   public final PurchaseReporter store;

   public SynchronizedDispatcher(PurchaseReporter store) {
      this.store = store;
   }

   public final void notifyObservers(String value) {
      Object[] data = {value};
      PurchaseReporter reporter = this.store;
      ReentrantReadWriteLock lock = reporter.lock;
      lock.readLock().lock();
      try {
         reporter.snapshot = data;
         for (Object item : reporter.items) {
            PurchaseReporter.reportBuySuccess(item);
         }
      } finally {
         lock.readLock().unlock();
      }
   }
}
