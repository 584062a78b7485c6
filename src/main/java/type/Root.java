/*
 * Abstract container of packages that gets its behaviour from Root_bt and Root_meta.
 */
package type;

public abstract class Root extends Root_bt { 
}
