/*
 * Copies one file or creates a target directory, and reads or writes a whole file as text. Every
 * stream is closed through CloseableKt.closeFinally: with the caught throwable on failure, so a
 * close error cannot replace it, and with null after success. Failures in copyTo are reported as
 * FileSystemException subclasses whose messages name the source and the target. The int mask
 * parameters of readText and writeText choose UTF-8 in place of the passed charset when their bit
 * is set.
 */
package app.file;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public class FilesKt {
    /**
     * The source is checked first, so a missing source throws NoSuchFileException even if the
     * target exists and overwrite is false. A directory source produces only an empty target
     * directory, and its contents are not copied. On success the target is returned.
     */
    public static final File copyTo(File file, File target, boolean overwrite, int bufferSize) throws IOException,
            IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(target, "target");
        if (file.exists()) {
            if (target.exists()) {
                if (!overwrite) {
                    throw new FileAlreadyExistsException(file, target, "The destination file already exists.");
                } else if (!target.delete()) {
                    throw new FileAlreadyExistsException(file, target, "Tried to overwrite the destination, but failed to delete it.");
                }
            }
            if (!file.isDirectory()) {
                File parentFile = target.getParentFile();
                if (parentFile != null) {
                    // The mkdirs result is ignored; if the parent still cannot be created, opening
                    // the output stream below throws.
                    parentFile.mkdirs();
                }
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(target);
                    try {
                        Intrinsics.checkNotNullParameter(fileInputStream, "<this>");
                        Intrinsics.checkNotNullParameter(fileOutputStream, "out");
                        // Each pass moves up to bufferSize bytes: a 10000-byte file with
                        // bufferSize 8192 reads 8192, then 1808, and then -1 ends the loop.
                        byte[] buffer = new byte[bufferSize];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable error) {
                        // Closes the stream, keeping the pending error as the primary one
                        CloseableKt.closeFinally(fileOutputStream, error);
                        throw error;
                    }
                    // Output is closed before input because its try block is nested inside the
                    // input one.
                    CloseableKt.closeFinally(fileOutputStream, null);
                } catch (Throwable error) {
                    CloseableKt.closeFinally(fileInputStream, error);
                    throw error;
                }
                CloseableKt.closeFinally(fileInputStream, null);
                return target;
            }
            else if (target.mkdirs()) {
                return target;
            } else {
                throw new FileSystemException(file, target, "Failed to create target directory.");
            }
        } else {
            // Mask 2 leaves bit 4 clear, so the reason stays in the message.
            throw new NoSuchFileException(file, null, "The source file doesn't exist.", 2);
        }
    }

    /**
     * Bit 1 of mask replaces the charset argument with Charsets.UTF_8. Reads the whole file into memory
     * in 8192-char chunks.
     */
    public static String readText(File file, Charset charset, int mask) throws IOException, IllegalAccessException,
            InvocationTargetException {
        // The mask is applied before the null check, so with bit 1 set a null charset argument is
        // accepted.
        if ((mask & 1) != 0) {
            charset = Charsets.UTF_8;
        }
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(charset, "charset");
        // The file is opened before the try, so a missing file throws FileNotFoundException with
        // no reader to close.
        InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
        String text;
        try {
            Intrinsics.checkNotNullParameter(inputStreamReader, "<this>");
            StringWriter stringWriter = new StringWriter();
            Intrinsics.checkNotNullParameter(inputStreamReader, "<this>");
            Intrinsics.checkNotNullParameter(stringWriter, "out");
            char[] buffer = new char[8192];
            while (true) {
                int read = inputStreamReader.read(buffer);
                if (read < 0) {
                    break;
                }
                stringWriter.write(buffer, 0, read);
            }
            text = stringWriter.toString();
            Intrinsics.checkNotNullExpressionValue(text, "buffer.toString()");
        } catch (Throwable error) {
            CloseableKt.closeFinally(inputStreamReader, error);
            throw error;
        }
        CloseableKt.closeFinally(inputStreamReader, null);
        return text;
    }

    /**
     * Bit 2 of mask replaces the charset argument with Charsets.UTF_8. Any existing content of the file
     * is replaced.
     */
    public static void writeText(File file, String text, Charset charset, int mask) throws IOException,
            IllegalAccessException, InvocationTargetException {
        // With bit 2 set, a null charset argument is accepted because it is replaced before the
        // check.
        if ((mask & 2) != 0) {
            charset = Charsets.UTF_8;
        }
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(charset, "charset");
        // The whole text is encoded before the file is opened, then written in one write call.
        byte[] bytes = text.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(bytes, "array");
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(bytes);
        } catch (Throwable error) {
            CloseableKt.closeFinally(fileOutputStream, error);
            throw error;
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }
}
