/*
 * Base for instructions that take one operand kind; the kind is fixed at construction and read
 * back through typeInfo().
 */
package ins;

public abstract class SimpleTyped extends Instruction implements Cloneable  {
    private final TypeInfo type;
    
    public SimpleTyped(TypeInfo type) { this.type = type; }
    
    public TypeInfo typeInfo() { return type; }
    
}
