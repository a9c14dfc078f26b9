/*
 * Edits one text value and returns it to the caller. launch packs the title, content and maximum
 * length into extras and starts this screen for a result. onCreate restores them and builds a
 * header with a back button and a save action, and saveContent returns the edited text under
 * "key_edit_result" with RESULT_OK before finishing.
 */
package com.tortemex.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortemex.discovery.R;

import java.util.regex.Pattern;

public class TextEditActivity extends BaseActivity {

	private EditText editText;

	private TextView titleView;

	/**
	 * Zero, the default when the extra is missing, means no length filter is installed.
	 */
	int maxLength;

	private String title;

	private final InputFilter lengthFilter = new CharLimitInputFilter(this);

	public static void launch(Activity act, String title, String content, int maxLength, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(act, TextEditActivity.class);
		intent.putExtra("key_title", title);
		intent.putExtra("key_content", content);
		intent.putExtra("key_max_length", maxLength);
		act.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("key_title");
		String content = getIntent().getStringExtra("key_content");
		maxLength = getIntent().getIntExtra("key_max_length", 0);

		// Runs after title is read, because initHeader puts it into the title view.
		initHeader();
		setContentView(R.layout.activity_text_edit);
		editText = (EditText) findViewById(R.id.edittext);
		editText.setText(content);
		if (maxLength != 0) {
			editText.setFilters(new InputFilter[] { lengthFilter });
		}
	}

	/**
	 * @category 保存
	 */
	final void saveContent() {
		if (editText == null) {
			return;
		}
		// The nickname case is recognised by comparing the shown title with this fixed string;
		// only that case gets a toast on empty input.
		boolean isNick = "修改昵称".equals(titleView.getText());
		if (TextUtils.isEmpty(editText.getText())) {
			if (isNick) {
				toastUnlessEmpty("昵称不能少于1个汉字或1个英文字符");
			}
		} else {
			String string = editText.getText().toString();
			// Text made only of whitespace neither saves nor warns, so the screen stays open.
			if (!TextUtils.isEmpty(string.trim())) {
				String nickContentTemp = string.trim();
				// After trimming, every remaining whitespace character is removed too, so " a b\tc
				// " is returned as "abc".
				String nickContent = Pattern.compile("\\s*|\n|\r|\t").matcher(nickContentTemp).replaceAll("");
				Intent intent = new Intent();
				intent.putExtra("key_edit_result", nickContent);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * @category header
	 */
	private void initHeader() {
		View layout = getLayoutInflater().inflate(R.layout.common_header, null);
		attachView(layout);
		titleView = (TextView) layout.findViewById(R.id.text_title);
		titleView.setText(title);
		layout.findViewById(R.id.btn_back).setOnClickListener(new TextEditBackClickListener(this));
		TextView actionView = (TextView) layout.findViewById(R.id.text_action);
		actionView.setText("保存");
		actionView.setOnClickListener(new TextEditConfirmClickListener(this));
	}
}
