package bt;

/**
 * Dynamically computed constant; laid out as an invokedynamic call site.
 */
class Pool$Entry$Dynamic_bt extends Pool$Entry$InvokeDynamic_bt {
  /**
   * Only the tag differs; reading, writing and replacing are inherited.
   */
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Dynamic;
  }
}
