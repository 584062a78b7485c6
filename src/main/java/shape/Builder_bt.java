/*
 * Empty layer between Builder_meta and Builder that adds no members.
 */
package shape;

public class Builder_bt extends Builder_meta {

}
