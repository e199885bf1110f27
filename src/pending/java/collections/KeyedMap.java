package collections;

import java.util.Map;

import markers.CollectionMarker;

/**
 * A Map that also exposes one value through getValue().
 */
public interface KeyedMap extends Map, CollectionMarker {
    public Object getValue();
}
