/*
 * Declares an empty package-private class with no members.
 */
package com.ut.mini.lifecycle;

class LifecycleStub
{
}
