// Stand-in for the Bosch mySPIN server SDK: its connection state listener (class c, which the
// decompiler named c_2), told when the phone connects to or disconnects from the car's screen.
package com.bosch.myspin.serversdk;

public interface c_2 {
    void a(boolean connected);
}
