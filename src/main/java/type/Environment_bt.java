package type;

/**
 * Adds the lookup of classes by their JVM internal names to Environment_meta.
 */
public class Environment_bt extends Environment_meta {
        /**
         * Finds a class from its slash-separated internal name, e.g. "java/lang/Object". A nested
         * class keeps its '$' form ("a/b/Outer$Inner"); the plf package maps that base name to
         * the nested name (plf.Class_clazz.canonical_clazz), so the class file Outer$Inner.class
         * and the name Inner nested in Outer give one and the same plf.Class.
         */
        public plf.Type findVMClass_bt(String jvmName) {
                // Only '/' becomes '.', so "a/b/Outer$Inner" is looked up as "a.b.Outer$Inner",
                // with '$' kept in the base name.
                return (plf.Type) findClass(new name.Class(jvmName.replace('/', '.')));
        }
}
