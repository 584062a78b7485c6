/*
 * Empty layer between NameType_meta and NameType that adds no members.
 */
package shape;

public class NameType_bt extends NameType_meta {

}
