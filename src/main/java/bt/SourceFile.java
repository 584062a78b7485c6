/*
 * Concrete SourceFile attribute; all behaviour is inherited from SourceFile_bt.
 */
package bt;

public class SourceFile extends SourceFile_bt {}
