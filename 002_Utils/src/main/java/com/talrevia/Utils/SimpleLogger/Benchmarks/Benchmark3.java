/*
 * Times logger setup and then 1000 iterations in which parsing a non-numeric string fails and the
 * caught exception's string form is logged. The loop time therefore includes throwing and catching
 * an exception per iteration.
 */
package com.talrevia.Utils.SimpleLogger.Benchmarks;

import com.talrevia.Utils.SimpleLogger.Logger;

public class Benchmark3 {

	public static void main(String[] args) {

		long startTime = System.currentTimeMillis();
		int iterations = 1000;
		Logger logger = new Logger.LoggerFactory().config(new Logger.BaseConfig()).build();
		long endTime = System.currentTimeMillis();

		System.out.println("Total time taken for init in benchmark 3 is " + (endTime - startTime) + "MS.");

		startTime = System.currentTimeMillis();

		for (int iter = 1; iter <= iterations; iter++) {
			try {
				// The text always starts with letters, so parseInt throws NumberFormatException on
				// every pass and Log always runs from the catch block.
				Integer.parseInt("Iteration " + iter);
			} catch (Exception e) {
				logger.Log(4, e.toString(), Benchmark3.class);
			}
		}

		endTime = System.currentTimeMillis();

		System.out.println(
				"Total time taken for " + iterations + " iterations in benchmark 3 is " + (endTime - startTime) + "MS.");

		logger.writeLogToFile();
	}
}
