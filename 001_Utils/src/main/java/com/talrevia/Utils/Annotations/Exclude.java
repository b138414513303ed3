package com.talrevia.Utils.Annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to exclude any data when performing reflection
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({
        // Allowed on types, fields, locals and parameters; RUNTIME retention keeps it readable
        // through reflection.
        ElementType.TYPE,
        ElementType.FIELD,
        ElementType.LOCAL_VARIABLE,
        ElementType.PARAMETER
})
public @interface Exclude {
}
