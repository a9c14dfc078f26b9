/*
 * When the animation it listens to ends, sets the book_off background on the subscribe button,
 * reaching the button through the owning click listener's activity. BookSubscribeClickListener
 * attaches it to the slide-out of the cancel-subscription path.
 */
package com.tortemex.discovery.activity;

import android.animation.Animator;

import com.tortemex.discovery.R;

class BookOnAnimatorListener implements Animator.AnimatorListener {

    final BookSubscribeClickListener owner;

    BookOnAnimatorListener(BookSubscribeClickListener subscribeClickListener) {
        this.owner = subscribeClickListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This runs after the slide-out and before the slide-back, so the button changes while
        // pushed aside.
        this.owner.activity.subscribeButton.setBackgroundResource(R.drawable.book_off);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
