/*
 * Uploads older locally stored lists to the server, guarded by bit flags in the update_value
 * preference. Each run reads the listen history, download and favorite JSON files and the
 * subscribe file from app storage, and for each whose flag is set and which has content it sends a
 * request; otherwise it clears that flag. The update_count preference caps this: once more than
 * five runs have happened, a run resets both prefs to 0 and does nothing else.
 */
package com.tortemex.discovery.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.tortemex.discovery.model.OldDownloadAudio;
import com.tortemex.discovery.model.OldListenHistory;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;

public class UpdateDatabaseIntentService extends IntentService {
    
    public UpdateDatabaseIntentService() {
        super("UpdateDatabaseIntentService");
    }
    
    /**
     * Reads the whole private file in one read sized by available() and decodes it as UTF-8; any
     * failure, such as a missing file, is logged and gives an empty string, which the loaders
     * treat as no data.
     */
    private String readFileContent(String fileName) {
        String content = "";
        FileInputStream inputStream = null;
        try {
            inputStream = openFileInput(fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            content = EncodingUtils.getString(buffer, "UTF-8");  
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return content;
    }
    
    private ArrayList<OldListenHistory> loadListenHistory() {
        String content = readFileContent("history_file");
        if (!TextUtils.isEmpty(content)) {
            return JsonUtils.fromJsonList(content, new ListenHistoryTypeToken(this).getType());
        } else {
            return null;
        }
    }
    
    /**
     * Builds a bracketed id list by appending each audio id with a trailing comma and cutting the
     * last character, so ids 3 and 7 give [3,7]. The list must be non-empty: with none, the cut
     * removes the opening bracket and leaves only ].
     */
    private void uploadListenHistory(ArrayList<OldListenHistory> historyList) {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        
        Iterator<OldListenHistory> iterator = historyList.iterator();
        while (iterator.hasNext()) {
            OldListenHistory history = iterator.next();
            builder.append(history.getAudioid() + ",");
        }
        
        String value = builder.substring(0, builder.length() - 1);
        value += "]";
        
        ApiRequests.requestResourceStat(new HistoryMergeResponseListener(this, historyList),
                new VolleyErrorLogger(this),
                "UpdateDatabaseIntentService",
                value);
    }
    
    private ArrayList<OldDownloadAudio> loadDownloadList() {
        String content = readFileContent("download_file");
        if (!TextUtils.isEmpty(content)) {
            return JsonUtils.fromJsonList(content, new DownloadAudioTypeToken(this).getType());
        } else {
            return null;
        }
    }
    
    /**
     * Same bracketed id list as for history, sent with listeners that receive the original
     * downloads list.
     */
    private void uploadDownloadList(ArrayList<OldDownloadAudio> downloadAudios) {
        
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        
        Iterator<OldDownloadAudio> iterator = downloadAudios.iterator();
        while (iterator.hasNext()) {
            OldDownloadAudio audio = iterator.next();
            builder.append(audio.getAudioid() + ",");
        }
        
        String value = builder.substring(0, builder.length() - 1);
        value += "]";
        
        ApiRequests.requestResourceStat(new DownloadMergeResponseListener(this, downloadAudios),
                new DownloadMergeErrorLogger(this),
                "UpdateDatabaseIntentService",
                value);
    }
    
    private ArrayList<Integer> loadFavoriteList() {
        String content = readFileContent("fav_file");
        if (!TextUtils.isEmpty(content)) {
            return JsonUtils.fromJsonList(content, new IntegerListTypeToken(this).getType());
        } else {
            return null;
        }
    }
    
    /**
     * Here the list holds the ids themselves, so favorites 12 and 40 give [12,40].
     */
    private void uploadFavoriteList(final ArrayList<Integer> favList) {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        
        Iterator<Integer> iterator = favList.iterator();
        while (iterator.hasNext()) {
            Integer value = iterator.next();
            builder.append(value + ",");
        }
        
        String value = builder.substring(0, builder.length() - 1);
        value += "]";
        
        ApiRequests.requestResourceStat(new FavoriteResponseListener(this),
                new FavoriteErrorLogger(this),
                "UpdateDatabaseIntentService",
                value);
    }
    
    /**
     * The subscribe file must hold exactly 1.
     */
    private boolean hasSubscribeFlag() {
        String content = readFileContent("subscribe_file");
        return (!TextUtils.isEmpty(content) && content.equals("1"));
    }
    
    private void syncSubscribe() {
        ApiRequests.requestDeviceName(
        		new ProgramListResponseListener(this),
                null,
                "UpdateDatabaseIntentService");
    }
    
    /**
     * True when any bit of value is set: an update_value of 257 has bits 1 and 256, so flag 16
     * reads as unset.
     */
    private boolean isUpdateFlagSet(int value) {
    	int updateValue = PrefsManager.getInstance().getInt("update_value");
    	return ((updateValue & value) > 0);
    }
    
    /**
     * Clears only the given bits and writes the result back: 273 with flag 16 cleared becomes 257.
     * Package-private, so other classes in this package can call it.
     */
    void clearUpdateFlag(int flagValue) {
    	int updateValue = PrefsManager.getInstance().getInt("update_value");
    	updateValue = updateValue & (~flagValue);
    	PrefsManager.getInstance().putInt("update_value", updateValue);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
        	
        	int updateCount = PrefsManager.getInstance().getInt("update_count");
        	// Runs that find a count of 0 through 5 go ahead, each raising the count first; the
        	// run that finds 6 clears all flags and the count instead, so later runs only clear
        	// flags until something sets them again.
        	if (updateCount > 5) {
        		PrefsManager.getInstance().putInt("update_value", 0);
        		PrefsManager.getInstance().putInt("update_count", 0);
        	} else {
        		updateCount++;
        		PrefsManager.getInstance().putInt("update_count", updateCount);
        		
        		ArrayList<OldListenHistory> listenHistoryList = loadListenHistory();
        		// The file is read even when the flag is off; an empty or missing list clears the
        		// flag so it is not tried again.
        		if (isUpdateFlagSet(1) && (listenHistoryList != null) && (listenHistoryList.size() > 0)) {
        			uploadListenHistory(listenHistoryList);
        		} else {
        			clearUpdateFlag(1);
        		}
        		
        		ArrayList<OldDownloadAudio> downloadAudioList = loadDownloadList();
        		if (isUpdateFlagSet(256) && (downloadAudioList != null) && (downloadAudioList.size() > 0)) {
        			uploadDownloadList(downloadAudioList);
        		} else {
        			clearUpdateFlag(256);
        		}
        		
        		ArrayList<Integer> favList = loadFavoriteList();
        		if (isUpdateFlagSet(16) && (favList != null) && (favList.size() > 0)) {
        			uploadFavoriteList(favList);
        		} else {
        			clearUpdateFlag(16);
        		}
        		
        		// Subscriptions are synced by a device request rather than a file upload.
        		if (isUpdateFlagSet(4096) && hasSubscribeFlag()) {
        			syncSubscribe();
        		} else {
        			clearUpdateFlag(4096);
        		}
        	}
        }
    }

}
