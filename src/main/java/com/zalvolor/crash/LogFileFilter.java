/*
 * Accepts file names of the form year-month-day.log, with a 4-digit year and a 1- or 2-digit month
 * and day.
 */
package com.zalvolor.crash;

import java.io.File;
import java.io.FilenameFilter;

	final class LogFileFilter implements FilenameFilter {
		private final CrashLog crashLog;

		LogFileFilter(CrashLog crashLog) {
			this.crashLog = crashLog;
		}

		@Override
		   public boolean accept(File dir, String name) {
		    return name.matches("\\d{4}-\\d{1,2}-\\d{1,2}.log");
		}
}
