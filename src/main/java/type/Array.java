package type;

import ins.Machine;

/**
        Arrays in Java.
*/
public class Array extends Array_bt {
        public Array(Type elem, int dim) { super(elem, dim); }
        /**
         * Two arrays merge by merging their element types one level down and going back up, e.g.
         * String[] with Integer[] gives Object[] when the elements merge to Object. If that fails,
         * the general merge applies.
         */
        public Type merge_ins(Type other, Machine machine) {
                if (other instanceof Array) {
                        Type down0 = down().merge_ins(((Array) other).down(), machine);
                        if (down0 == Constants.ERROR) return super.merge_ins(other, machine);
                        else return down0.up();
                }
                return super.merge_ins(other, machine);
        }
}
