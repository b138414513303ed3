/*
 * Runs the three benchmark mains in turn and checks the shared Log.txt after each one. After every
 * run the file must hold 1000 lines, each ending with level 4, that benchmark's class name and the
 * message for its iteration number. The file is deleted after the test.
 */
package com.talrevia.Utils.SimpleLogger;

import com.talrevia.Utils.SimpleLogger.Benchmarks.Benchmark1;
import com.talrevia.Utils.SimpleLogger.Benchmarks.Benchmark2;
import com.talrevia.Utils.SimpleLogger.Benchmarks.Benchmark3;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs this part's benchmarks, whose loggers are built by the static buildLogger
 */
public class BenchmarksTest
{
    private final File log = new File("Log.txt");

    @After
    public void deleteLog()
    {
        log.delete();
    }

    @Test
    public void benchmarksWriteOneLineAnIteration() throws Exception
    {
        Benchmark1.main(new String[0]);
        assertLog(Benchmark1.class, "Iteration %d");

        Benchmark2.main(new String[0]);
        assertLog(Benchmark2.class, "Iteration %d");

        Benchmark3.main(new String[0]);
        assertLog(Benchmark3.class, "java.lang.NumberFormatException: For input string: \"Iteration %d\"");
    }

    private void assertLog(Class<?> source, String message) throws Exception
    {
        List<String> lines = Files.readAllLines(log.toPath());

        // The count is checked after each run, so each benchmark's output must replace the
        // previous one's rather than add to it.
        assertEquals(1000, lines.size());

        for (int i = 1; i <= 1000; i++)
        {
            // Lines start with a timestamp, so only the tail is compared: for i = 3 it is " | 4 |
            // <class name> | Iteration 3".
            String expected = " | 4 | " + source.getName() + " | " + String.format(message, i);

            assertTrue(lines.get(i - 1), lines.get(i - 1).endsWith(expected));
        }
    }
}
