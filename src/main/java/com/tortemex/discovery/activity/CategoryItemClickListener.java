/*
 * Routes a tap on a category item to the right screen, chosen by the node's type and isChild
 * fields. Each branch builds a RecordV with a ptype, type "content" and the node id in vid1. That
 * record is passed either as a "key_recordv" parcelable in the Intent extras or as a method
 * argument. The click is reported to StatReporter before the branch and again afterwards as a
 * second category.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.fragment.CategoryFragment;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent;
        Intent intent1;
        Bundle bundle;
        RecordV recordv;
        // The list position indexes activity.nodes directly, so nodes must hold the same items in
        // the same order that the adapter shows.
        CategoryFragment.Node node = activity.nodes.get(i);
        StatReporter.reportEvent("Category_Seconde_Click", node.name);
        // Type "2" opens SpecialActivity with ptype "ra" and vid2 "0". Type is checked before
        // isChild, so a type "2" node with children still comes here.
        if (node.type.equals("2")) {
            intent = new Intent(activity, SpecialActivity.class);
            bundle = new Bundle();
            recordv = new RecordV();
            recordv.setPtype("ra");
            recordv.setType("content");
            recordv.setVid1(node.id);
            recordv.setVid2("0");
            bundle.putParcelable("key_recordv", recordv);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (node.type.equals("3")) {
            intent1 = new Intent(activity, LiveActivity.class);
            Bundle bundle1 = new Bundle();
            recordv = new RecordV();
            recordv.setPtype("la");
            recordv.setType("content");
            recordv.setVid1(String.valueOf(node.id));
            recordv.setVid2("0");
            bundle1.putParcelable("key_recordv", recordv);
            intent1.putExtras(bundle1);
            activity.startActivity(intent1);
        } else if (node.isChild.equals("1")) {
            RecordV recordv1 = new RecordV();
            recordv1.setPtype("ra");
            recordv1.setType("content");
            recordv1.setVid1(String.valueOf(node.id));
            activity.openSecondLevel(node.name, node.id, node.type, recordv1);
        } else {
            RecordV recordv2 = new RecordV();
            recordv2.setPtype("ra");
            recordv2.setType("content");
            recordv2.setVid1(String.valueOf(node.id));
            recordv2.setVid2("0");
            ActivityLauncher.openProgramList(activity, node.id, node.name, node.type, recordv2);
        }
        StatReporter.reportSecondCategory(node.name);
    }
}
