/*
 * Factory that builds a FeatureMap from the Set that the container's l call returns for
 * FeatureEntry.class; it keeps one shared instance.
 */
package vision.image;

import androidx.appcompat.widget.u3_2;

import java.util.Set;

import components.InstanceFactory;

public final class FeatureComponentFactory implements InstanceFactory {
   public static final FeatureComponentFactory instance = new FeatureComponentFactory();

   @Override
   public final Object create(u3_2 container) {
      Set set = container.l(FeatureEntry.class);
      return new FeatureMap(set);
   }
}
