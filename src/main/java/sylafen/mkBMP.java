/*
 * Writes a 200 by 200 eight-bit image, prueba.bmp, with palette entry i holding i in three bytes
 * and pixel values (x + y) mod 256.
 */
package sylafen;

public class mkBMP {

	public static void main(String[] args) {
		int width = 200;
		int height = 200;
		BMP bmp = new BMP("prueba.bmp", 8, width, height);
		int[] lut = new int[256];
		for (int i = 0; i < lut.length; i++) {
			lut[i] = i + (i << 8) + (i << 16);
		}
		bmp.setLut(lut);
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				bmp.setPixel(j, i, (byte) ((i + j) % 256));
			}
		}
		bmp.save();
	}

}
