/*
 * Opens a program's detail screen when a row of the program list is tapped. Programs with isYss
 * equal to 1 open ProgramDetailBookActivity, and all others open ProgramDetailActivity. Both get
 * the program id, its name and the fragment's recordV as a parcelable, after recordV's vid3 is set
 * to the id.
 */
package com.tortemex.discovery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.activity.ProgramDetailActivity;
import com.tortemex.discovery.activity.ProgramDetailBookActivity;
import com.tortemex.discovery.model.Program;

class ProgramItemClickListener implements AdapterView.OnItemClickListener {
	final ProgramListFragment programListFragment;

	ProgramItemClickListener(ProgramListFragment programListFragment) {
		this.programListFragment = programListFragment;
	}
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
    	// Position 0 does nothing. Other list positions sit one ahead of the programs index, so
    	// position 3 opens programs.get(2).
    	if(position == 0){
    		return;
    	}
    	if(programListFragment.programs == null || programListFragment.programs.size() == 0){
    		return;
    	}
    	// A position past programs.size() is ignored. Position equal to size maps to the last
    	// program.
    	if(position > programListFragment.programs.size()){
    		return;
    	}
    	Program program = programListFragment.programs.get(position - 1);
    	String id = "";
    	if(program != null){
    		id = String.valueOf(program.getId());
    		// Only the value 1 selects the book detail screen.
    		int i = program.getIsYss();
    		
    		if(i == 1){
    			// 有声书
    			Intent intent = new Intent(programListFragment.getActivity(), ProgramDetailBookActivity.class);
    			intent.putExtra("id", id);
    			intent.putExtra("name", String.valueOf(program.getProgramName()));
    			Bundle mBundle=new Bundle();  
    			// Both branches store recordV under "key_recordv" and then set its vid3 to the
    			// selected id.
    			mBundle.putParcelable("key_recordv", programListFragment.recordV);  
    			programListFragment.recordV.setVid3(id);
    			intent.putExtras(mBundle);
    			programListFragment.startActivity(intent);
    		}else{
    			Intent intent = new Intent(programListFragment.getActivity(), ProgramDetailActivity.class);
    			Bundle mBundle=new Bundle();  
    			mBundle.putParcelable("key_recordv", programListFragment.recordV);  
    			programListFragment.recordV.setVid3(id);
    			intent.putExtras(mBundle);
    			intent.putExtra("id", id);
    			intent.putExtra("name", String.valueOf(program.getProgramName()));
    			programListFragment.startActivity(intent);
    		}
    		
    	}
    }
}
