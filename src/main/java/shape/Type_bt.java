package shape;

/**
        Adds what the class-file writer asks of a class viewed as a type.
*/
public class Type_bt extends Type_meta {
        public Type_bt(Class raw, type.Class type) { super(raw, type); }

        /**
         * Whether c must be written abstract: it declares an abstract method, or inherits one
         * that neither it, a superclass nor a default method implements. c is the type this
         * shape views.
         */
        public boolean hasAbstractMethods_bt(type.Class c) {
                // A non-empty abstract-method set on this shape is what marks the class abstract
                // for the writer.
                return !shape0_meta().abstractMethods_meta().isEmpty();
        }
}
