/*
 * Exception for a missing source file; it always drops otherFile from the message, and bit 4 of
 * defaultsMask drops the reason as well.
 */
package app.file;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class NoSuchFileException extends FileSystemException {
    // Validates the file before the superclass constructor runs
    static File checkFile(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        return file;
    }

    public NoSuchFileException(File file, File otherFile, String reason, int defaultsMask) {
        super(checkFile(file), null, (defaultsMask & 4) != 0 ? null : reason);
    }
}
