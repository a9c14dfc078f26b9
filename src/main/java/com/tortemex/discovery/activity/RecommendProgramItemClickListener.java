/*
 * Opens ProgramDetailActivity for a tapped recommendation, passing the program id, its name and
 * the activity's play record under "key_recordv".
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.model.Program;

class RecommendProgramItemClickListener implements AdapterView.OnItemClickListener {
	final PlayerHostInfoResponseListener owner;

	RecommendProgramItemClickListener(final PlayerHostInfoResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header, so item n maps to recommendPrograms index n - 1; for
		// example, position 3 opens recommendPrograms.get(2). Positions past the end are ignored.
		if (position != 0 && owner.activity.recommendPrograms != null
				&& owner.activity.recommendPrograms.size() != 0
				&& position <= owner.activity.recommendPrograms.size()) {
			Program program = owner.activity.recommendPrograms.get(position - 1);
			if (program != null) {
				String programId = String.valueOf(program.getId());
				Intent intent = new Intent(owner.activity,
						ProgramDetailActivity.class);
				Bundle bundle = new Bundle();
				// setVid3 also changes activity.playRecord itself, so the tapped program id stays
				// on the record after the detail screen opens.
				bundle.putParcelable("key_recordv",
						owner.activity.playRecord);
				owner.activity.playRecord.setVid3(programId);
				intent.putExtras(bundle);

				intent.putExtra("id", programId);
				// String.valueOf turns a null program name into the text "null".
				intent.putExtra("name", String.valueOf(program
						.getProgramName()));
				owner.activity.startActivity(intent);
			}
		}
	}
}
