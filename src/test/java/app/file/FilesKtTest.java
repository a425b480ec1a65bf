/*
 * Exercises FilesKt's copy, read and write helpers inside a JUnit temporary folder. The tests
 * expect a null charset to mean UTF-8. They expect copyTo to create missing parent directories and
 * to refuse to overwrite unless its flag is true. They also expect a missing source to raise an
 * error, and a directory to be copied as an empty directory.
 */
package app.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesKtTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesAFileAndReadsAndWritesText() throws Exception {
        File source = new File(tmp.getRoot(), "a.txt");
        FilesKt.writeText(source, "héllo wörld", null, 2);
        File target = new File(tmp.getRoot(), "sub/dir/b.txt");

        // copyTo returns the same File it was given, and it creates sub/dir on the way.
        assertSame(target, FilesKt.copyTo(source, target, false, 4));
        assertEquals("héllo wörld", FilesKt.readText(target, null, 1));
        assertArrayEquals("héllo wörld".getBytes(StandardCharsets.UTF_8), java.nio.file.Files.readAllBytes(target.toPath()));

        FilesKt.writeText(source, "new", StandardCharsets.UTF_16, 0);
        try {
            // The target exists from the first copy and overwrite is false, so this must throw.
            // The caught type is this package's FileAlreadyExistsException, not java.nio.file's,
            // since that one is not imported.
            FilesKt.copyTo(source, target, false, 8192);
            fail();
        } catch (FileAlreadyExistsException e) {
            assertEquals(source + " -> " + target + ": The destination file already exists.", e.getMessage());
        }
        FilesKt.copyTo(source, target, true, 8192);
        // The file was written as UTF-16, so the same charset must be passed to read "new" back.
        assertEquals("new", FilesKt.readText(target, StandardCharsets.UTF_16, 0));
    }

    @Test
    public void missingSourceAndDirectories() throws Exception {
        File missing = new File(tmp.getRoot(), "none");
        try {
            FilesKt.copyTo(missing, new File(tmp.getRoot(), "x"), false, 8192);
            fail();
        } catch (NoSuchFileException e) {
            assertEquals(missing + ": The source file doesn't exist.", e.getMessage());
        }
        File dir = tmp.newFolder("d");
        new File(dir, "inner.txt").createNewFile();
        // Copying a directory creates the target and its parent e, but leaves the entries behind,
        // so inner.txt is not copied.
        File copy = FilesKt.copyTo(dir, new File(tmp.getRoot(), "e/f"), false, 8192);
        assertTrue(copy.isDirectory());
        assertEquals(0, copy.list().length);
    }
}
