package ins;

/**
 * The type markers of the instruction layer: ERROR for a failed merge, JAL for the return
 * address a jsr pushes, and the primitive types, all shared with package type.
 */
public interface Constants extends type.Constants {
}
