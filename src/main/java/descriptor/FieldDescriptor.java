/*
 * Value type whose equality, hash and text form combine a name with its annotation map. of()
 * creates a descriptor with an empty map.
 */
package descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

/*
 * Describes a field by its name and the annotations attached to it,
 * keyed by annotation type.
 */
public final class FieldDescriptor {

  public final String name;

  public final Map properties;

  public FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  public final Annotation getAnnotation(Class c) {
    // The lookup uses the exact Class key, so it returns null when no annotation is stored under
    // that type.
    return (Annotation) properties.get(c);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!(obj instanceof FieldDescriptor))
      return false;
    FieldDescriptor field = (FieldDescriptor) obj;

    // Two descriptors with the same name but different annotation maps are not equal.
    return this.name.equals(field.name) && this.properties.equals(field.properties);
  }

  @Override
  public final int hashCode() {
    // Example: for the name "id" with an empty map, the result is "id".hashCode() * 31 + 0,
    // because the hash of an empty map is 0.
    int hashCode = this.name.hashCode() * 31;
    return this.properties.hashCode() + hashCode;
  }

  @Override
  public final String toString() {
    // Only the annotation values are printed, not their type keys.
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }
}
