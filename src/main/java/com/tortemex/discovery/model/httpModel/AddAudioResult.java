/*
 * Carries the id and creation time returned when an audio item is added, and treats equality as a
 * matter of that id alone. A result can therefore match another result, or a DemandAudio whose
 * getId() gives the same number; crTime never takes part.
 */
package com.tortemex.discovery.model.httpModel;

import com.tortemex.discovery.model.DemandAudio;

/**
 * 说明: 添加节目成功返回实体
 */
public class AddAudioResult {

    private int resourceid;
    private int crTime;

    @Override
    public boolean equals(Object o) {
        // boo starts true, and each branch below either keeps it or clears it. For example,
        // resourceid 7 equals a DemandAudio whose getId() returns 7, whatever either crTime holds.
        boolean boo = true;
        if (this == o) {
            boo = true;
        } else if (o == null) {
            boo = false;
        } else if (o instanceof DemandAudio) {
            DemandAudio compareId = (DemandAudio) o;
            if (resourceid != compareId.getId())
                boo = false;
        } else if (o instanceof AddAudioResult) {
            AddAudioResult compareId = (AddAudioResult) o;
            if (resourceid != compareId.resourceid)
                boo = false;
        } else {
            boo = false;
        }
        return boo;
    }

    /**
     * Same as DemandAudio.hashCode, since a DemandAudio with this id is equal to this result.
     */
    @Override
    public int hashCode() {
        // Only resourceid feeds the hash, which fits equals ignoring crTime; for example, id 7
        // hashes to 38.
        return resourceid + 31;
    }

    public int getCrTime() {
        return crTime;
    }

    public int getResourceid() {
        return resourceid;
    }

    public void setCrTime(int crTime) {
        this.crTime = crTime;
    }

    public void setResourceid(int resourceid) {
        this.resourceid = resourceid;
    }
}
