/*
 * Toggles the subscription of the activity's program when the subscribe button is clicked, and
 * animates the button to match. If the current user is already subscribed, it cancels. Otherwise
 * it reports a stat event, subscribes and shows the activity's subscribe dialog. Either way the
 * button slides right by its own width over 300 ms and back over another 300 ms, and a listener on
 * the outgoing slide swaps its background at the turn.
 */
package com.tortemex.discovery.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;

class BookSubscribeClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    BookSubscribeClickListener(ProgramDetailBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator headerPageAnimationOn;
        AnimatorSet headerPageAnimatorSetOn;
        ObjectAnimator headerPageAnimationOff;
        ObjectAnimator headerPageAnimationOn2;
        AnimatorSet headerPageAnimatorSetOff;
        // programId is held as a string and parsed on each click, so a non-numeric id throws
        // NumberFormatException here.
        if (SubscribeManager.isSubscribed(UserHelper.getUserId(), Integer.valueOf(this.activity
                .programId)
                .intValue())) {
            SubscribeManager.cancelSubscribe(Integer.valueOf(this.activity.programId).intValue());
            // slide the button out, swap its background, then slide it back in
            int width = this.activity.subscribeButton.getWidth();
            headerPageAnimationOn = ObjectAnimator.ofFloat(
                    this.activity.subscribeButton,
                    "translationX",
                    0.0f,
                    (float) width
            );
            headerPageAnimationOn.setDuration(300);
            // The On, On2 and Off names alias the same few objects. The set plays the slide-out,
            // then the slide-back through after().
            headerPageAnimationOff = headerPageAnimationOn;
            headerPageAnimatorSetOn = new AnimatorSet();
            headerPageAnimatorSetOn.play(headerPageAnimationOff);
            // On the cancel path the background ends up as book_off through
            // BookOnAnimatorListener.
            headerPageAnimationOff.addListener(new BookOnAnimatorListener(this));
            headerPageAnimationOn2 = ObjectAnimator.ofFloat(
                    this.activity.subscribeButton,
                    "translationX",
                    (float) width,
                    0.0f
            );
            headerPageAnimationOn2.setDuration(300);
            headerPageAnimatorSetOff = headerPageAnimatorSetOn;
            headerPageAnimatorSetOff.play(headerPageAnimationOn2).after(headerPageAnimationOff);
            headerPageAnimatorSetOff.start();
            // This return stops the subscribe path below from also running after a cancel.
            return;
        }
        // The stat is reported with a fixed source label before the subscribe call.
        StatReporter.reportSubscribeAlbum("节目详情");
        SubscribeManager.subscribe(this.activity.program);
        this.activity.showSubscribeDialog();
        int width2 = this.activity.subscribeButton.getWidth();
        headerPageAnimationOn = ObjectAnimator.ofFloat(
                this.activity.subscribeButton,
                "translationX",
                0.0f,
                (float) width2
        );
        headerPageAnimationOn.setDuration(300);
        headerPageAnimationOff = headerPageAnimationOn;
        headerPageAnimatorSetOn = new AnimatorSet();
        headerPageAnimatorSetOn.play(headerPageAnimationOff);
        // On the subscribe path the background ends up as book_on through BookOffAnimatorListener,
        // the reverse of the cancel path's naming.
        headerPageAnimationOff.addListener(new BookOffAnimatorListener(this));
        headerPageAnimationOn2 = ObjectAnimator.ofFloat(
                this.activity.subscribeButton,
                "translationX",
                (float) width2,
                0.0f
        );
        headerPageAnimationOn2.setDuration(300);
        headerPageAnimatorSetOff = headerPageAnimatorSetOn;
        headerPageAnimatorSetOff.play(headerPageAnimationOn2).after(headerPageAnimationOff);
        headerPageAnimatorSetOff.start();
    }
}
