package bt;

/**
 * represents a problem in reading a .class file
 */
public class ClassFormatError_bt extends java.lang.Error {
  public final plf.Class clazz;
  /**
   * The class being read is kept so the handler can report which class was malformed.
   */
  public ClassFormatError_bt(String msg,plf.Class c) { super(msg); clazz=c; }
}
