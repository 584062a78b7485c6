/*
 * Marker interface for flags that apply to initializers.
 */
package flag;

public interface Init extends Init_meta {}
