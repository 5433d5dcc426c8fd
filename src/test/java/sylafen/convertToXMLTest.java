/*
 * Checks convertToXML on an HTML page. The output goes to the page path plus ".xml", one line per
 * linked image, as "code | section | image | linked page". The code is the linked name up to its
 * last underscore. The section is the text between the bold heading and </p> after an <hr>. Tags,
 * window.open and both the href and onclick forms should match whatever their case. The second
 * test covers an unreadable page.
 */
package sylafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class convertToXMLTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesOneLinePerEntry() throws Exception {
		File page = tmp.newFile("page.html");
		Files.write(page.toPath(), ("<html>intro<HR><b>Unit</B>Lamps</p>\r\n"
				+ "<a href=\"javascript:window.open('AB_CD_EF_GH_1.htm')\"><IMG SRC=\"a1.jpg\"></a><Br>\n"
				+ "<a onclick=\"Window.Open('AB_CD_EF_XY_2.htm')\"><img src=\"a2.jpg\"><br>tail\n"
				+ "<hr><B>x</b>Chairs</P><a onclick=\"window.open('CH_01_02_03_9.htm')\"><img src=\"c.jpg\"><br>end\n"
				+ "<hr>footer<br><a onclick=\"window.open('NO_NO_NO_NO_0.htm')\"><img src=\"no.jpg\"><br>\n").getBytes("ISO-8859-1"));
		convertToXML.main(new String[] { page.getPath() });
		// The footer section has no bold heading, and its image is expected to produce no line.
		assertEquals("AB_CD_EF_GH | Lamps | a1.jpg | AB_CD_EF_GH_1.htm\n"
				+ "AB_CD_EF_XY | Lamps | a2.jpg | AB_CD_EF_XY_2.htm\n"
				+ "CH_01_02_03 | Chairs | c.jpg | CH_01_02_03_9.htm\n",
				new String(Files.readAllBytes(new File(page.getPath() + ".xml").toPath()), "ISO-8859-1"));
	}

	@Test
	public void aMissingPageIsReportedAsAFailure() throws Exception {
		File page = new File(tmp.getRoot(), "missing.html");
		File shown = tmp.newFile("shown.txt");
		// A separate JVM lets the exit status be checked without ending the test JVM; only its
		// standard output goes to the file.
		Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "sylafen.convertToXML", page.getPath()).redirectOutput(shown).start();
		assertEquals(1, run.waitFor());
		assertEquals("could not read file " + page.getPath() + System.lineSeparator(),
				new String(Files.readAllBytes(shown.toPath())));
		assertFalse(new File(page.getPath() + ".xml").exists());
	}
}
