/*
 * Holds one effect template's fields as read from the app's server; Parceler generates the wrapper
 * that carries it between screens.
 */
package com.elvador.mvplayer.modalclass;

import org.parceler.Parcel;

/**
 * One effect template from the app's server.
 */
@Parcel
public class EffectClass {
    /**
     * This id is sent to the server as the "id" parameter when a saved effect is reported.
     */
    String id;
    String name;
    String asset_name;
    String asset_url;
    String image_url;
    String video_url;
    int width;
    int height;
    int duration;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAsset_name() { return asset_name; }
    public void setAsset_name(String asset_name) { this.asset_name = asset_name; }
    public String getAsset_url() { return asset_url; }
    public void setAsset_url(String asset_url) { this.asset_url = asset_url; }
    public String getImage_url() { return image_url; }
    public void setImage_url(String image_url) { this.image_url = image_url; }
    public String getVideo_url() { return video_url; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
