// Stand-in for the Bosch mySPIN server SDK: its vehicle data listener, told when the value of a
// vehicle data key changes.
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.vehicledata.a;

public interface h {
    void a(long key, a data);
}
