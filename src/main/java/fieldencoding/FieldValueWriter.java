package fieldencoding;

import java.io.IOException;

/**
 * Each add method writes one field and returns the writer to use next, so calls can be chained;
 * keep using the returned writer rather than assuming it is the same object. Any write failure
 * surfaces as IOException.
 */
public interface FieldValueWriter {
  /**
   * Writes a boolean field.
   *
   * @param fieldDescriptor describes the field
   * @param value the value of the field
   * @return the writer to write additional values to
   * @throws IOException something went wrong writing the field value.
   */
  FieldValueWriter addBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

  /**
   * Writes a long field.
   *
   * @param fieldDescriptor describes the field
   * @param value the value of the field
   * @return the writer to write additional values to
   * @throws IOException something went wrong writing the field value.
   */
  FieldValueWriter addLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

  /**
   * Writes an integer field.
   *
   * @param fieldDescriptor describes the field
   * @param value the value of the field
   * @return the writer to write additional values to
   * @throws IOException something went wrong writing the field value.
   */
  FieldValueWriter addInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

  /**
   * Writes an object field.
   *
   * @param fieldDescriptor describes the field
   * @param value the value of the field
   * @return the writer to write additional values to
   * @throws IOException something went wrong writing the field value.
   */
  FieldValueWriter addObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
