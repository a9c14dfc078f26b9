/*
 * Keeps a queue of pending upload blocks in one private SharedPreferences file, with one JSON
 * string per block stored under the block's key. Blocks arrive in batches through saveBlocks. They
 * leave one at a time through pollFirstBlock, which reads the whole file, sorts it by numeric key
 * and deletes the entry it returns. A single shared instance does all reads and writes, and
 * pollFirstBlock, saveBlock and saveBlocks synchronize on it.
 */
package com.tortemex.transmission.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tortemex.transmission.upload.UploadBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Block存储类。<br/>
 * 因需要获取Block前进行查询操作，查询结果可能会返回一个很大数量的Block列表，该Block列表我们需要进行存储，在需要上传Block的时候读取最前面的一个。<br/>
 * 如此一来，占用存储就会很大，目前采用的策略是队列形式，每获取一个Block，就删除存储。
 * <p>
 * 使用SharedPreferences
 * </p>
 */
public class TaskStore {
    /**
     * getInstance sets this once, so only the Context from the first call picks which preferences
     * are used.
     */
    public static TaskStore instance = null;

    /**
     * 存储包含sharedPrefs
     */
    private SharedPreferences prefs = null;

    /**
     * 通过Context，获取SharedPreferences
     */
    private TaskStore(Context context) {
        prefs = context.getSharedPreferences("com.tortemex.transmission.sdk.tasks", Context.MODE_PRIVATE);
    }

    /**
     * DCL for singleton
     * <p>
     * 获取实例的时候一定要传context
     * </p>
     *
     * @param context 传进context的原因是因为过后调用SharedPreference是要用
     */
    public static TaskStore getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskStore.class) {
                if (instance == null) {
                    instance = new TaskStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Unlike loadSortedTasks, this keeps every stored entry in map order. Each value is cast to
     * String, so the file must hold only JSON written by saveBlock.
     */
    private List<UploadBlock> loadAllTasks() {
        List<UploadBlock> tasks = new ArrayList<UploadBlock>();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Map<String, ?> blocksStr = prefs.getAll();
        for (String key : blocksStr.keySet()) {
            tasks.add(gson.fromJson((String) blocksStr.get(key), UploadBlock.class));
        }
        return tasks;
    }

    private synchronized void removeTask(UploadBlock block) {
        SharedPreferences.Editor spe = prefs.edit();
        spe.remove(block.getKey());
        spe.commit();
    }

    /**
     * A TreeSet drops any block whose numeric key equals one already added, so duplicate keys give
     * a single entry.
     */
    private TreeSet<UploadBlock> loadSortedTasks() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        TreeSet<UploadBlock> tasks = new TreeSet<UploadBlock>(new BlockIdComparator(this));
        Map<String, ?> blocksStr = prefs.getAll();
        for (String key : blocksStr.keySet()) {
            tasks.add(gson.fromJson((String) blocksStr.get(key), UploadBlock.class));
        }
        return tasks;
    }


    /**
     * 返回第一个Task，并从库中删除
     */
    public synchronized UploadBlock pollFirstBlock() {
        TreeSet<UploadBlock> tasks = loadSortedTasks();
        UploadBlock returnBlock;
        // An empty store returns null and writes nothing.
        if (tasks.size() <= 0) {
            returnBlock = null;
        } else {
            returnBlock = tasks.first();
            // Only the chosen key is removed. commit writes before the method returns, so a later
            // poll cannot hand out the same block.
            removeTask(returnBlock);
        }
        return returnBlock;
    }

    /**
     * 保存Task
     */
    public synchronized void saveBlock(UploadBlock block) {
        SharedPreferences.Editor spe = prefs.edit();
        try {
            String blockStr = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(block);
            spe.putString(block.getKey(), blockStr);
            spe.commit();
        } catch (Throwable e) {
            // Any failure while serializing or storing is printed and swallowed, and the block
            // stays unsaved without the caller knowing.
            e.printStackTrace();
        }
    }

    /**
     * 保存Task
     */
    public synchronized void saveBlocks(List<UploadBlock> blocks) {
        List<UploadBlock> existBlocks = loadAllTasks();
        for (UploadBlock uploadBlock : blocks) {
            if (existBlocks == null || existBlocks.size() <= 0) {
                this.saveBlock(uploadBlock);
            } else {
                // UploadBlock.equals compares only task keys, so contains is true when any stored
                // block belongs to the same task, and then no block of this batch is saved for
                // that task.
                if (!existBlocks.contains(uploadBlock)) {
                    this.saveBlock(uploadBlock);
                }
            }
        }
    }
}
