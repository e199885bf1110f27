/*
 * Holds a HashMap of components that starts empty for each new instance; the second constructor
 * takes a Set of entries.
 */
package vision.image;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;


public final class FeatureMap {
   public final HashMap components = new HashMap();

   public FeatureMap(Set set) {
      new HashMap();
      Iterator iterator = set.iterator();
      if (iterator.hasNext()) {
         iterator.next();
         throw null;
      }
   }

   public FeatureMap() {
   }
}
