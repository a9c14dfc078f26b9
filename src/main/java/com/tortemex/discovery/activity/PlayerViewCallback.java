/*
 * Load-more callback that forwards each request to the owner's loadMoreComments, which does the
 * comment paging.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.view.OnLoadMoreListener;

class PlayerViewCallback implements OnLoadMoreListener {
        final PlayerActivity owner;

        PlayerViewCallback(PlayerActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onLoadMore() {
            owner.loadMoreComments();
        }
    }
