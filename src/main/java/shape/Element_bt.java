/*
 * Empty layer between Element_meta and Element that adds no members.
 */
package shape;

public class Element_bt extends Element_meta {

}
