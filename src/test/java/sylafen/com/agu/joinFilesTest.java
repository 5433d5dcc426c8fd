/*
 * Checks that joinFiles, given a base path, concatenates the files named base plus a two-digit
 * number plus ".TXT" into one file at the base path itself, keeps going past the gap where part 03
 * is missing, and copies every byte unchanged.
 */
package sylafen.com.agu;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class joinFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void joinsThePartsInOrderAndSkipsTheMissingOne() throws Exception {
		String name = new File(tmp.getRoot(), "BOOK").getPath();
		Files.write(new File(name + "01.TXT").toPath(), "one\r\n".getBytes("ISO-8859-1"));
		Files.write(new File(name + "02.TXT").toPath(), "two\u00e9".getBytes("ISO-8859-1"));
		Files.write(new File(name + "04.TXT").toPath(), "four".getBytes("ISO-8859-1"));
		joinFiles.main(new String[] { name });
		// Comparing ISO-8859-1 bytes shows that the CRLF and the é pass through untouched and that
		// no separator is added between the parts.
		assertArrayEquals("one\r\ntwo\u00e9four".getBytes("ISO-8859-1"), Files.readAllBytes(new File(name).toPath()));
	}
}
