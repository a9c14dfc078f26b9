/*
 * Bundles a DemandAudio list with an int count that is set independently of the list size.
 */
package com.tortemex.discovery.model.httpModel;

import com.tortemex.discovery.model.DemandAudio;

import java.util.List;

/**
 * @类描述：节目音频列表返回值
 */
public class ProgramAudioList {

	public int count;
	public List<DemandAudio> list;

}
