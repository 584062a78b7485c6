/*
 * Empty base interface of Class; it declares no members.
 */
package flag;

public interface Class_meta {
}
