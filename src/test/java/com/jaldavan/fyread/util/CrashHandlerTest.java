/*
 * Checks that an exception escaping a plain thread ends up twice: as a crash log posted to
 * ReaderServer and as one file in PathConfig.errDir. The test counts the server's logs, throws on
 * a new thread, waits for the count to grow, then checks that the report's erroinfo matches the
 * saved file's text. setUp calls AppHost.prepare before each test.
 */
package com.jaldavan.fyread.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.jaldavan.fyread.AppHost;
import com.jaldavan.fyread.FyTestRunner;
import com.jaldavan.fyread.PathConfig;

import readerserver.ReaderServer;

@RunWith(FyTestRunner.class)
public class CrashHandlerTest {

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
	}

	@Test
	public void uncaughtExceptionIsSavedAndReported() throws Exception {
		// Counted first so that the new report is found at index before, even if the server
		// already holds logs from earlier tests.
		int before = ReaderServer.crashLogs().size();
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom in reader");
		});
		thread.start();
		thread.join();
		// The log is not there yet when join returns, so the test waits through AppHost.runUntil,
		// bounded by 5000, and asserts that the condition came true.
		assertTrue(AppHost.runUntil(() -> ReaderServer.crashLogs().size() > before, 5000));
		JSONObject report = new JSONObject(ReaderServer.crashLogs().get(before));
		assertTrue(report.getString("erroinfo").startsWith("java.lang.IllegalStateException: boom in reader"));
		assertEquals("1.0", report.getString("softversion"));
		File[] saved = new File(PathConfig.errDir).listFiles();
		// Exactly one file, so errDir must hold no earlier crash files when the test starts.
		assertEquals(1, saved.length);
		// The file name is fourteen digits followed by .txt.
		assertTrue(saved[0].getName().matches("\\d{14}\\.txt"));
		assertEquals(report.getString("erroinfo"), new String(Files.readAllBytes(saved[0].toPath())));
		// One crash gives exactly one posted log, not duplicates.
		assertEquals(before + 1, ReaderServer.crashLogs().size());
	}
}
