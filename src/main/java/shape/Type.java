package shape;

/**
        A class shape viewed as a given <tt>type.Class</tt>.
*/
public class Type extends Type_bt {
        /**
         * Pairs a raw class shape with the type it is seen as.
         */
        public Type(Class raw, type.Class type) { super(raw, type); }
}
