package com.talrevia.Utils.Annotations.Processing.Base;

import java.io.PrintStream;

/**
 * Abstract base class that defines the behavior of Annotation Processor classes
 */
public abstract class BaseAnnotatedClass
{
    /**
     * Subclasses write whatever their processing produces to the given stream.
     */
    public abstract void processAnnotation(PrintStream pr);
}
