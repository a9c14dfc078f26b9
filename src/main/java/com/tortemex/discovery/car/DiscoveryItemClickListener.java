/*
 * Opens CarProgramListActivity for the tapped channel. The channel's id, title, isChild and type
 * from discovery.channels are copied into intent extras under the same names.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {

    final CarDiscovery discovery;

    DiscoveryItemClickListener(CarDiscovery discovery) {
        this.discovery = discovery;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent programList = new Intent(discovery, CarProgramListActivity.class);
        // position indexes discovery.channels directly, so the grid's items must be in the same
        // order as that list.
        programList.putExtra("id", discovery.channels.get(position).id);
        programList.putExtra("title", discovery.channels.get(position).title);
        programList.putExtra("isChild", discovery.channels.get(position).isChild);
        programList.putExtra("type", discovery.channels.get(position).type);
        discovery.startActivity(programList);
    }
}
