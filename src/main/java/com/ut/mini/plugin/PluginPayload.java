package com.ut.mini.plugin;

public abstract class PluginPayload {
	private Object payload;
	
	/**
	 * Should dispatch event to plugin
	 * @param plugin
	 */
	public boolean shouldDispatch(PluginBase plugin) {
		// By default every plugin receives the event.
		return true;
	}

	/**
	 * Plugin should overwrite 'getPayload' to return the specific payload for each plugin, or else, we will use the original payload 
	 * @param plugin
	 * @return
	 */
	public Object getPayload(PluginBase plugin) {
		// Returns null by default, because the private field is never assigned.
		return payload;
	}
}
