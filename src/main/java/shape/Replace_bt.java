package shape;

/**
        Maps, per <tt>type.Class</tt>, member keys to their replacements.
*/
public class Replace_bt extends Replace_meta {
        /**
         * Only passes construction through to Replace_meta.
         */
        public Replace_bt(Replace orig) { super(orig); }
        public Replace_bt(type.Replace orig) { super(orig); }
        public Replace_bt() { super(); }
}
