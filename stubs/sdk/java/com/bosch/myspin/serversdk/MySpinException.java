// Stand-in for the Bosch mySPIN server SDK (proprietary, not served by any registry): the checked
// exception its calls declare (the stand-in never throws it).
package com.bosch.myspin.serversdk;

public class MySpinException extends Exception {
}
