/*
 * Empty layer between Class_meta and Class that adds no members.
 */
package shape;

public class Class_bt extends Class_meta {

}
