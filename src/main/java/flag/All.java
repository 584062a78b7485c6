/*
 * Marker that combines every Class, Field, Method and Init kind, plain and meta.
 */
package flag;

public interface All extends Init, Method_meta, Class_meta, Class, Field, Field_meta, All_meta, Method, Init_meta {}
