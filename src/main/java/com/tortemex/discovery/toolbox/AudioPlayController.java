/*
 * Static helpers that drive AudioPlayService, using the FMApplication instance as context. Simple
 * commands go out as start intents with the action "discovery_action_play_command" and an integer
 * code under "key_play_command". Playing a PlayList or RecordV instead binds with a connection
 * object that acts on the service once and then unbinds. The bind-and-play calls also start the
 * service so it outlives that unbind. The play list and the RecordV are saved as Gson JSON in
 * PrefsManager and rebuilt from the same keys.
 */
package com.tortemex.discovery.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.PlayListDiskCache;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.service.AudioPlayService;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AudioPlayController {

    /**
     * Shared by seekTo and the sendCommand methods; playRecordCommand builds the same action and
     * key by hand, so a change here must be made there too.
     */
    public static Intent createCommandIntent(int command) {
        Intent service = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        service.setAction("discovery_action_play_command");
        Bundle extras = new Bundle();
        extras.putInt("key_play_command", command);
        service.putExtras(extras);
        return service;
    }


    /**
     * Unlike getPlayStatus, this does not null-check the service, so callers must pass a connected
     * one; a missing player or play list gives null.
     */
    public static Audio getCurrentAudio(AudioPlayService audioPlayService) {
        FMMediaPlayer player = audioPlayService.getMediaPlayer();
        PlayList playList = null;
        if (player == null)
            return null;
        playList = player.getPlayList();
        return playList == null ? null : playList.getPlayAudio();
    }


    /**
     * Starting the service, not only binding it, keeps it alive after the one-shot connections
     * unbind, because a service that is only bound is destroyed when its last client unbinds.
     */
    public static void startPlayService() {

        FMApplication application = FMApplication.getInstance();
        Intent intent = new Intent(application, AudioPlayService.class);
        application.startService(intent);
    }

    /**
     * bindService returns before the connection runs, so the list starts playing asynchronously,
     * possibly after this method has returned.
     */
    public static void bindAndPlay(PlayList playList) {
        ServiceConnection connection = new PlayListConnection(playList);
        Intent intent = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        FMApplication.getInstance().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        startPlayService();
    }

    /**
     * The connection chooses between playing the record, resuming, or replacing the list, based on
     * the player's state; playList may be null to act on the record alone.
     */
    public static void bindAndPlayRecord(PlayList playList, RecordV recordV) {
        ServiceConnection connection = new PlayRecordConnection(playList, recordV);
        Intent intent = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        FMApplication.getInstance().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        startPlayService();
    }

    /**
     * A null record is ignored, leaving any earlier cache under "recordv_cache" in place.
     */
    public static void saveRecordV(RecordV recordV) {
        if (recordV != null) {
            String cacheString = new Gson().toJson(recordV);
            PrefsManager.getInstance().putString("recordv_cache", cacheString);
        }
    }

    public static void bindPlayStatus(AudioCallback audioCallback) {
        ServiceConnection connection = new CurrentAudioServiceConnection(audioCallback);
        Intent intent = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        FMApplication.getInstance().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void bindAudioCallback(PlayStatusCallback audioCallback) {
        ServiceConnection connection = new PlayStatusServiceConnection(audioCallback);
        Intent intent = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        FMApplication.getInstance().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Command 108 carries the video id as "rid" and the camera id as "pid".
     */
    public static void playRecordCommand(String videoId, String cameraId) {
        Intent command = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        command.setAction("discovery_action_play_command");
        Bundle extras = new Bundle();
        extras.putInt("key_play_command", 108);
        extras.putString("rid", videoId);
        extras.putString("pid", cameraId);
        command.putExtras(extras);
        FMApplication.getInstance().startService(command);
    }

    /**
     * A missing service or player reports 0, which is the same value a live player can return.
     */
    public static int getPlayStatus(AudioPlayService audioPlayService) {
        if (audioPlayService != null) {
            FMMediaPlayer player = audioPlayService.getMediaPlayer();
            if (player != null)
                return player.getPlayStatus();
        }
        return 0;
    }

    public static void sendCommand102() {
        Intent command = createCommandIntent(102);
        FMApplication.getInstance().startService(command);
    }

    public static void seekTo(int position) {
        Intent command = createCommandIntent(107);
        command.putExtra("key_seek_position", position);
        FMApplication.getInstance().startService(command);
    }

    /**
     * Type, index and the audio list (as a JSON tree) are stored together because loadPlayList
     * picks the list's element type from the saved type.
     */
    public static void savePlayList(PlayList playList) {
        if (playList != null) {
            Gson gson = new Gson();
            PlayListDiskCache playListDiskCache = new PlayListDiskCache();
            playListDiskCache.setPlayType(playList.getPlayType());
            playListDiskCache.setPlayIndex(playList.getPlayIndex());
            playListDiskCache.setAudiolist(gson.toJsonTree(playList.getPlayList()));
            String cacheString = gson.toJson(playListDiskCache);
            PrefsManager.getInstance().putString("play_list_cache", cacheString);
        }
    }

    public static void sendCommand104() {
        Intent command = createCommandIntent(104);
        FMApplication.getInstance().startService(command);
    }

    public static void sendCommand103() {
        Intent command = createCommandIntent(103);
        FMApplication.getInstance().startService(command);
    }

    public static void sendCommand105() {
        Intent command = createCommandIntent(105);
        FMApplication.getInstance().startService(command);
    }

    public static void sendCommand106() {
        Intent command = createCommandIntent(106);
        FMApplication.getInstance().startService(command);
    }

    /**
     * Each step that comes up empty returns null: no cached string, a null cache object, no audio
     * list, or a list JsonUtils can't parse. For a saved type 1, index 2 and three audios, the
     * result is new PlayList(1, those three, 2).
     */
    public static PlayList loadPlayList() {

        String playListCacheString = PrefsManager.getInstance().getString("play_list_cache");
        if (TextUtils.isEmpty(playListCacheString))
            return null;
        Gson gson = new Gson();
        PlayListDiskCache playListDiskCache = gson.fromJson(playListCacheString, PlayListDiskCache.class);
        if (playListDiskCache == null)
            return null;
        JsonElement audiolist = playListDiskCache.getAudiolist();
        if (audiolist == null)
            return null;

        ArrayList<Audio> listList = new ArrayList<>();
        // The list's element type depends on the saved play type: type 1 (on demand) uses
        // DemandAudioListTypeToken, every other type (2, live) uses LiveAudioListTypeToken.
        if (playListDiskCache.getPlayType() == 1) {
            Type type = new DemandAudioListTypeToken().getType();
            ArrayList<Audio> list = JsonUtils.fromJsonList(audiolist.toString(), type);
            if (list == null)
                return null;
            listList.addAll(list);
        } else {
            Type type = new LiveAudioListTypeToken().getType();
            ArrayList<Audio> list = JsonUtils.fromJsonList(audiolist.toString(), type);
            if (list == null)
                return null;
            listList.addAll(list);
        }
        return new PlayList(playListDiskCache.getPlayType(), listList, playListDiskCache.getPlayIndex());
    }

    public static RecordV loadRecordV() {
        String recordVCacheString = PrefsManager.getInstance().getString("recordv_cache");
        if (TextUtils.isEmpty(recordVCacheString)) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(recordVCacheString, RecordV.class);

    }

    /**
     * Only ends the started state; clients that are still bound keep the service alive until they
     * unbind.
     */
    public static void stopPlayService() {
        FMApplication application = FMApplication.getInstance();
        Intent intent = new Intent(application, AudioPlayService.class);
        application.stopService(intent);
    }
}
