/*
 * Decides when to ask the user to rate the app. Each start increases a stored counter, and a
 * message is posted on the event bus at a few chosen counts unless the user opted out. A new app
 * version resets both the counter and the opt-out.
 */
package com.tortemex.discovery.toolbox;

import android.support.v4.app.FragmentManager;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.event.EmptyMessage;
import com.tortemex.discovery.fragment.MarketFragment;

import de.greenrobot.event.EventBus;
import io.vov.vitamio.utils.ContextUtils;

public class MarketDialogHelper {

	public static void suppressMarketDialog() {
		PrefsManager.getInstance().putBoolean("key_never_show_market_dialog", true);
	}

	public static void showMarketDialog(final FragmentManager manager) {
		MarketFragment.show(manager);
	}

	public static void countAppStart() {
		// A missing key reads as 0, so the very first start counts as 1.
		long count = PrefsManager.getInstance().getLong("key_app_start_time");
		count++;
		PrefsManager.getInstance().putLong("key_app_start_time", count);

		// The prompt fires only at these exact counts. A count that passes 93 never triggers it
		// again.
		final boolean shouldShow = count == 3 || count == 13 || count == 23 || count == 43 || count == 63 || count == 93;

		if (shouldShow)
			if (!PrefsManager.getInstance().getBoolean("key_never_show_market_dialog", false))
				EventBus.getDefault().post(new EmptyMessage());
	}

	public static void resetMarketDialog() {
		// Should run before countAppStart on startup so that a new version begins counting from
		// zero.
		if (shouldResetOnVersionChange()) {
			PrefsManager.getInstance().putLong("key_app_start_time", 0);
			PrefsManager.getInstance().putBoolean("key_never_show_market_dialog", false);
		}
	}

	// stores the current version code; true if it changed, or on first run when the flag is "1"
	private static boolean shouldResetOnVersionChange() {
		final int VC = ContextUtils.getVersionCode(FMApplication.getInstance());
		// A different stored version code means an update, which is recorded and reported. The
		// same code means no reset.
		if (PrefsManager.getInstance().contains("KEY_VERSION_CODE_FOR_MARKET_DIALOG")) {
			final int oldVC = PrefsManager.getInstance().getInt("KEY_VERSION_CODE_FOR_MARKET_DIALOG");
			if (oldVC != VC) {
				PrefsManager.getInstance().putInt("KEY_VERSION_CODE_FOR_MARKET_DIALOG", VC);
				return true;
			} else
				return false;
		} else {
			PrefsManager.getInstance().putInt("KEY_VERSION_CODE_FOR_MARKET_DIALOG", VC);
			// On first run the version code is only recorded, and a reset happens only when the
			// device flag reads "1".
			return "1".equals(DeviceUtils.getVersionChangeFlag());
		}
	}

}
