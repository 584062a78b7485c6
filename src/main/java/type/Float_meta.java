package type;

/**
        Smaller than a double.
*/
public class Float_meta extends Primitive {
        /**
         * Java source literal for a zero float.
         */
        public String defaultValue() { return "0.0f"; }
        public String javaSource() { return "float"; }
}
