/*
 * Orders File objects by last-modified time, newest first, for sorting crash logs.
 */
package com.zalvolor.crash;

import java.io.File;
import java.util.Comparator;

	final class LogFileComparator implements Comparator {
		private final CrashLog crashLog;

		LogFileComparator(CrashLog crashLog) {
			this.crashLog = crashLog;
		}

		@Override
		public int compare(Object a, Object b) {
			 int instruction = 0;
			 // A null on either side compares as equal instead of throwing.
			 if ((a == null) || (b == null)) {
				 return instruction;
			 }
			 long a_time = 0;
			 long b_time = 0;
			 File file1 = (File) a;
			 a_time = file1.lastModified();   //得到最后修改时间
			 File file2 = (File) b;
			 b_time = file2.lastModified();
			 // The comparison is reversed: the later time gets -1, so it sorts earlier.
			 if (a_time > b_time) {
				 instruction = -1;
			 } else if (a_time < b_time) {
				 instruction = 1;
			 } else {
				 instruction = 0;
			 }
			 return instruction;
		}
}
