/*
 * Times logger setup, then 1000 iterations that each cause a parse failure and log the caught
 * exception's text. The loop time covers throwing and catching as well as logging.
 */
package com.talrevia.Utils.SimpleLogger.Benchmarks;

import com.talrevia.Utils.SimpleLogger.Logger;

/**
 * Benchmark for logger logging an error from a parsing error
 */
public class Benchmark3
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

        System.out.println("Total time taken for init in benchmark 3 is " + (end - start) + "MS.");

        start = System.currentTimeMillis();

        // loops
        for(int i = 1; i <= iterations; i++)
        {
            try
            {
                // "Iteration i" is never a valid int, so parseInt throws NumberFormatException on
                // every pass and the catch branch always runs.
                Integer.parseInt("Iteration " + i);
            }
            catch (Exception e)
            {
                // toString gives the exception class name followed by its message, which for i = 3
                // includes the input "Iteration 3".
                logger.Log(4, e.toString(), Benchmark3.class);
            }
        }

        end = System.currentTimeMillis();

        System.out.println("Total time taken for " + iterations + " iterations in benchmark 3 is " + (end - start) + "MS.");

        // Runs after the end timestamp, so file writing stays outside the measured loop time.
        logger.writeLogToFile();
    }
}
