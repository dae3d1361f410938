package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

/**
 * An immutable descriptor of a field: its name and the annotations assigned to it as properties.
 */
public final class FieldDescriptor {

  public final String name;
  public final Map<Class<? extends Annotation>, Annotation> properties;

  public FieldDescriptor(
      String name,
      Map<Class<? extends Annotation>, Annotation> properties) {
    this.name = name;
    // The map is stored as passed, so later changes by the caller show through this descriptor.
    this.properties = properties;
  }

  /**
   * Factory method for creating a {@link FieldDescriptor} for a field with no properties (only
   * name).
   *
   * @param name field name
   * @return a descriptor
   */
  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  /**
   * Look up a property assigned to this field by annotation type. If such a property does
   * not exist (no annotation of given type assigned to the field), {@code null} is returned.
   *
   * @param annotationType a type of an annotation to look for
   * @return property associated with this field or {@code null}
   */
  public final Annotation getAnnotation(Class annotationType) {
    // The lookup uses the exact annotation class as the key.
    return properties.get(annotationType);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof FieldDescriptor == false) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    // Same name with different annotations is unequal. A null name throws here and in hashCode.
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public final int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public final String toString() {
    // Lists only the annotation values, not their type keys.
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + '}';
  }
}
