/*
 * Supplies each thread its own yyyy-MM-dd SimpleDateFormat, created lazily on the first get.
 */
package com.tortemex.discovery.toolbox;

import java.text.SimpleDateFormat;

final class DayFormatThreadLocal extends ThreadLocal {

	protected SimpleDateFormat createDayFormat() {		
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	protected Object initialValue() {
		return createDayFormat();
	}

}
