/*
 * An empty package-private class.
 */
package com.tortemex.discovery.sync;

class ReservedHolder {
	
}
