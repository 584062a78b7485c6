/*
 * Marker interface for flags that apply to methods.
 */
package flag;

public interface Method extends Method_meta {}
