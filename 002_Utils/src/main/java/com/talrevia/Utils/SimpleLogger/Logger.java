package com.talrevia.Utils.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import com.talrevia.Utils.Misc.ClassTemplates.Builder;

/**
 * Simple in-memory logger: entries are kept until they are written to the log file
 */
public class Logger {
	private final BaseConfig config;
	private final List<String> entries = new ArrayList<>();

	private Logger(BaseConfig config) {
		this.config = config;
	}

	/**
	 * Records one entry in memory
	 * 
	 * @param level   level of the entry
	 * @param message message of the entry
	 * @param source  class the entry comes from
	 */
	public void Log(int level, String message, Class<?> source) {
		// A line looks like "<instant> | 3 | java.lang.Integer | second". Entries only grow,
		// because nothing here removes them.
		entries.add(Instant.now() + " | " + level + " | " + source.getName() + " | " + message);
	}

	/**
	 * Writes every entry recorded so far, one line each, to the config's file,
	 * replacing what the file held
	 * 
	 * @throws UncheckedIOException if the file cannot be written
	 */
	public void writeLogToFile() {
		try {
			// Creates or truncates the file and writes every entry recorded so far, so repeated
			// calls rewrite the whole log instead of appending.
			Files.write(config.logFile.toPath(), entries);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Settings that the logger reads
	 */
	public static class BaseConfig {
		/**
		 * Relative to the working directory; package-private, so only code in this package can
		 * point it elsewhere.
		 */
		File logFile = new File("Log.txt");
	}

	/**
	 * Builds loggers with the config that was last given to a factory
	 */
	public static class LoggerFactory implements Builder<Logger> {
		/**
		 * Static: a config given to any factory applies to every logger built afterwards,
		 * including through buildLogger.
		 */
		private static BaseConfig config = new BaseConfig();

		/**
		 * Keeps the config that the loggers are built with
		 * 
		 * @param config the logger settings
		 * @return this factory
		 */
		public LoggerFactory config(BaseConfig config) {
			LoggerFactory.config = config;
			return this;
		}

		/**
		 * Builds a logger with the config that was given
		 * 
		 * @return new logger
		 */
		public static Logger buildLogger() {
			return new Logger(config);
		}

		@Override
		public Logger build() {
			return buildLogger();
		}
	}
}
