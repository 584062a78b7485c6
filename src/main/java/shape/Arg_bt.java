/*
 * Empty layer between Arg_meta and Arg that adds no members.
 */
package shape;

public class Arg_bt extends Arg_meta {

}
