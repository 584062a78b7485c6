package type;

/**
        Bigger than a float.
*/
public class Double_meta extends Primitive {
        /**
         * Java source literal for a zero double.
         */
        public String defaultValue() { return "0.0d"; }
        public String javaSource() { return "double"; }
}
