/*
 * Shows a list of frequently asked questions. It loads the question and answer string arrays from
 * resources into package-visible fields, then gives this fragment and the inflater to
 * QuestionListAdapter.
 */
package com.tortemex.discovery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortemex.discovery.R;

public class QuestionFragment extends Fragment {

	String[] questions;
	String[] answers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.fragment_custom_content_question, null);
		ListView listView = (ListView) convertView
				.findViewById(R.id.question_list_new);

		// Both arrays are loaded before the adapter is built, so they are already set when it is
		// created.
		questions = getResources().getStringArray(R.array.app_questions);
		answers = getResources().getStringArray(
				R.array.app_questions_description);

		listView.setAdapter(new QuestionListAdapter(this,
				inflater));

		return convertView;
	}
}
