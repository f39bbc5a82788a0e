/*
 * Lists the device's music from MediaStore, lets the user pick a song and a start second on a seek
 * bar, and returns both to the caller. songs and durations are filled in the same loop, so one
 * index names a song and its length in both. A tap sets the seek bar's range from that length, and
 * startTime formats the bar's value for both the label and the result.
 */
package com.elvador.mvplayer.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvador.mvplayer.R;
import com.elvador.mvplayer.modalclass.AudioClass;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The songs on the device's music storage. A song and a start point picked here go back as
 * "audio_path" (the wrapped AudioClass) and "start_time" ("HH:MM:SS", as ffmpeg's -ss takes it).
 * The start point leaves room for the video's length (the "DURATION" extra, in seconds) when the
 * song's length is known.
 */
public class MV_AudioListActivity extends AppCompatActivity {
    public ArrayList<AudioClass> songs = new ArrayList<>();
    /**
     * Lengths are in milliseconds, as MediaStore gives them, and are divided by 1000 when a song
     * is picked.
     */
    public ArrayList<Long> durations = new ArrayList<>();
    public AudioClass selectedSong;
    public ListView songList;
    public SeekBar startBar;
    public TextView startText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        songList = findViewById(R.id.lv_songs);
        startBar = findViewById(R.id.sb_start_time);
        startText = findViewById(R.id.tv_start_time);
        Button useButton = findViewById(R.id.bt_use_song);
        // A missing extra reads as 0, so the start can then range over the whole song.
        final int videoSeconds = getIntent().getIntExtra("DURATION", 0);
        ArrayList<String> titles = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves the list empty, and the use button then never returns a song.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AudioClass song = new AudioClass();
                song.setAudioName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                song.setAudioPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                songs.add(song);
                durations.add(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                titles.add(song.getAudioName());
            }
            cursor.close();
        }
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSong = songs.get(position);
                long songSeconds = durations.get(position) / 1000;
                // The bar is reset before the new max is set, so a start chosen for an earlier,
                // longer song doesn't carry over.
                startBar.setProgress(0);
                // A 215000 ms song and a 30 second video give a range of 0 to 185. A song shorter
                // than the video, or one with no known length, allows only 0.
                startBar.setMax(songSeconds > 0 ? (int) Math.max(0, songSeconds - videoSeconds) : 0);
                startText.setText(startTime());
            }
        });
        startBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startText.setText(startTime());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is returned until a song has been tapped.
                if (selectedSong == null) {
                    return;
                }
                Intent result = new Intent();
                result.putExtra("audio_path", Parcels.wrap(selectedSong));
                result.putExtra("start_time", startTime());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    public String startTime() {
        int seconds = startBar.getProgress();
        // 3725 seconds gives "01:02:05"; Locale.US keeps the digits ASCII whatever the device's
        // language.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
