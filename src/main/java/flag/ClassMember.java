/*
 * Marker for flags that Flag_meta registers as class-member flags.
 */
package flag;

public interface ClassMember extends ClassMember_meta {}
