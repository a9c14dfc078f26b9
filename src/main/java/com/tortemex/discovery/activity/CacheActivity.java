/*
 * Shows the free space of the current download path, lists the downloaded programmes from
 * DownloadManager as text rows, and deletes them after confirmation. loadPrograms rebuilds the
 * programs list and the adapter rows in the same order, so a row position indexes programs
 * directly. It runs at creation and again after every confirmed delete. A row tap and the
 * clear-all button both go through confirmDelete with an array of programme ids.
 */
package com.tortemex.discovery.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.download.FileStorage;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Cleaning downloads, as the low-storage dialogs of BaseActivity.checkStorage offer it: the free
 * space of the download folder, the downloaded programmes with the space their files take, and
 * deleting one programme's downloads or all of them.
 */
public class CacheActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView freeSpaceText;
    private ListView listView;
    private TextView emptyText;
    /**
     * Holds the programmes in the same order as the list rows. Each loadPrograms call replaces it.
     */
    private ArrayList<DownloadProgram> programs = new ArrayList<DownloadProgram>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache);

        // The back header is inflated by hand and added with attachView. Its back button shares
        // onClick with clear-all.
        View header = LayoutInflater.from(this).inflate(R.layout.actionbar_back, null);
        attachView(header);
        ((TextView) header.findViewById(R.id.actionbar_title)).setText(R.string.cache_title);
        header.findViewById(R.id.actionbar_back).setOnClickListener(this);

        freeSpaceText = (TextView) findViewById(R.id.cache_free_space);
        listView = (ListView) findViewById(R.id.cache_list);
        emptyText = (TextView) findViewById(R.id.cache_empty);
        listView.setOnItemClickListener(this);
        findViewById(R.id.cache_clear_all).setOnClickListener(this);
        loadPrograms();
    }

    /**
     * Lists each downloaded programme with the number of its downloads and the bytes of their
     * files.
     */
    void loadPrograms() {
        // The "current_path" preference picks the folder whose free space is reported.
        String path = PrefsManager.getInstance().getString("current_path");
        freeSpaceText.setText(getString(R.string.storage_free_space,
                DownloadAudioActivity.formatFileSize(FileStorage.getAvailableBytes(path))));
        programs = DownloadManager.getDownloadPrograms();
        ArrayList<String> rows = new ArrayList<String>();
        for (DownloadProgram program : programs) {
            ArrayList<DownloadAudio> audios = DownloadManager.getProgramAudios(program.id);
            long bytes = 0;
            // Sizes come from the files on disk. An audio with a null filename adds nothing, and
            // File.length gives 0 for a missing file. For example, files of 2 MB and 1.5 MB plus
            // one null filename give 3.5 MB, with a count of 3.
            for (DownloadAudio audio : audios) {
                if (audio.filename != null) {
                    bytes += new File(audio.filename).length();
                }
            }
            rows.add(getString(R.string.cache_program_size, program.name, audios.size(),
                    DownloadAudioActivity.formatFileSize(bytes)));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        // An empty list hides the ListView and shows the empty text instead.
        listView.setVisibility(programs.isEmpty() ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(programs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The ids are final because the dialog callback reads them after this method has returned.
     */
    private void confirmDelete(String message, final long[] programIds) {
        new AlertDialog.Builder(this).setMessage(message)
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManager.deletePrograms(CacheActivity.this, programIds);
                        // Reloading after the delete refreshes the free space, the rows and the
                        // programs list together, which keeps row positions in step with programs.
                        loadPrograms();
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cache_clear_all) {
            // With no programmes, clear-all does nothing and shows no dialog.
            if (programs.size() > 0) {
                long[] ids = new long[programs.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = programs.get(i).id;
                }
                confirmDelete(getString(R.string.cache_confirm_delete_all), ids);
            }
        } else {
            // The only other view registered here is the back button, so any other click closes
            // the screen.
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight onto programs because the rows were built from it in order,
        // and the ListView has no header rows.
        DownloadProgram program = programs.get(position);
        confirmDelete(getString(R.string.cache_confirm_delete, program.name), new long[]{program.id});
    }
}
