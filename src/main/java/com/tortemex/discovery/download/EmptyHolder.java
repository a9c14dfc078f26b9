/*
 * A class with no members, visible only inside this package.
 */
package com.tortemex.discovery.download;

class EmptyHolder {
}
