/*
 * Empty package-private class with no members or behavior.
 */
package com.tortemex.discovery.activity;

class ReservedActivityStub {
}
