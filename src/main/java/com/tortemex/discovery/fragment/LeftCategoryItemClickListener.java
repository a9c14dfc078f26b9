/*
 * Routes a tap on the left category list of a CategoryFragment to the screen that fits the tapped
 * node and records analytics for it. The node is read from the fragment's leftNodes by position.
 * The overflow entry opens CategoryActivity with the fragment's overflowNodes. Type "2" and "3"
 * nodes open SpecialActivity or LiveActivity, and nodes with isChild "1" go through the fragment's
 * openSecondActivity. All others open a program list through ActivityLauncher. Every path except
 * the overflow one logs both a click event and a first-category event.
 */
package com.tortemex.discovery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.CategoryActivity;
import com.tortemex.discovery.activity.LiveActivity;
import com.tortemex.discovery.activity.SpecialActivity;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class LeftCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    LeftCategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into leftNodes, so the adapter must list leftNodes in the
        // same order; a position outside the list throws.
        CategoryFragment.Node node = fragment.leftNodes.get(position);
        // Only the entry at position 15 whose id is "-1" is the overflow entry; a node with id
        // "-1" anywhere else falls through to the type checks below.
        if (position == 15 && node.id.equals("-1")) {
            Intent intent = new Intent(fragment.getActivity(), CategoryActivity.class);
            intent.putExtra("list", fragment.overflowNodes);
            intent.putExtra("name", this.fragment.getResources().getString(R.string.other));
            fragment.getActivity().startActivity(intent);
            // The early return means the overflow tap logs only the first-category event under the
            // localized other label, never the click event below.
            StatReporter.reportFirstCategory(fragment.getResources().getString(R.string.other));
            return;
        }
        StatReporter.reportEvent("Category_First_Click", node.name);
        // Type is checked before isChild, so a type "2" or "3" node opens its own screen even when
        // its isChild is "1".
        if (node.type.equals("2")) {
            Intent intent = new Intent(fragment.getActivity(), SpecialActivity.class);
            Bundle bundle = new Bundle();
            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("content");
            recordV.setVid1(String.valueOf(node.id));
            recordV.setVid2("0");
            bundle.putParcelable("key_recordv", recordV);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else if (node.type.equals("3")) {
            Intent intent = new Intent(fragment.getActivity(), LiveActivity.class);
            Bundle bundle = new Bundle();
            RecordV recordV = new RecordV();
            recordV.setPtype("la");
            recordV.setType("content");
            recordV.setVid1(String.valueOf(node.id));
            recordV.setVid2("0");
            bundle.putParcelable("key_recordv", recordV);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else if (node.isChild.equals("1")) {
            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("content");
            recordV.setVid1(String.valueOf(node.id));
            fragment.openSecondActivity(node.name, node.id, node.type, recordV);
        } else {
            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("content");
            recordV.setVid1(String.valueOf(node.id));
            recordV.setVid2("0");
            ActivityLauncher.openProgramList(fragment.getActivity(), node.id, node.name, node.type, recordV);
        }
        StatReporter.reportFirstCategory(node.name);
    }
}
