/*
 * Common interface for looking up one kind of class member by its key.
 */
package shape;

interface ClassLookup<M extends Member> 
{
  M lookup_meta(shape.Class c, Key key);
}
