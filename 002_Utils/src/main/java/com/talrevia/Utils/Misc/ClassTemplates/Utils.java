/*
 * Holds static helpers only; construction always throws IllegalAccessError.
 */
package com.talrevia.Utils.Misc.ClassTemplates;

public class Utils {
	private Utils() {
		throw new IllegalAccessError("No instances!");
	}
}
