/*
 * Marker interface for flags that apply to fields.
 */
package flag;

public interface Field extends Field_meta {}
