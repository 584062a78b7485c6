/*
 * Concrete environment; all behaviour comes from the root-list lookups it inherits.
 */
package type;

public class Environment extends Environment_bt {
        
}
