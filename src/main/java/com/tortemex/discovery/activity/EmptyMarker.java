/*
 * Declares a package-private class with no fields or methods.
 */
package com.tortemex.discovery.activity;

class EmptyMarker {
}
