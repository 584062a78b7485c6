/*
 * Merges two arrays by merging their one-dimension-down types and adding the dimension back; an
 * ERROR result, or a non-array other type, falls back to the superclass merge.
 */
package type;

import ins.Machine;

/**
        Arrays in Java.
*/
public class Array extends Array_bt {
        public Array(Type elem, int dim) { super(elem, dim); }
        public Type merge_ins(Type other, Machine machine) {
                if (other instanceof Array) {
                        Type merged = down().merge_ins(((Array) other).down(), machine);
                        if (merged == Constants.ERROR) return super.merge_ins(other, machine);
                        else return merged.up();
                }
                return super.merge_ins(other, machine);
        }
}
