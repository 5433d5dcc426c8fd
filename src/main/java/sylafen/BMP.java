package sylafen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An uncompressed Windows bitmap of 8 bits per pixel: a colour table and one table index per
 * pixel, written to its file by save().
 */
public class BMP {

	String fileName;
	int bitsPerPixel;
	int width;
	int height;
	int[] lut = new int[0];
	// one colour-table index per pixel, row by row from the top
	byte[] pixels;

	public BMP(String fileName, int bitsPerPixel, int width, int height) {
		this.fileName = fileName;
		this.bitsPerPixel = bitsPerPixel;
		this.width = width;
		this.height = height;
		pixels = new byte[width * height];
	}

	/**
	 * Each entry is a colour as 0xRRGGBB.
	 */
	public void setLut(int[] lut) {
		this.lut = lut;
	}

	/**
	 * x counts columns from the left, y rows from the top; value is the colour-table index.
	 */
	public void setPixel(int x, int y, byte value) {
		pixels[y * width + x] = value;
	}

	public void save() {
		// every row is padded to a multiple of 4 bytes
		int rowSize = (width * bitsPerPixel + 31) / 32 * 4;
		int offset = 14 + 40 + lut.length * 4;
		int imageSize = rowSize * height;
		ByteBuffer buf = ByteBuffer.allocate(offset + imageSize).order(ByteOrder.LITTLE_ENDIAN);
		// file header
		buf.put((byte) 'B').put((byte) 'M').putInt(offset + imageSize).putInt(0).putInt(offset);
		// info header: no compression, no resolution, all colours of the table used
		buf.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) bitsPerPixel);
		buf.putInt(0).putInt(imageSize).putInt(0).putInt(0).putInt(lut.length).putInt(0);
		// colour table as blue, green, red, 0
		for (int i = 0; i < lut.length; i++) {
			buf.put((byte) lut[i]).put((byte) (lut[i] >> 8)).put((byte) (lut[i] >> 16)).put((byte) 0);
		}
		// rows bottom row first
		for (int y = height - 1; y >= 0; y--) {
			buf.put(pixels, y * width, width);
			buf.position(buf.position() + rowSize - width);
		}
		try {
			OutputStream out = new FileOutputStream(fileName);
			out.write(buf.array());
			out.close();
		} catch (IOException e) {
			System.out.println("could not save file " + fileName);
			e.printStackTrace();
		}
	}

}
