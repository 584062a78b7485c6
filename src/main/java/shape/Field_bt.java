/*
 * Empty layer between Field_meta and Field that adds no members.
 */
package shape;

public class Field_bt extends Field_meta {

}
