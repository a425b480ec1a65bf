/*
 * Identifies a field by a name plus a map of attributes keyed by class. Equality and hashing cover
 * both parts, so two descriptors with the same name but different attributes are unequal.
 */
package fieldencoding;

import java.util.Collections;
import java.util.Map;

/** Describes a field by its name and properties. */
public final class FieldDescriptor {
  public final String name;
  public final Map<Class<?>, Object> attributes;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.attributes = properties;
  }

  public static FieldDescriptor ofName(String name) {
    // The empty map makes this equal to any same-named descriptor built with an empty attribute
    // map.
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor other = (FieldDescriptor) obj;

    // A null name or attribute map on this descriptor throws NullPointerException here.
    return name.equals(other.name) && attributes.equals(other.attributes);
  }

  @Override
  public int hashCode() {
    int r = 0;
    r = 31 * r + name.hashCode();
    r = 31 * r + attributes.hashCode();
    return r;
  }

  @Override
  public String toString() {
    return new StringBuilder("FieldDescriptor{").append("name=")
        .append(name)
        .append(", properties=")
        .append(attributes.values())
        .append("}")
        .toString();
  }

}
