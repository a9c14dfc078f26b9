/*
 * Builds an event by storing the page name, the event id as a decimal string and up to three
 * arguments as properties, then adding the kvs map; a null or empty name or argument is left out.
 */
package com.ut.mini.event;

import android.text.TextUtils;

import com.ut.mini.BaseEvent;

import java.util.Map;

public class PageEvent extends BaseEvent
{
	public PageEvent(String pageName, int nEventId, String arg1, String arg2, String arg3, Map<String, String> kvs){
		if(!TextUtils.isEmpty(pageName)){
			super.setProperty("_field_page", pageName);
		}

		super.setProperty("_field_event_id",nEventId+"");

		if(!TextUtils.isEmpty(arg1)){
			super.setProperty("_field_arg1",arg1);
		}

		if(!TextUtils.isEmpty(arg2)){
			super.setProperty("_field_arg2",arg2);
		}

		if(!TextUtils.isEmpty(arg3)){
			super.setProperty("_field_arg3",arg3);
		}

		super.setProperties(kvs);
	}
}
