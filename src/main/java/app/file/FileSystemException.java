/*
 * Base IOException for file operations; its message joins the file, an optional second file and an
 * optional reason.
 */
package app.file;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

public class FileSystemException extends IOException {
    public FileSystemException(File file, File otherFile, String reason) {
        super(buildMessage(file, otherFile, reason));
    }

    /**
     * Null parts are left out: file "a.txt", otherFile "b.txt" and reason "busy" give "a.txt ->
     * b.txt: busy", while a null otherFile gives "a.txt: busy".
     */
    private static String buildMessage(File file, File otherFile, String reason) {
        Intrinsics.checkNotNullParameter(file, "file");
        StringBuilder builder = new StringBuilder(file.toString());
        if (otherFile != null) {
            builder.append(" -> " + otherFile);
        }
        if (reason != null) {
            builder.append(": " + reason);
        }
        String message = builder.toString();
        Intrinsics.checkNotNullExpressionValue(message, "sb.toString()");
        return message;
    }
}
