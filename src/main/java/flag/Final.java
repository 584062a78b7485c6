/*
 * Final flag with jvmcode 16, placed under CONCRETE in the Virtual chain.
 */
package flag;

public class Final extends Final_meta {
	public Final() {}
	public int jvmcode() {
		return 16;
	}

}
