package bt;

/**
 * represents a problem in reading a .class file
 */
public class ClassFormatError extends ClassFormatError_bt {
  /**
   * Only forwards to the superclass constructor.
   */
  public ClassFormatError(String msg,plf.Class c) { super(msg,c); }}
