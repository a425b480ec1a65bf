/*
 * Exception that copyTo throws when the destination already exists; checkFile runs inside the
 * super call, so a null file is rejected before the message is built.
 */
package app.file;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileAlreadyExistsException extends FileSystemException {
    // Validates the file before the superclass constructor runs
    static File checkFile(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        return file;
    }

    public FileAlreadyExistsException(File file, File otherFile, String reason) {
        super(checkFile(file), otherFile, reason);
    }
}
