/*
 * Subscribes to or unsubscribes from one program, based on the subscription state captured when
 * its row was bound.
 */
package com.tortemex.discovery.car;

import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.sync.SubscribeManager;

class ProgramFavoriteClickListener implements View.OnClickListener {

  final ProgramListAdapter adapter;
  final boolean isFavorite;
  final Program program;

  ProgramFavoriteClickListener(ProgramListAdapter adapter, boolean isFavorite, Program program) {
    this.adapter = adapter;
    this.isFavorite = isFavorite;
    this.program = program;
  }

  @Override
  public void onClick(View view) {
    if (isFavorite) {
      SubscribeManager.cancelSubscribe(program.getId());
    } else {
      SubscribeManager.subscribe(program);
    }
    // Rebinding makes getView read the new subscription state and attach a fresh listener, so this
    // instance's captured flag is not reused.
    adapter.notifyDataSetChanged();
  }
}
