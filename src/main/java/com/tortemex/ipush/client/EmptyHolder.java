/*
 * Holds no fields or methods; nothing here gives it any behavior.
 */
package com.tortemex.ipush.client;

class EmptyHolder {
}
