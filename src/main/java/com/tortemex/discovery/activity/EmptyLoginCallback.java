/*
 * PostListener for LoginActivity whose start and result callbacks both do nothing, so any posted
 * result is discarded.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;

class EmptyLoginCallback implements com.tortemex.discovery.toolbox.PostListener {
   final LoginActivity activity;

   EmptyLoginCallback(LoginActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onResult(Bundle data) {
   }

   @Override
   public void onStart() {
   }
}
