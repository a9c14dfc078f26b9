/*
 * Holds a list of Program items together with a separately stored count; the count is set on its
 * own and is not derived from the list.
 */
package com.tortemex.discovery.model;

import java.util.List;

public class Hot {


    private List<Program> programList;

    private int programListCount;

    public List<Program> getProgramList() {
        return programList;
    }


    public int getProgramListCount() {
        return programListCount;
    }


    public void setProgramList(List<Program> programList) {
        this.programList = programList;
    }

    public void setProgramListCount(int programListCount) {
        this.programListCount = programListCount;
    }
}
