package flag;

//access levels = anything goes
public interface All_meta extends Class, Field_meta, Method_meta, Method, Field, Class_meta, Init_meta, Init {
}
