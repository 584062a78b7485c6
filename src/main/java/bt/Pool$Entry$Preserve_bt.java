/*
 * Marker with no members, implemented by the text, numeric, string, class, empty and member-ref
 * entries.
 */
package bt;

public interface Pool$Entry$Preserve_bt {
}
