/*
 * Callback that delivers a single Program.
 */
package com.tortemex.discovery.toolbox;

import com.tortemex.discovery.model.Program;

public interface ProgramListener {
	public void onProgram(final Program program);
}
