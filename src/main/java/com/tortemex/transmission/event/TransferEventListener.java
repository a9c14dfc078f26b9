package com.tortemex.transmission.event;

/**
 * The EventListener contract under the name the app's upload listener implements.
 */
public interface TransferEventListener extends EventListener {
}
