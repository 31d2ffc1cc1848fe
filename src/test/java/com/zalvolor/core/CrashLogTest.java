/*
 * Tests the crash log writer and its pruning, with external storage marked as mounted so the log
 * directory can be used. One test writes two crashes and reads the single dated file back. The
 * other fills the log and backup directories with 65 dated files and checks which ones
 * getOldLogFiles returns for deletion.
 */
package com.zalvolor.core;

import android.os.Environment;

import com.zalvolor.crash.CrashLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CORE-2: a crash goes into the day's log file; only the newest 60 logs are kept. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	@Test
	public void crashIsAppendedToTheDaysLogWithTheCauseStack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String dir = CrashLog.getLogDir();
		assertTrue(CrashLog.writeLog(dir, new RuntimeException("outer", new IllegalStateException("inner"))));
		assertTrue(CrashLog.writeLog(dir, new RuntimeException("second")));
		File[] logs = new File(dir).listFiles();
		// Both crashes fall on the same day, so they go into one file.
		assertEquals(1, logs.length);
		File log = logs[0];
		assertTrue(log.getName().matches("\\d{4}-\\d{1,2}-\\d{1,2}.log"));
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("-->[outer]"));
		// The cause's exception and message are written too, not only the outer one.
		assertTrue(text.contains("IllegalStateException: inner"));
		assertTrue(text.contains("-->[second]"));
	}

	@Test
	public void onlyTheNewestSixtyLogsAreKeptAcrossLogAndBackup() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File logDir = new File(CrashLog.getLogDir());
		File backupDir = new File(Environment.getExternalStorageDirectory(), CrashLog.backupDir);
		backupDir.mkdirs();
		for (int i = 1; i <= 65; i++) {
			// Odd i go to the log directory and even i to backup, with names unique per i: i=1
			// gives 2020-1-2.log in the log directory with the oldest time, 1,000,000, and i=65
			// gives 2020-3-10.log, the newest. With 65 files and 60 kept, i=1 to 5 are old.
			File f = new File(i % 2 == 0 ? backupDir : logDir, "2020-" + (i / 28 + 1) + "-" + (i % 28 + 1) + ".log");
			f.createNewFile();
			f.setLastModified(1000000L * i);
		}
		File other = new File(logDir, "notes.txt");
		other.createNewFile();
		CrashLog crashLog = new CrashLog();
		List<File> old = crashLog.getOldLogFiles();
		// Five old files out of 66 shows notes.txt is not counted; only the 65 dated logs take
		// part.
		assertEquals(5, old.size());
		CrashLog.deleteFiles(old);
		assertFalse(new File(logDir, "2020-1-2.log").exists());
		assertTrue(new File(logDir, "2020-3-10.log").exists());
		assertTrue(other.exists());
		assertEquals(0, crashLog.getOldLogFiles().size());
	}
}
