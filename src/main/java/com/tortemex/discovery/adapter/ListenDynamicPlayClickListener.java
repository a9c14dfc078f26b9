/*
 * Play control for one listen-dynamic entry. After logging, it either sends command 102 or 103 to
 * the player, or builds a fresh play list and hands it to the adapter's host. Type 1 entries play
 * their first operator audio alone. Type 2 entries play every downloaded audio of every downloaded
 * program, starting at the entry's first downloaded audio. Before the list is handed over, vid1 to
 * vid3 are written on the adapter's shared record.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;

import java.util.ArrayList;
import java.util.List;

class ListenDynamicPlayClickListener implements View.OnClickListener {
    final ListenDynamicItem item;
    final boolean stop;
    final boolean resume;
    final ListenDynamicAdapter owner;

    ListenDynamicPlayClickListener(ListenDynamicAdapter adapter, ListenDynamicItem item, boolean stop, boolean resume) {
        this.owner = adapter;
        this.item = item;
        this.stop = stop;
        this.resume = resume;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Listendynamic_play", item.getProgramName());

        // stop is checked before resume, so a listener built with both set to true only sends 102.
        if (stop) {//停止播放
            AudioPlayController.sendCommand102();
        } else if (resume) {//继续播放
            AudioPlayController.sendCommand103();
        } else {//从头播放
            ArrayList<Audio> audioList = new ArrayList<>();
            if (item.getType() == 1) {
                // get(0) needs the operator list to hold at least one audio; an empty list throws
                // IndexOutOfBoundsException.
                audioList.add(item.getOperatorAudioList().get(0));//生成单个播放列表
                if (audioList.size() > 0) {
                    //将播放列表重新赋予播放音频
                    PlayList playList = new PlayList(1, audioList, 0);
                    owner.record.setVid1("other");
                    owner.record.setVid2("hpage");
                    owner.record.setVid3(String.valueOf(item.getId()));
                    owner.host.onPlayChange(playList, false, true, owner.record);
                    // After the host takes the list, the first audio's id and program id are sent
                    // as strings to the record command.
                    AudioPlayController.playRecordCommand(String.valueOf(audioList.get(0).getId()), String.valueOf(audioList.get(0).getProgramId()));
                }
            } else if (item.getType() == 2) {
                StatReporter.reportEvent("Listendynamic_dl", item.getProgramName());
                //将所有下载完成的节目加入播放列表
                ArrayList<DownloadProgram> programList = DownloadManager.getDownloadPrograms();
                if (programList != null && programList.size() > 0) {
                    for (DownloadProgram program : programList) {
                        ArrayList<DownloadAudio> programAudios = DownloadManager.getProgramAudios(program.id);
                        if (programAudios != null && programAudios.size() > 0) {
                            for (DownloadAudio audio : programAudios) {
                                if (audio != null) {
                                    audioList.add(audio.demandAudio);
                                }
                            }
                        }
                    }
                }

                List<DownloadAudio> audios = item.getDownloadedAudioList();
                if (audios != null && audios.size() > 0) {
                    DownloadAudio audio = audios.get(0);
                    DemandAudio demandAudio = audio.demandAudio;
                    if (demandAudio != null) {
                        // indexOf uses equals, so playback starts wherever the entry's first
                        // downloaded audio sits in the flattened list. For example, if it is third
                        // of five, playIndex is 2. If it is absent, indexOf gives -1 and nothing
                        // is played.
                        int playIndex = audioList.indexOf(demandAudio);
                        if (playIndex >= 0 && audioList.size() > 0) {
                            //将播放列表重新赋予播放音频
                            PlayList playList = new PlayList(1, audioList, playIndex);
                            owner.record.setVid1("other");
                            owner.record.setVid2("hpage");
                            owner.record.setVid3(String.valueOf(item.getId()));
                            owner.host.onPlayChange(playList, false, true, owner.record);
                        }
                    }
                }

            }
        }
    }
}
