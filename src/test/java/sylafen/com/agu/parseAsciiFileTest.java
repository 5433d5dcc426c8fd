/*
 * Runs parseAsciiFile.main on CSV text written to a temporary file, captures what it prints and
 * compares the SQL script it writes byte for byte. The first CSV line names the columns, and each
 * later record is expected to become one INSERT into contacts. A malformed record ends the
 * conversion: the inserts made before it stay, and the printed count covers only those.
 */
package sylafen.com.agu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class parseAsciiFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File sql;

	/** Runs the program on the given CSV text and returns what it printed. */
	String run(String csv) throws Exception {
		File in = tmp.newFile();
		// The script always has the same name, so a second run in one test overwrites it, and
		// assertScript reads the latest one.
		sql = new File(tmp.getRoot(), "out.sql");
		Files.write(in.toPath(), csv.getBytes("US-ASCII"));
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			parseAsciiFile.main(new String[] { in.getPath(), sql.getPath() });
		} finally {
			// Restored in finally so that a failing run does not leave System.out redirected for
			// later tests.
			System.setOut(console);
		}
		return printed.toString();
	}

	// the script is written in the JVM's default charset, so compare it in that charset
	void assertScript(String expected) throws Exception {
		assertArrayEquals(expected.getBytes(Charset.defaultCharset()), Files.readAllBytes(sql.toPath()));
	}

	@Test
	public void writesOneInsertPerRecord() throws Exception {
		// The cases expected here: the empty e-mail value drops that column from its INSERT, and
		// spaces and hyphens vanish from the column names. A line break inside a value becomes
		// CRLF, and the quote inside O"Brien becomes an acute accent.
		String printed = run("\"Name\",\"E-Mail Address\",\"Web Site\",\"NOTES\"\n"
				+ "\"Ann\",\"\",\"www.a\",\"first\nsecond\"\n"
				+ "\"O\"Brien\",\"b@x\",\"w\",\"n\"\n");
		assertScript("use GOLDMINE;\r\n"
				+ "INSERT INTO contacts (Name,WebSite,NOTES) values ('Ann','www.a','first\r\nsecond');\r\n"
				+ "INSERT INTO contacts (Name,EMail,WebSite,NOTES) values ('O\u00b4Brien','b@x','w','n');\r\n");
		assertTrue(printed, printed.contains("Registros procesados: 2"));
	}

	@Test
	public void aMalformedRecordEndsTheConversion() throws Exception {
		String good = "use GOLDMINE;\r\nINSERT INTO contacts (A,B,C) values ('1','2','3');\r\n";
		// The third record has an x before a quote, which should be reported as "comma expected";
		// the fourth record is never reached.
		String printed = run("\"A\",\"B\",\"C\"\n\"1\",\"2\",\"3\"\n\"4\",x\"5\",\"6\"\n\"7\",\"8\",\"9\"\n");
		assertScript(good);
		assertTrue(printed, printed.contains("comma expected") && printed.contains("Registros procesados: 1"));
		// Here the third record has two fields and ends its line after a closing quote.
		printed = run("\"A\",\"B\",\"C\"\n\"1\",\"2\",\"3\"\n\"4\",\"5\"\n\"6\"\n");
		assertScript(good);
		assertTrue(printed, printed.contains("\" in EOL") && printed.contains("Registros procesados: 1"));
	}
}
