/*
 * Holds a picked song's title and file path; Parceler generates the wrapper that
 * MV_AudioListActivity returns it in.
 */
package com.elvador.mvplayer.modalclass;

import org.parceler.Parcel;

/**
 * A song picked from the device's music.
 */
@Parcel
public class AudioClass {
    String audioName;
    String audioPath;

    public String getAudioName() { return audioName; }
    public void setAudioName(String audioName) { this.audioName = audioName; }
    public String getAudioPath() { return audioPath; }
    public void setAudioPath(String audioPath) { this.audioPath = audioPath; }
}
