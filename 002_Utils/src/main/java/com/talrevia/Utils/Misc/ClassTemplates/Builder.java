package com.talrevia.Utils.Misc.ClassTemplates;

/**
 * Generic contract for objects that assemble and hand back a T.
 */
public interface Builder<T> {
	/**
	 * Creates and returns an instance of the class
	 * 
	 * @return new instance of class
	 */
	public T build();
}
