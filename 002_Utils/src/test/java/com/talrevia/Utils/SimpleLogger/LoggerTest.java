/*
 * Tests Logger built through its factory. The three benchmarks must each leave 1000 level-4 lines
 * in Log.txt, two entries must keep their level, source class and order, and writing to a file
 * under a missing folder must throw UncheckedIOException. Log.txt in the working directory is
 * deleted after every test.
 */
package com.talrevia.Utils.SimpleLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.talrevia.Utils.SimpleLogger.Benchmarks.Benchmark1;
import com.talrevia.Utils.SimpleLogger.Benchmarks.Benchmark2;
import com.talrevia.Utils.SimpleLogger.Benchmarks.Benchmark3;

public class LoggerTest {
	private final File log = new File("Log.txt");

	@After
	public void deleteLog() {
		log.delete();
	}

	@Test
	public void benchmarksBuiltByTheFactoryWriteOneLineAnIteration() throws Exception {
		Benchmark1.main(new String[0]);
		assertLog(Benchmark1.class, "Iteration %d");
		Benchmark2.main(new String[0]);
		assertLog(Benchmark2.class, "Iteration %d");
		Benchmark3.main(new String[0]);
		assertLog(Benchmark3.class, "java.lang.NumberFormatException: For input string: \"Iteration %d\"");
	}

	@Test
	public void entriesKeepTheirLevelSourceAndOrder() throws Exception {
		// The factory keeps its config in a static field, so this call also sets the config for
		// later buildLogger calls; a fresh BaseConfig points back to Log.txt.
		Logger logger = new Logger.LoggerFactory().config(new Logger.BaseConfig()).build();
		logger.Log(1, "first", String.class);
		logger.Log(3, "second", Integer.class);
		// Entries reach the file only here, and the write replaces whatever the file held.
		logger.writeLogToFile();
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(2, lines.size());
		// Lines read timestamp | level | class name | message; the timestamp varies, so only the
		// tail is checked.
		assertTrue(lines.get(0).endsWith(" | 1 | java.lang.String | first"));
		assertTrue(lines.get(1).endsWith(" | 3 | java.lang.Integer | second"));
	}

	@Test(expected = UncheckedIOException.class)
	public void writeLogToFileFailsWhenTheFileCannotBeWritten() {
		Logger.BaseConfig config = new Logger.BaseConfig();
		// The missing folder is never created, so Files.write fails and its IOException is
		// rethrown unchecked.
		config.logFile = new File("missing/Log.txt");
		new Logger.LoggerFactory().config(config).build().writeLogToFile();
	}

	private void assertLog(Class<?> source, String message) throws Exception {
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(1000, lines.size());
		for (int i = 1; i <= 1000; i++)
			assertTrue(lines.get(i - 1), lines.get(i - 1).endsWith(" | 4 | " + source.getName() + " | " + String.format(message, i)));
	}
}
