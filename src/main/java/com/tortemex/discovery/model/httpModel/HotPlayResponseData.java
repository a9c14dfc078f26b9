/*
 * Gathers the five lists of one hot-list response: rank entries, two lists of DemandAudio and two
 * lists of Program. Each field is null until its setter runs, and getters return the stored list
 * itself, so edits made through a getter reach this object.
 */
package com.tortemex.discovery.model.httpModel;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Program;

import java.util.List;

/**
 * 说明：getting Hot list has 5 field
 */
public class HotPlayResponseData {

    private List<RankModel> bkBdList;
    /**
     * hotResourceList and praiseList hold the same element type but are kept separately, and
     * nothing here keeps them disjoint or in step.
     */
    private List<DemandAudio> hotResourceList;
    /**
     * newList and subList likewise both hold Program entries, filled independently.
     */
    private List<Program> newList;
    private List<DemandAudio> praiseList;
    private List<Program> subList;

    public List<RankModel> getBkBdList() {
        return bkBdList;
    }

    public List<DemandAudio> getHotResourceList() {
        return hotResourceList;
    }

    public List<Program> getNewList() {
        return newList;
    }

    public List<DemandAudio> getPraiseList() {
        return praiseList;
    }

    public List<Program> getSubList() {
        return subList;
    }

    public void setBkBdList(List<RankModel> bkBdList) {
        this.bkBdList = bkBdList;
    }

    public void setHotResourceList(List<DemandAudio> hotResourceList) {
        this.hotResourceList = hotResourceList;
    }

    public void setNewList(List<Program> newList) {
        this.newList = newList;
    }

    public void setPraiseList(List<DemandAudio> praiseList) {
        this.praiseList = praiseList;
    }

    public void setSubList(List<Program> subList) {
        this.subList = subList;
    }
}
