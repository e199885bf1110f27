package app.concurrent;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import coroutine2.Removable;

/**
 * Linked-list segment. The bits above the lower 16 of cleanedAndPointers count
 * pointers to this segment, the lower bits count cleaned slots.
 */
public abstract class Segment extends ActionListEvent implements Removable {
  private volatile int cleanedAndPointers = 0;
  /**
   * ID of this segment
   */
  public final long index;

  public Segment(long index, Segment prev, int pointers) {
    super(prev);
    this.index = index;
    // One pointer is 65536 in this word, and the cleaned count starts at zero.
    this.cleanedAndPointers = pointers << 16;
  }


  public abstract void onCancellation(int i, CoroutineContext context);

  public abstract int getMaxSlots();

  @Override
  public final boolean isRemovable() {
    // Removable only when the whole word equals getMaxSlots, so no pointers remain and every slot
    // is cleaned, and a next segment exists.
    return pointersUpdater.get(this) == getMaxSlots() && getNext() != null;
  }
  /**
   * Drops a pointer; returns true if the segment became removable.
   */
  public final boolean releasePointer() {
    // Subtracting 65536 drops one pointer and leaves the cleaned count unchanged.
    return pointersUpdater.addAndGet(this, -65536) == getMaxSlots() && getNext() != null;
  }

  /**
   * Counts a cleaned slot and removes the segment once every slot is cleaned.
   */
  public final void acquirePointer() {
    if (pointersUpdater.incrementAndGet(this) == getMaxSlots()) { this.remove();}
  }

  /**
   * Tries to increment pointers counter; fails once the segment is removable.
   */
  public final boolean tryAcquirePointer() {
    int a;
    do {
        a = pointersUpdater.get(this);
        // A removable segment gives out no new pointers; a failed compare-and-set rereads the word
        // and checks again.
        if (a == getMaxSlots() && getNext() != null) { return false;}
    } while(!pointersUpdater.compareAndSet(this, a, a + 65536));

    return true;
  }

  public static final AtomicIntegerFieldUpdater pointersUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers");

}
