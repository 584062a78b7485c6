/*
 * Empty base interface of Method; it declares no members.
 */
package flag;

public interface Method_meta {}
