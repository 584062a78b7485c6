package type;

import java.util.HashMap;
import java.util.Map;

public class Type_bt extends Type_meta {
  /**
   * Maps descriptor character to primitive, e.g. 'I' to INT; each Primitive_bt constructor adds
   * its own primitive.
   */
  public static final Map<Character, Primitive> primitives = new HashMap();
  static {
	// The primitives are built when Constants_meta is initialised, so it must be before any lookup.
	final Object init = Constants_meta.INT;
  }

  /**
   * Parses one whole JVM descriptor or generic signature type; text left over is an error.
   */
  public static Type parseJvmType(final String desc, final Environment e){
	return (Type)parseJvmType(desc, e, new TypeRestEnd_bt());
  }

  /**
   * Parses the type at the front of desc and returns what r makes of it and the unparsed rest.
   * Generic signatures are read as far as the linker needs them: a type variable "TT;" becomes a
   * GJVariable bounded by java.lang.Object (gjReplace_bt later swaps in the declared one), the
   * wildcard "*" and the lower bound "-" give java.lang.Object, and the upper bound "+" gives its
   * bound; an interface bound ":LI;" gives I. Type arguments of an outer class, as in
   * "LOuter<TT;>.Inner;", are dropped.
   */
  public static Object parseJvmType(final String desc, final Environment e, final Type$Rest_bt r){
	if(desc.length()==0) throw new Error("missing type at end of descriptor");
	switch(desc.charAt(0)) {
	case '[':
	  // Each '[' wraps the continuation once, so "[[I" gives an array of an array of int after the
	  // int is parsed.
	  return parseJvmType(desc.substring(1), e, new TypeRestUp_bt(r));
	case 'L':
	  return parseClass_bt(desc, e, r);
	case 'T': {
	  final int end = desc.indexOf(';');
	  if(end==-1) throw new Error("missing ; in \""+desc+"\"");
	  // The name runs up to the first ';': "TT;Ljava/lang/String;" gives T and leaves
	  // "Ljava/lang/String;".
	  final GJVariable v = new GJVariable(desc.substring(1, end), e.findVMClass_bt("java/lang/Object"));
	  return r.doit_bt(v, desc.substring(end+1), e);
	}
	case '*':
	  return r.doit_bt(e.findVMClass_bt("java/lang/Object"), desc.substring(1), e);
	case '+':
	  // The '+' itself adds nothing: "+Ljava/lang/Number;" parses as Number.
	  return parseJvmType(desc.substring(1), e, r);
	case ':':
	  // an interface bound after an empty class bound, as in "<T::Ljava/lang/Comparable<TT;>;>",
	  // is read as the bound
	  return parseJvmType(desc.substring(1), e, r);
	case '-':
	  // the bound is parsed to skip it, and java.lang.Object goes on in its place
	  return parseJvmType(desc.substring(1), e, new Type$Rest_bt(){
		  public Object doit_bt(final Type t, final String remainder, final Environment e0){
			return r.doit_bt(e0.findVMClass_bt("java/lang/Object"), remainder, e0);
		  }
		});
	default:
	  // One letter names a primitive, e.g. 'I' gives INT; a letter not in the table is an error.
	  final Primitive p = primitives.get(new Character(desc.charAt(0)));
	  if(p==null) throw new Error("malformed descriptor \""+desc+"\"");
	  return r.doit_bt(p, desc.substring(1), e);
	}
  }

  /**
   * Parses "Lpkg/Name;" or "Lpkg/Name<args>;", where desc starts with 'L'.
   */
  private static Object parseClass_bt(final String desc, final Environment e, final Type$Rest_bt r){
	int i = 1;
	while(i<desc.length() && desc.charAt(i)!=';' && desc.charAt(i)!='<' && desc.charAt(i)!='.') i++;
	if(i==desc.length()) throw new Error("missing ; in \""+desc+"\"");
	final String name = desc.substring(1, i);
	if(desc.charAt(i)=='.')
	  // an inner class of a plain outer class: "LOuter.Inner;" names Outer$Inner
	  return parseJvmType("L"+name+"$"+desc.substring(i+1), e, r);
	if(desc.charAt(i)==';')
	  return r.doit_bt(e.findVMClass_bt(name), desc.substring(i+1), e);
	// find the '>' that closes these type arguments
	int depth = 0;
	int close = i;
	// depth is 1 at the '<' at i and back to 0 at its matching '>'; without a match close ends at
	// desc.length().
	for(; close<desc.length(); close++) {
	  if(desc.charAt(close)=='<') depth++;
	  else if(desc.charAt(close)=='>' && --depth==0) break;
	}
	if(close+1<desc.length() && desc.charAt(close+1)=='.')
	  // the arguments belong to the outer class and are dropped: "LOuter<TT;>.Inner;" names
	  // Outer$Inner
	  return parseJvmType("L"+name+"$"+desc.substring(close+2), e, r);
	final Class c = e.findVMClass_bt(name);
	// Parsing resumes just after '<', with c and the whole desc passed to the continuation that
	// gets the first argument.
	return parseJvmType(desc.substring(i+1), e, new TypeRestParam_bt(c, desc, r));
  }

  /**
   * The JVM descriptor of this type, e.g. "I" or "Ljava/lang/String;". Primitives, arrays,
   * classes and type variables override it; other types have none.
   */
  public String jvmTypeString_bt(){
	throw new Error("no JVM descriptor for "+this);
  }

  /**
   * The generic signature of this type; it is the descriptor unless type arguments or type
   * variables come in.
   */
  public String gjTypeString_bt(){
	return jvmTypeString_bt();
  }
}
