/*
 * Sends a tap on a category row to a screen chosen by the node's type and isChild string flags.
 * Type "2" opens SpecialActivity, with a RecordV in the intent extras. Otherwise a node with
 * isChild "1" opens the fragment's second-level screen, and any other node opens its program list
 * through ActivityLauncher. Each route is given a RecordV filled with fixed ptype and type values
 * plus the node id. Every tap ends by reporting the node name.
 */
package com.tortemex.discovery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.activity.SpecialActivity;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    CategoryItemClickListener(CategoryFragment fragment){
        this.fragment = fragment;
    }

    final CategoryFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes channelNodes directly, which matches the order in which
        // CategoryChildAdapter draws its rows.
        CategoryFragment.Node node = fragment.channelNodes.get(position);

        // type and isChild are compared with equals called on them, so both must be non-null for
        // any tapped node.
        if (node.type.equals("2")) {
            Intent specialIntent = new Intent(fragment.getActivity(), SpecialActivity.class);
            Bundle specialBundle = new Bundle();
            RecordV specialRecordV = new RecordV();
            specialRecordV.setPtype("ra");
            specialRecordV.setType("style");
            specialRecordV.setVid1("style");
            specialRecordV.setVid2(String.valueOf(node.id));
            specialBundle.putParcelable("key_recordv", specialRecordV);
            specialIntent.putExtras(specialBundle);
            fragment.startActivity(specialIntent);
        } else {
            if(node.isChild.equals("1")){
                RecordV recordV = new RecordV();
                recordV.setPtype("ra");
                recordV.setType("content");
                recordV.setVid1(node.id + "");
                fragment.openSecondActivity(node.name, node.id, node.type,recordV);
            }else {
                RecordV one = new RecordV();
                one.setPtype("ra");
                one.setType("style");
                one.setVid1("style");
                one.setVid2(node.id);
                ActivityLauncher.openProgramList(fragment.getActivity(), node.id, node.name, node.type,one);
            }

        }

        StatReporter.reportFirstCategory(node.name);
    }
}
