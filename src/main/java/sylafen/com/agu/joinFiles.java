/*
 * Concatenates numbered part files into one: the file named by the first argument is deleted and
 * recreated. The bytes of each part are then appended in order, where a part is named by that
 * argument, a two-digit number from 01 to 64 and ".TXT"; each missing part is reported and
 * skipped.
 */
package sylafen.com.agu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class joinFiles {

	public static void main(String[] args) {
		File finalFile = new File(args[0]);
		if (finalFile.exists()) {
			finalFile.delete();
		}
		try {
			OutputStream out = new FileOutputStream(finalFile);
			for (int i = 1; i < 65; i++) {
				String name = Integer.toString(i);
				// Pads to two digits, so part 7 of output "OUT" is read from "OUT07.TXT".
				while (name.length() < 2)
					name = "0" + name;
				name = args[0] + name + ".TXT";
				File file = new File(name);
				if (file.exists()) {
					InputStream in = new FileInputStream(file);
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf, 0, buf.length)) > 0) {
						out.write(buf, 0, len);
					}
					in.close();
				} else {
					System.out.println(name + " not found");
				}
			}
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String readInputStream(InputStream is) throws IOException {
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		StringBuffer ret = new StringBuffer();
		String line;
		do {
			line = br.readLine();
			if (line != null) {
				ret.append(line + "\n");
			}
		} while (line != null);
		return ret.toString();
	}
}
