/*
 * Marker interface for flags that apply to classes.
 */
package flag;

public interface Class extends Class_meta {}
