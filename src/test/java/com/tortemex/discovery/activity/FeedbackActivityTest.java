/*
 * Opens the feedback screen the way a user would, from MainActivity's drawer, and checks both of
 * its pages through Robolectric. The FAQ page must list one row per entry of the app_questions
 * array, and each row's answer must come from app_questions_description at the same index. On the
 * conversation page the send button must refuse an empty box with a toast and leave the list
 * alone. Text that is typed and sent must add one row and clear the box. Each test starts from
 * openFromDrawer and idles the main looper after a page change or a send, so queued work reaches
 * the views before they are read.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J23: the feedback screen the Mine drawer's row opens: its FAQ page and the feedback conversation. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The avatar click must come first, because the feedback row is clicked on the same main
     * screen right after it. Screens.follow then builds the activity from the intent that main
     * started.
     */
    private static FeedbackActivity openFromDrawer() {
        MainActivity main = Screens.open(MainActivity.class, Screens.intent(MainActivity.class));
        main.findViewById(R.id.avatar_img).performClick();
        main.findViewById(R.id.my_square_feddback).performClick();
        return Screens.follow(main, FeedbackActivity.class);
    }

    @Test
    public void faqPageListsTheQuestionsWithTheirAnswers() {
        FeedbackActivity feedback = openFromDrawer();
        ((ViewPager) feedback.findViewById(R.id.advpager)).setCurrentItem(1);
        // Runs the work that the page switch queued on the main looper, so questionFragment's view
        // and its list are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) feedback.questionFragment.getView().findViewById(R.id.question_list_new);
        String[] questions = feedback.getResources().getStringArray(R.array.app_questions);
        // Rows map one to one onto the question array, so the row count must equal the array
        // length.
        assertEquals(questions.length, list.getAdapter().getCount());
        assertEquals("如何订阅节目？", list.getAdapter().getItem(0));
        // Builds row 1 on its own and compares its answer with index 1 of the descriptions array,
        // which checks that questions and answers are paired by position.
        TextView answer = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.answer_text);
        assertEquals(feedback.getResources().getStringArray(R.array.app_questions_description)[1], answer.getText().toString());
    }

    @Test
    public void sentFeedbackJoinsTheConversationAndEmptyIsRefused() {
        FeedbackActivity feedback = openFromDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) feedback.suggestFragment.getView().findViewById(R.id.umeng_fb_reply_list);
        EditText input = (EditText) feedback.suggestFragment.getView().findViewById(R.id.umeng_fb_reply_content);
        // The baseline is taken after the idle, so any rows the conversation already loaded are
        // counted before anything is sent.
        int before = list.getAdapter().getCount();

        // The box is still empty here, so the click must only show feedback_input_empty and add no
        // row.
        feedback.suggestFragment.getView().findViewById(R.id.umeng_fb_send_btn).performClick();
        assertEquals(feedback.getString(R.string.feedback_input_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, list.getAdapter().getCount());

        input.setText("The sleep timer could offer 2 hours");
        feedback.suggestFragment.getView().findViewById(R.id.umeng_fb_send_btn).performClick();
        // Lets the send's posted list update land before the count grows from before to before +
        // 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("", input.getText().toString());
    }
}
