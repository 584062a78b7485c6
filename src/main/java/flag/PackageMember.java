/*
 * Marker for flags that Flag_meta registers as package-member flags.
 */
package flag;

public interface PackageMember extends PackageMember_meta {}
