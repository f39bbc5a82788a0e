/*
 * Shows the files in the kept-videos folder as a newest-first list, with Glide's image of each
 * file and its name. A tapped file plays in MV_VideoPlayActivity, started through the base
 * activity's launcher. loadVideos refills the shared videos list that the adapter reads. It runs
 * at creation and again when the player answers RESULT_OK for PLAY_REQUEST.
 */
package com.elvador.mvplayer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvador.mvplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import app.decoration.BottomSpacingDecoration;
import core.general.common.util.FileUtils;
import core.media.app.base.BaseActivity;

/**
 * "My Creation": the kept videos, newest first. A tap plays one; the player answers RESULT_OK
 * when it deleted the video, and the list is read again.
 */
public class MV_DownloadedVideoActivity extends BaseActivity {
    public static final int PLAY_REQUEST = 1;
    public RecyclerView videoList;
    public ArrayList<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video);
        videoList = findViewById(R.id.rv_videos);
        videoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        videoList.addItemDecoration(new BottomSpacingDecoration(this));
        // The adapter must be set before loadVideos runs, since loadVideos calls
        // notifyDataSetChanged on it.
        videoList.setAdapter(new VideoAdapter());
        loadVideos();
    }

    public void loadVideos() {
        videos.clear();
        // listFiles gives null when the folder doesn't exist or can't be read, and that is treated
        // as no videos.
        File[] files = new File(FileUtils.getKeptPath(this)).listFiles();
        if (files != null) {
            videos.addAll(Arrays.asList(files));
        }
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a puts the latest modification time first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.tv_no_videos).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        videoList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the player, keeps the list as it is.
        if (requestCode == PLAY_REQUEST && resultCode == RESULT_OK) {
            loadVideos();
        }
    }

    public class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {
        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(MV_DownloadedVideoActivity.this)
                    .inflate(R.layout.item_kept_video, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            // The file is final so the click listener below opens the file bound to this row.
            final File video = videos.get(position);
            holder.name.setText(video.getName());
            Glide.with(MV_DownloadedVideoActivity.this).load(video).into(holder.thumbnail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MV_DownloadedVideoActivity.this, MV_VideoPlayActivity.class);
                    intent.putExtra("saved_file_path", video.getAbsolutePath());
                    // The request code routes the player's answer to onActivityResult above.
                    launcher.startForResult(MV_DownloadedVideoActivity.this, intent, PLAY_REQUEST);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;

        public VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_video_thumb);
            name = view.findViewById(R.id.tv_video_name);
        }
    }
}
