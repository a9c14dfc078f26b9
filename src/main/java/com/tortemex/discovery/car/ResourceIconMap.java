package com.tortemex.discovery.car;

import android.util.SparseIntArray;

/**
 * Maps integer keys to drawable resource ids.
 */
final class ResourceIconMap extends SparseIntArray {

  /**
   * Insertion order is irrelevant, because SparseIntArray keeps its keys sorted. A lookup of an
   * absent key with get returns 0.
   */
  ResourceIconMap() {
    this.put(171, 2130837648);
    this.put(330, 2130837607);
    this.put(173, 2130837608);
    this.put(329, 2130837602);
    this.put(174, 2130837646);
    this.put(175, 2130837641);
    this.put(176, 2130837650);
    this.put(177, 2130837647);
    this.put(179, 2130837645);
    this.put(180, 2130837622);
    this.put(182, 2130837644);
    this.put(181, 2130837635);
    this.put(178, 2130837634);
    this.put(183, 2130837603);
    this.put(185, 2130837612);
    this.put(187, 2130837649);
    this.put(184, 2130837643);
    this.put(172, 2130837609);
    this.put(186, 2130837636);
    this.put(188, 2130837642);
  }
}
