/*
 * Checks FieldDescriptor equality: ofName equals a descriptor with an empty property map, and
 * equal descriptors hash alike. A different name, or any added property, makes two descriptors
 * unequal.
 */
package fieldencoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Collections;

import org.junit.Test;

public class FieldDescriptorTest {
    @Test
    public void descriptorsCompareByNameAndProperties() {
        assertEquals(FieldDescriptor.ofName("os"), new FieldDescriptor("os", Collections.emptyMap()));
        assertEquals(FieldDescriptor.ofName("os").hashCode(), FieldDescriptor.ofName("os").hashCode());
        assertNotEquals(FieldDescriptor.ofName("os"), FieldDescriptor.ofName("user"));
        assertNotEquals(FieldDescriptor.ofName("os"), new FieldDescriptor("os", Collections.singletonMap(Integer.class, 1)));
    }
}
