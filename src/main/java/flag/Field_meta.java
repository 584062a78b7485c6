/*
 * Empty base interface of Field; it declares no members.
 */
package flag;

public interface Field_meta {}
