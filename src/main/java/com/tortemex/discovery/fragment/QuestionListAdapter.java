/*
 * Reads both arrays from the fragment on every call instead of copying them, so the rows reflect
 * what the fragment holds at that moment.
 */
package com.tortemex.discovery.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.discovery.R;

/**
 * QuestionFragment's list: one row per question of R.array.app_questions, with the answer of the
 * same index in R.array.app_questions_description.
 */
class QuestionListAdapter extends BaseAdapter {
	final QuestionFragment fragment;
	final LayoutInflater inflater;

	QuestionListAdapter(QuestionFragment fragment, LayoutInflater inflater) {
		this.fragment = fragment;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		// The count comes from questions alone, so answers needs at least as many entries or
		// getView throws ArrayIndexOutOfBoundsException.
		return fragment.questions.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.questions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled row is offered, and both texts are set on every
		// call, so a reused row shows no stale question.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.question_text)).setText(fragment.questions[position]);
		((TextView) convertView.findViewById(R.id.answer_text)).setText(fragment.answers[position]);
		return convertView;
	}
}
