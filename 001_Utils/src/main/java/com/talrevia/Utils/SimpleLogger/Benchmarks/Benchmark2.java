/*
 * Uses the same timing harness as the plain-message benchmark, but each of the 1000 iterations
 * first builds a Throwable and logs its message. The loop time therefore also covers creating the
 * Throwable and capturing its stack trace.
 */
package com.talrevia.Utils.SimpleLogger.Benchmarks;

import com.talrevia.Utils.SimpleLogger.Logger;

/**
 * Benchmark for logger logging a message from a Throwable
 */
public class Benchmark2
{
    public static void main(String[] args)
    {
        long start = System.currentTimeMillis();

        // setting up logger
        int iterations = 1000;

        Logger.LoggerFactory factory = new Logger.LoggerFactory();

        factory.config(new Logger.BaseConfig());

        Logger logger = Logger.LoggerFactory.buildLogger();

        long end = System.currentTimeMillis();

        System.out.println("Total time taken for init in benchmark 2 is " + (end - start) + "MS.");

        start = System.currentTimeMillis();

        // loops
        for(int i = 1; i <= iterations; i++)
        {
            // The message is the same text the plain benchmark logs, so any difference in loop
            // time comes from creating the Throwable.
            Throwable throwable = new Throwable("Iteration " + i);

            logger.Log(4, throwable.getMessage(), Benchmark2.class);
        }

        end = System.currentTimeMillis();

        System.out.println("Total time taken for " + iterations + " iterations in benchmark 2 is " + (end - start) + "MS.");

        // Called after timing ends, so file output is not counted.
        logger.writeLogToFile();
    }
}
