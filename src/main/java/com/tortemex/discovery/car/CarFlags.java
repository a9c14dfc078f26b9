/*
 * Process-wide mutable flags; CarMainStatusListener sets isCarModeActive when a status of 2
 * arrives.
 */
package com.tortemex.discovery.car;

public class CarFlags {
  public static boolean isCarConnected = false;
  public static boolean isCarModeActive = false;
}
