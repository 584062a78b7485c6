/*
 * Empty base interface of PackageMember; it declares no members.
 */
package flag;

public interface PackageMember_meta {}
