/*
 * Bundles a list of Program entries with a total count and a page number, all fixed at
 * construction.
 */
package com.tortemex.discovery.event;

import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

public class ProgramListHolder {

	public final int total;
	public final ArrayList<Program> programs;

	public final int page;

	public ProgramListHolder(int total, ArrayList<Program> programs, int page) {
		this.total = total;
		this.programs = programs;
		this.page = page;
	}

}
