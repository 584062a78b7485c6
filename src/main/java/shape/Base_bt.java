/*
 * Empty layer between Base_meta and Base that declares no members.
 */
package shape;

public class Base_bt extends Base_meta {

}
