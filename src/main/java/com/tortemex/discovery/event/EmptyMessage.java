/*
 * Class with no members; an instance carries nothing beyond its type.
 */
package com.tortemex.discovery.event;

public class EmptyMessage {
}
