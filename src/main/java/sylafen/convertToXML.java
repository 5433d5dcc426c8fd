/*
 * Extracts entries from an HTML page into a text file named after the input path plus ".xml". The
 * page, read as ISO-8859-1, is cut into units at each "<hr>" and each unit into entries at each
 * "<br>". Every entry appends one line "code | name | image URL | link" to the static buffer
 * output, which main saves once at the end. A unit's first entry also supplies the name, found
 * between "</b>" and "</p>", used for its later entries.
 */
package sylafen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class convertToXML {

	static StringBuffer output = new StringBuffer();

	public static void main(String[] args) {
		String path = args[0];
		String inputText = readFile(path);
		if (inputText == null) {
			System.out.println("could not read file " + path);
			System.exit(1);
		}
		String inputTextLowerCase = inputText.toLowerCase();
		int unitsFounded = 0;
		int currentTo = 0;
		int currentUnit = 0;
		// every unit starts at an <hr>; the text before the first one is skipped
		while (((currentTo = inputTextLowerCase.indexOf("<hr>", currentTo + 3)) >= 0)) {
			// The search starts 3 past the last match so the same marker is not found again; each
			// piece runs from one "<hr>" up to the next.
			String currentUnitText = inputText.substring(currentUnit, currentTo);
			currentUnit = currentTo;
			if (unitsFounded > 0) {
				parseUnit(currentUnitText);
			}
			unitsFounded++;
		}
		save(path + ".xml", output.toString());
	}

	public static void parseUnit(String unitText) {
		int currentTo = 0;
		int currentFrom = 0;
		String unitTextLowerCase = unitText.toLowerCase();
		int minifichasFounded = 0;
		String unitName = "";
		while (((currentTo = unitTextLowerCase.indexOf("<br>", currentTo + 3)) >= 0)) {
			String minificha = unitText.substring(currentFrom, currentTo);
			currentFrom = currentTo;
			if (minifichasFounded == 0) {
				unitName = parseUnitWithName(minificha);
			} else {
				parseUnitNoName(minificha, unitName);
			}
			minifichasFounded++;
		}
	}

	public static String parseUnitWithName(String minificha) {
		// Markers are searched in a lower-cased copy, so they match in any case, while substrings
		// are cut from the original text to keep its case.
		String minifichaLowerCase = minificha.toLowerCase();
		String begin = "</b>";
		String end = "</p>";

		int from = minifichaLowerCase.indexOf(begin) + begin.length();
		int to = minifichaLowerCase.indexOf(end, from);

		String currentName = minificha.substring(from, to);
		// Skips the "</p>" and parses the rest as the unit's first entry.
		parseUnitNoName(minificha.substring(to + end.length()), currentName);
		return currentName;
	}

	public static void parseUnitNoName(String minificha, String name) {
		String minifichaLowerCase = minificha.toLowerCase();
		String begin = "window.open('";
		String end = "'";

		int fromLink = minifichaLowerCase.indexOf(begin) + begin.length();
		int toLink = minifichaLowerCase.indexOf(end, fromLink);
		String link = minificha.substring(fromLink, toLink);

		// the code is the part of the link before its fourth underscore
		int fromCodigo = 0;
		int toCodigo = 0;
		// For link a_b_c_d_e.html the searches find underscores at 1, 3, 5 and 7, so codigo is
		// a_b_c_d.
		for (int i = 0; i < 4; i++)
			toCodigo = link.indexOf("_", toCodigo + 1);

		String codigo = link.substring(fromCodigo, toCodigo);
		String begin2 = "<img src=\"";
		String end2 = "\"";
		int from2 = minifichaLowerCase.indexOf(begin2) + begin2.length();
		int to2 = minifichaLowerCase.indexOf(end2, from2);

		String imgUrl = minificha.substring(from2, to2);
		output.append(codigo + " | " + name + " | " + imgUrl + " | " + link + "\n");
	}

	public static String readFile(String path) {

		try {
			File file = new File(path);
			return readInputStream(new FileInputStream(file));
		} catch (IOException e) {
			// A missing or unreadable file yields null, which main reports before exiting with
			// status 1.
			return null;
		}

	}

	/**
	 * Each line is rejoined with "\n" whatever its original ending; ISO-8859-1 maps every byte to
	 * one character.
	 */
	public static String readInputStream(InputStream is) throws IOException {
		InputStreamReader isr = new InputStreamReader(is, "ISO-8859-1");
		BufferedReader br = new BufferedReader(isr);
		StringBuffer ret = new StringBuffer();
		String line;
		do {
			line = br.readLine();
			if (line != null) {
				ret.append(line + "\n");
			}
		} while (line != null);
		isr.close();
		return ret.toString();
	}

	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	public static void delete(String path) {
		if (fileExists(path)) {
			File ft = new File(path);
			ft.delete();
		}
	}

	public static void save(String path, String contents) {
		// Any existing file is removed first; a write failure is reported and not rethrown.
		delete(path);
		File file = new File(path);
		try {
			BufferedWriter wo = new BufferedWriter(new FileWriter(file));
			wo.write(contents, 0, contents.length());
			wo.close();
		} catch (IOException e) {
			System.out.println("could not save file " + path);
			e.printStackTrace();
		}
	}

}
