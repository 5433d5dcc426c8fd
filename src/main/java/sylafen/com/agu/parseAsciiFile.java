/*
 * Turns quoted, comma-separated records into a SQL script: the header row names the columns, the
 * script opens with "use GOLDMINE;", and each later record becomes one INSERT INTO contacts
 * statement. main must fill the shared static fields from the header before parseLine and
 * prepareForInsertion use them. titles holds the column names, notas the NOTES index that lets a
 * value span lines, and max the longest value per column, printed at the end.
 */
package sylafen.com.agu;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class parseAsciiFile {

	static int max[];
	static int notas;
	static int company;
	static int key1;
	static int key2;
	static int key3;
	static int key4;
	static int key5;
	static String titles[];

	public static void main(String args[]) {
		try {
			File in = new File(args[0]);
			if (in.exists()) {
				BufferedReader reader = new BufferedReader(new FileReader(in));
				File out = new File(args[1]);
				if (out.exists())
					out.delete();
				BufferedWriter writer = new BufferedWriter(new FileWriter(out));
				// The header must be quoted names separated by commas; StringTokenizer drops empty
				// tokens, so names must be non-empty.
				titles = parseString(reader.readLine());
				max = new int[titles.length];
				for (int i = 0; i < max.length; i++) {
					if (titles[i].equals("E-Mail Address"))
						titles[i] = "EMail";
					else if (titles[i].equals("Web Site"))
						titles[i] = "WebSite";
					if (titles[i].equals("NOTES")) {
						notas = i;
						System.out.println("NOTES es el campo " + notas);
					}
					else if (titles[i].equals("COMPANY")) {
						company = i;
					}
					else if (titles[i].equals("KEY1")) {
						key1 = i;
					}
					else if (titles[i].equals("KEY2")) {
						key2 = i;
					}
					else if (titles[i].equals("KEY3")) {
						key3 = i;
					}
					else if (titles[i].equals("KEY4")) {
						key4 = i;
					}
					else if (titles[i].equals("KEY5")) {
						key5 = i;
					}
					max[i] = 0;
				}
				String s = "use GOLDMINE;\r\n";
				writer.write(s, 0, s.length());
				int entries = 0;
				// entries is incremented before the read that returns null, so the count printed
				// at the end subtracts one.
				while (true) {
					entries++;
					String[] items = parseLine(reader, titles.length);
					if (items == null) {
						break;
					}
					if (titles.length != items.length) {
						System.out.println("Entry " + entries + " is corrupt");
						System.exit(1);
					} else {
						if (entries % 100 == 0)
							System.out.println("Entry " + entries + " is ok");
					}
					s = prepareForInsertion(items);
					writer.write(s, 0, s.length());
				}
				writer.close();
				reader.close();
				System.out.println("Registros procesados: " + (entries - 1));
				for (int i = 0; i < titles.length; i++)
					System.out.println(titles[i] + " " + max[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists only non-empty values, which keeps the column and value lists aligned; a single quote
	 * becomes an acute accent so it cannot close the SQL literal. With titles NAME and EMail and
	 * values O'Hara and empty, the result is INSERT INTO contacts (NAME) values ('O´Hara');
	 * followed by CRLF.
	 */
	static String prepareForInsertion(String[] values) {
		String sql = "INSERT INTO contacts (";
		boolean flag = false;
		for (int i = 0; i < values.length; i++) {
			if (values[i].length() > 0) {
				if (flag)
					sql += ",";
				sql += titles[i];
				flag = true;
			}
		}
		sql += ") values (";
		flag = false;
		for (int i = 0; i < values.length; i++) {
			if (values[i].length() > 0) {
				if (flag)
					sql += ",";
				sql += "'" + values[i].replace('\'', '\u00b4') + "'";
				flag = true;
			}
		}
		sql += ");\r\n";
		return sql;
	}

	/**
	 * An index field left at its default of 0, because the header lacks that name, picks column 0.
	 */
	static String[] select(String[] values) {
		// company
		String[] ret = new String[6];
		ret[0] = values[company];
		// and 5 keys
		ret[1] = values[key1];
		ret[2] = values[key2];
		ret[3] = values[key3];
		ret[4] = values[key4];
		ret[5] = values[key5];
		return ret;
	}

	static String[] parseString(String in) {
		Vector tok = new Vector();
		parseString(in, tok);
		String[] ret = new String[tok.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (String) tok.elementAt(i);
		}
		return ret;
	}

	static void parseString(String in, Vector tok) {
		StringTokenizer st = new StringTokenizer(in, "\"");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			tok.addElement(token);
			if (st.hasMoreTokens()) {
				String coma = st.nextToken();
				if (!",".equals(coma))
					System.out.println("Not Coma Error");
			}
		}
	}

	/**
	 * Reads physical lines until one record of totalItems fields is built; expectCar is 1 inside
	 * quotes and 0 between fields. A quote closes a field only before a comma or at line end,
	 * otherwise it is stored as an apostrophe: the line "a"b","c" gives a'b and c. A null return
	 * makes main stop reading.
	 */
	static String[] parseLine(BufferedReader reader, int totalItems) {
		int items = 0;
		int anyItem = 0;
		Vector tok = new Vector();
		String token = "";
		int expectCar = 0;
		while (items < totalItems) {
			try {
				String line = reader.readLine();
				// A line reading just null is also taken as end of input.
				if (line == null || line.equals("null"))
					return null;
				for (int pos = 0; pos < line.length(); pos++) {
					char c = line.charAt(pos);
					if (c == '\"') {
						if (expectCar == 0) {
							expectCar = 1;
						} else {
							// next char
							if ((pos + 1 < line.length()) && (line.charAt(pos + 1) == ',')) {
								tok.addElement(token);
								items++;
								token = "";
								expectCar = 0;
							} else if (pos + 1 == line.length()) {
								tok.addElement(token);
								items++;
								token = "";
								expectCar = 0;
								if (items != totalItems) {
									for (int i = 0; i < tok.size(); i++)
										System.out.println((String) tok.elementAt(i));
									System.out.println(line);
									System.out.println("\" in EOL");
									return null;
								}
							} else {
								token += "'";
							}
						}
					} else if (expectCar == 1) {
						token += c;
					} else if (expectCar == 0 && c != ',') {
						System.out.println("comma expected in ");
						for (int i = 0; i < tok.size(); i++)
							System.out.println((String) tok.elementAt(i));
						System.out.println(line);
						return null;
					} else
						continue;
				}
				if (tok.size() > totalItems) {
					System.out.println("too many items");
					return null;
				}
				if (tok.size() != totalItems) {
					// The record is still open at line end and items is the index of the field
					// being built, so only the notes field keeps a line break; the next line read
					// continues the same token.
					if (items == notas)
						token += "\r\n"; // line break inside the notes text
					else {
						if (items != totalItems)
							System.out.println("enter in non text field");
					}
				} else {
					String[] ret = new String[tok.size()];
					for (int i = 0; i < ret.length; i++) {
						ret[i] = (String) tok.elementAt(i);
						// max is updated only for complete records.
						max[i] = Math.max(max[i], ret[i].length());
					}
					return ret;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
