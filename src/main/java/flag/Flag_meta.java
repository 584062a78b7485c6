/*
 * Each flag registers itself in shared Constants_meta lists on construction, chosen by its runtime
 * type: the first match of ClassMember, PackageMember or Class sets the member lists, and anything
 * else counts as a class member; then each of Class, Field, Method and Init adds it to that kind's
 * list.
 */
package flag;

public class Flag_meta implements Constants {
	public Flag_meta() {
		if(this instanceof ClassMember) Constants_meta.CLASSMEMBER_FLAGS0.add((Flag)this);
		else if(this instanceof PackageMember) Constants_meta.PACKAGEMEMBER_FLAGS0.add((Flag)this);
		else if(this instanceof Class) {
			Constants_meta.CLASSMEMBER_FLAGS0.add((Flag)this);
			Constants_meta.PACKAGEMEMBER_FLAGS0.add((Flag)this);
		} else Constants_meta.CLASSMEMBER_FLAGS0.add((Flag)this);
		if(this instanceof Class) Constants_meta.CLASS_FLAGS0.add((Flag)this);
		if(this instanceof Field) Constants_meta.FIELD_FLAGS0.add((Flag)this);
		if(this instanceof Method) Constants_meta.METHOD_FLAGS0.add((Flag)this);
		if(this instanceof Init) Constants_meta.INIT_FLAGS0.add((Flag)this);
	}
	public String toString() {
		String name = getClass().getName();
		// Strips the package prefix, so flag.Public prints as Public.
		return name.substring(name.lastIndexOf('.') + 1, name.length());
	}
	public String javaSource() {
		return "";
	}
}
