package shape;

/**
 * Adds the JVM name and the return-type part of the descriptor to a member.
 */
public class Member_bt extends Member_meta {
  /**
   * The type of a field, the return type of a method, and "V" for an init, which has no name type.
   * Method_bt and Init_bt put the argument list in front.
   */
  public String jvmTypeString_bt() {
    // Tested by identity against EMPTY, so an init never reads a type from its name type.
    if (nameType() == NameType_meta.EMPTY)
      return "V";
    return nameType().type().jvmTypeString_bt();
  }

  public String jvmNameString_bt() {
    return nameType().name().javaSource();
  }
}
