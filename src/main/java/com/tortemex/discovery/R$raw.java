/*
 * Holds a single int constant, vera, for other code to reference.
 */
package com.tortemex.discovery;

public final class R$raw {
  /**
   * Being a compile-time constant, this value is inlined into callers when they compile.
   */
  public static final int vera=0x7f060000;
}
