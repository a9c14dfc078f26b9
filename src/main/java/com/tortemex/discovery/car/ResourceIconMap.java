/*
 * Fixed lookup from integer ids to car drawable resources, filled once in the constructor.
 */
package com.tortemex.discovery.car;

import android.util.SparseIntArray;
import com.tortemex.discovery.R;

final class ResourceIconMap extends SparseIntArray {

  /**
   * The 20 keys are all distinct, and insertion order does not matter because SparseIntArray keeps
   * its keys sorted for binary search. get on an absent key returns 0 unless a default is passed,
   * and 0 is not a valid resource id.
   */
  ResourceIconMap() {
    this.put(171, R.drawable.car_youshengxiaoshuo);
    this.put(330, R.drawable.car_fenghuangdujia);
    this.put(173, R.drawable.car_fenghuanghui);
    this.put(329, R.drawable.car_boke);
    this.put(174, R.drawable.car_xinwen);
    this.put(175, R.drawable.car_tanhua);
    this.put(176, R.drawable.car_yule);
    this.put(177, R.drawable.car_yinyue);
    this.put(179, R.drawable.car_xiangshengxiaopin);
    this.put(180, R.drawable.car_pingshuquyi);
    this.put(182, R.drawable.car_wenshijunshi);
    this.put(181, R.drawable.car_qinzi);
    this.put(178, R.drawable.car_qinggan);
    this.put(183, R.drawable.car_caijingkeji);
    this.put(185, R.drawable.car_lvyou);
    this.put(187, R.drawable.car_yueyu);
    this.put(184, R.drawable.car_waiyu);
    this.put(172, R.drawable.car_gongkaike);
    this.put(186, R.drawable.car_shenghuobaike);
    this.put(188, R.drawable.car_uradio);
  }
}
