package type;

public abstract class Class_bt extends Class_meta {
  protected Class_bt() { super(); }

  /**
   * The internal class name, e.g. "java/lang/Object" or "java/util/Map$Entry"; a class in the
   * anonymous package has no '/'.
   */
  public String jvmClassString_bt(){
	return jvmClassString_bt(name());
  }
  private static String jvmClassString_bt(final name.Class n){
	final String base = n.base().javaSource();
	// A nested class takes its outer class's internal name plus '$', so the package is applied
	// only once, at the outermost class.
	if(n.outer()!=null) return jvmClassString_bt(n.outer())+"$"+base;
	if(n.pkg()==null || n.pkg().equals(name.Package.ANONYMOUS)) return base;
	return n.pkg().javaSource().replace('.', '/')+"/"+base;
  }

  /**
   * The descriptor leaves out the type arguments, e.g. "Ljava/util/List;".
   */
  public String jvmTypeString_bt(){
	return "L"+jvmClassString_bt()+";";
  }

  /**
   * Writes the type arguments in the form that parseJvmType reads, e.g.
   * "Ljava/util/List<Ljava/lang/String;>;".
   */
  public String gjTypeString_bt(){
	if(params.isEmpty()) return jvmTypeString_bt();
	String result = "L"+jvmClassString_bt()+"<";
	// Each argument's signature is appended with no separator, e.g.
	// "Ljava/util/Map<Ljava/lang/String;TV;>;".
	for(Ref param : params) result += param.gjTypeString_bt();
	return result+">;";
  }
}
