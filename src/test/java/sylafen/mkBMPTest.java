/*
 * Runs mkBMP.main, which writes prueba.bmp to the working directory, and reads back its BMP
 * header. It expects 200 by 200 pixels at 8 bits with a 256-entry table, giving a data offset of
 * 1078 = 14 + 40 + 256 * 4. The file size is 41078 = 1078 + 200 * 200, since 200-byte rows need no
 * padding.
 */
package sylafen;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

public class mkBMPTest {

	@Test
	public void drawsTheGreyRamp() throws Exception {
		File file = new File("prueba.bmp");
		try {
			mkBMP.main(new String[0]);
			ByteBuffer bmp = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
			assertEquals("BM", new String(bmp.array(), 0, 2, "US-ASCII"));
			assertEquals(41078, bmp.getInt(2));
			assertEquals(1078, bmp.getInt(10));
			assertEquals(200, bmp.getInt(18));
			assertEquals(200, bmp.getInt(22));
			assertEquals(8, bmp.getShort(28));
			assertEquals(0x00808080, bmp.getInt(54 + 128 * 4));
			// rows are stored bottom row first, so row y starts at 1078 + (199 - y) * 200
			assertEquals(0, bmp.get(1078 + 199 * 200));
			// This expects table index 13 at x = 10, y = 3.
			assertEquals(10 + 3, bmp.get(1078 + 196 * 200 + 10));
		} finally {
			// Deleted in finally so a failed assertion leaves no file behind.
			file.delete();
		}
	}
}
