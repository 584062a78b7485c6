/*
 * Empty base interface of Init; it declares no members.
 */
package flag;

public interface Init_meta {}
