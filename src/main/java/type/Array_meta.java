/*
 * Represents an array type as a non-array element type plus a dimension count, so a
 * two-dimensional array is its element with dim 2, never arrays nested in arrays. up and down
 * change the dimension by one, and replace and setElement return copies instead of editing this
 * object.
 */
package type;

/**
        Arrays in Java.
*/
public class Array_meta extends Ref {
        
        public Type elem;
        public Type elem() { return elem; }

        public int dim;
        public int dim() { return dim; }

        /**
                From a specific array element type and dimension make an array.
        */
        public Array_meta(Type elem, int dim) {
                if (elem instanceof Array) throw new Error();
                this.elem = elem;
                this.dim = dim;
        }
        
        /**
         * Any mismatch hands the question to the other type's reverseEquals rather than answering
         * false directly.
         */
        public boolean equals(Type type) {
                if (!(type instanceof Array)) return type.reverseEquals(this);
                Array_meta other = (Array) type;
                if (!super.equals(other)) return type.reverseEquals(this);
                if (dim != other.dim) return type.reverseEquals(this);
                if (!elem.equals(other.elem)) return type.reverseEquals(this);
                return true;
        }
        /**
         * Arrays of equal dimension relate through their elements, e.g. String[] isa Object[] when
         * String isa Object.
         */
        public boolean isa(Type type) {
                if (super.isa(type)) return true;
                // an array is an Object, a Cloneable and a Serializable
                else if (!(type instanceof Array_meta)) return type instanceof Class && java.util.List.of(
                        "java.lang.Object", "java.lang.Cloneable", "java.io.Serializable").contains(((Class) type).name().toString());
                else if (((Array) type).dim != dim) return false;
                else if (!elem.isa(((Array) type).elem)) return false;
                return true;
        }
        public Type copy() { Array_meta result = (Array) super.copy(); result.dim = dim; result.elem = elem.copy(); return result; }
        /**
         * If the superclass replacement already produced a new type it is returned as is;
         * otherwise only the element is replaced, and a copy is made only when the element
         * changed.
         */
        public Type replace(Replace replace) {
                Array_meta result = (Array) super.replace(replace);
                if (result != this) return result;
                Type newElem = result.elem.replace(replace);
                if (result.elem == newElem) return result;
                if (result == this) result = (Array) result.copy();
                result.elem = newElem;
                return result;
        }
        
        public Array up() {
                Array result = (Array) copy();
                result.elem = elem();
                result.dim = dim() + 1;
                return result;
        }
        
        public int hashCode() { return super.hashCode() + dim + elem.hashCode(); }
        /**
         * Dimension 1 yields the bare element type, not an array; dimension 3 yields a dim-2
         * array; zero or less throws an Error.
         */
        public Type down() {
                if (dim <= 0) throw new Error();
                if (dim == 1) return elem();
                Array result = (Array) copy();
                result.elem = elem();
                result.dim = dim() - 1;
                return result;
        }
        public Array setElement(Type elem) {
                if (elem instanceof Array) throw new Error();
                // Setting the same element object returns this unchanged.
                if (elem == this.elem) return (Array) this;
                Array result = (Array) copy();
                result.elem = elem;
                return result;
        }
        
        /**
         * E.g. a boolean element with dim 2 renders as "boolean[][]".
         */
        public String javaSource() {
                String result = "";
                for (int i = 0; i < dim(); i++) result += "[]";
                return elem().javaSource() + result;
        }
        
        /**
         * E.g. dim 2 prints the element followed by "[2]".
         */
        public String toString() {
                return elem().toString() + "[" + dim + "]";
        }
}
