/*
 * Represents an unqualified member name whose renaming depends on the class that declares it.
 */
package name;

public class Member extends Name {
	public Member(String name) {
		super(name);
	}

	public Member() {
	}

	public Member setBase(String name) {
		return (Member) setName(name);
	}

	@Override
	public String toString() {
		return javaSource();
	}

	public Member replace(Class base, Replace map) {
		// The lookup key is the declaring class after its own replacement, so member rules must be
		// registered under the renamed class.
		Member replacement = map.get(base.replace(map), this);
		if (replacement != this)
			return replacement;
		return (Member) replacement.replace0(map);
	}

	public String javaSource() {
		return javaSource0();
	}
}
