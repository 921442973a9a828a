package chart.engine.core.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a chart method that is a hook run around the library's own drawing and highlighting steps
 * (no processor reads it). The chart library also puts it on parameters.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface HookPoint {
}
