/*
 * Empty base interface of ClassMember; it declares no members.
 */
package flag;

public interface ClassMember_meta {}
