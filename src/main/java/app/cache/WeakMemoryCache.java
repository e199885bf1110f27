/*
 * Second-tier bitmap cache that holds only weak references, so the collector can reclaim any
 * bitmap at any time. Each key maps to a list of entries ordered largest first, and get returns
 * the first bitmap still alive. Every get and put bumps a shared counter, and each eleventh call
 * sweeps out collected entries, as do certain trim levels.
 */
package app.cache;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class WeakMemoryCache implements SizedBitmapCache {

    public final LinkedHashMap<MemoryCache.Key, ArrayList<WeakEntry>> entries = new LinkedHashMap<>();

    /**
     * Counts both gets and puts since the last sweep.
     */
    public int putCount = 0;

    @Override
    public synchronized void trimMemory(int level) {
        // Sweeps at RUNNING_LOW (10) and above, except at exactly UI_HIDDEN (20).
        if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) {
            trimEmptyEntries();
        }
    }

    @Override
    public synchronized MemoryCache.Value get(MemoryCache.Key key) {
        MemoryCache.Value value = null;
        ArrayList<WeakEntry> refs = entries.get(key);
        if (refs == null) return null;
        // The largest live bitmap wins because each list is ordered largest first.
        for (WeakEntry sized : refs) {
            Bitmap bitmap = sized.ref.get();
            if (bitmap != null) {
                value = new MemoryCache.Value(bitmap, sized.extras);
                break;
            }
        }
        // The old value is compared before the increment, so the eleventh call after a sweep
        // triggers the next one, which resets the count to 0.
        if (putCount++ >= 10) trimEmptyEntries();
        return value;
    }

    @Override
    public synchronized void put(MemoryCache.Key key, Bitmap bitmap, Map<String, Object> extras, int size) {
        ArrayList<WeakEntry> refs = entries.get(key);
        if (refs == null) {
            refs = new ArrayList<>();
            entries.put(key, refs);
        }
        int hash = System.identityHashCode(bitmap);
        WeakReference<Bitmap> ref = new WeakReference<>(bitmap);
        WeakEntry sized = new WeakEntry(hash, ref, extras, size);
        // Entries stay ordered by size, largest first; the same bitmap is replaced in place.
        boolean inserted = false;
        for (int i = 0, l = refs.size(); i < l; i++) {
            WeakEntry curSized = refs.get(i);
            // Larger entries are skipped, and the loop stops at the first entry whose size is not
            // above the new one. For sizes [100, 50], adding 70 stops at index 1 and gives [100,
            // 70, 50]; if that entry holds the same bitmap, it is replaced instead.
            if (size < curSized.size) continue;
            if (curSized.hash == hash && curSized.ref.get() == bitmap) {
                refs.set(i, sized);
            } else {
                refs.add(i, sized);
            }
            inserted = true;
            break;
        }
        if (!inserted) {
            refs.add(sized);
        }
        if (putCount++ >= 10) trimEmptyEntries();
    }

    // Drops entries whose bitmaps have been collected.
    public void trimEmptyEntries() {
        // Takes no lock of its own, and within the class it is called only from synchronized
        // methods.
        putCount = 0;
        Iterator<Map.Entry<MemoryCache.Key, ArrayList<WeakEntry>>> it = entries.entrySet().iterator();
        while (it.hasNext()) {
            ArrayList<WeakEntry> refs = it.next().getValue();
            if (refs.size() > 1) {
                for (int i = 0, l = refs.size(), removed = 0; i < l; i++) {
                    // Indexing by i - removed offsets the shift left by earlier removals, so for
                    // [dead, live, dead] it reads indices 0, 0 and 1.
                    WeakEntry pt = refs.get(i - removed);
                    if (pt.ref.get() == null) {
                        refs.remove(i - removed);
                        removed++;
                    }
                }
                if (refs.isEmpty()) it.remove();
            } else {
                // With zero or one entry, the key is dropped when the list is empty or its only
                // bitmap has been collected.
                WeakEntry ref = (WeakEntry) CollectionsKt.firstOrNull(refs);
                Bitmap bitmap = ref != null && ref.ref != null ? ref.ref.get() : null;
                if (bitmap == null) it.remove();
            }
        }
    }
}
