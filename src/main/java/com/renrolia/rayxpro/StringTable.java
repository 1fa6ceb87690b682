/*
 * Loads up to 63 strings from a text stream in which each line lists, separated by commas, the
 * signed byte values of one UTF-8 string. load reads the lines through readLine and stores each
 * decoded string at its line position. getString then returns one by index, or null when the index
 * is out of range or the line was empty or missing, so load must run first.
 */
package com.renrolia.rayxpro;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class StringTable {
	private String[] lines;

	private static String readLine(Reader reader, char[] buffer) {
		String result = null;

		try {
			boolean keepReading = true;
			int length = 0;

			while(keepReading) {
				int ch;
				// Reading stops at a line feed or the end of the stream. An empty line and the end
				// of the stream both give null, and a line longer than 1200 characters ends in the
				// catch, also giving null.
				if((ch = reader.read()) != 10 && ch != -1) {
					// carriage returns are skipped
					if(ch != 13) {
						buffer[length] = (char)ch;
						length++;
					}
				} else {
					keepReading = false;
				}
			}

			if(length != 0) {
				result = new String(buffer, 0, length);
			}
		} catch (Exception e) {
		}

		return result;
	}

	public final String getString(int index) {
		return index >= 0 && index < this.lines.length ? this.lines[index] : null;
	}

	// each line holds comma-separated byte values of a UTF-8 encoded string
	public final boolean load(InputStream stream) {
		boolean loaded = false;
		InputStreamReader reader = new InputStreamReader(stream);
		char[] lineBuffer = new char[1200];
		byte[] bytes = new byte[600];
		this.lines = new String[63];

		try {
			for(int lineIndex = 0; lineIndex < 63; ++lineIndex) {
				String line;
				if((line = readLine(reader, lineBuffer)) != null) {
					int count = 0;
					boolean lastValue = false;
					int comma = -1;

					// For "72,105" the first pass takes "72", which ends before the comma at 2.
					// The second pass moves comma to 2 and takes "105" up to the end, giving "Hi".
					while(!lastValue) {
						if(count > 0) {
							++comma;
							comma = line.indexOf(',', comma);
						}

						int nextComma = line.indexOf(',', comma + 1);
						String value;
						if(nextComma == -1) {
							value = line.substring(comma + 1, line.length());
							lastValue = true;
						} else {
							value = line.substring(comma + 1, nextComma);
						}

						// Byte.parseByte accepts only -128 to 127, and a line holds at most 600
						// values. A bad value throws NumberFormatException, which this method
						// doesn't catch, but finally still closes the reader.
						bytes[count] = Byte.parseByte(value);
						++count;
					}

					byte[] encoded = new byte[count];
					System.arraycopy(bytes, 0, encoded, 0, count);
					this.lines[lineIndex] = new String(encoded, "UTF-8");
				} else {
					this.lines[lineIndex] = null;
				}
			}

			// Reached only after all 63 slots are handled; an IOException, including an
			// unsupported encoding, leaves loaded false.
			loaded = true;
		} catch (IOException e) {
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}

		}

		return loaded;
	}
}
