/*
 * Selector that accepts every member without inspecting it.
 */
package shape;

class Selector$AcceptAll_meta implements Selector {
        public boolean accept(Member member) { return true; }
}
