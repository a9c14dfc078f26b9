/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tortemex.discovery.fragment;

class EmptyPlaceholder {
}
