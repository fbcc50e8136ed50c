package com.garvalio.util;

import android.util.Log;

import java.io.Writer;

/**
 * Prints what is written to its writer to the error log, one entry per line, each after the
 * title.
 */
public class Print {
	final String title;
	final String separator;
	final StringBuilder line = new StringBuilder();

	public Print(String title, String separator) {
		this.title = title;
		this.separator = separator;
	}

	void print() {
		// An empty line is not logged; flush and close log a partial line.
		if (line.length() > 0)
			Log.e(BaseUtil.TAG, BaseUtil.append(title, " ", line));
		line.setLength(0);
	}

	public Writer getWriter() {
		return new Writer() {
			@Override
			public void write(char[] buf, int off, int len) {
				for (int i = off; i < off + len; i++) {
					line.append(buf[i]);
					// True once the buffer ends with the separator; e.g. with "\n", writing "ab\n"
					// logs title followed by " ab".
					if (line.indexOf(separator, line.length() - separator.length()) >= 0) {
						// The separator itself is not logged.
						line.setLength(line.length() - separator.length());
						print();
					}
				}
			}

			@Override
			public void flush() {
				print();
			}

			@Override
			public void close() {
				print();
			}
		};
	}
}
