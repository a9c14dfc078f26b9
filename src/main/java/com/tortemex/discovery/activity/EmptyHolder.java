package com.tortemex.discovery.activity;

/**
 * Holder type with no fields or methods; it carries no state.
 */
class EmptyHolder {
}
