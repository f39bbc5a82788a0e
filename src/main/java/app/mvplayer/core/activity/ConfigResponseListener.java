/*
 * Parses the config answer, rewrites the single stored row of ad ids, records the latest version
 * name and has the splash screen reload AdConfig from the table. All ten ids are read before the
 * table is touched. A short or malformed array therefore throws JSONException and leaves the old
 * row in place.
 */
package app.mvplayer.core.activity;

import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.elvador.mvplayer.Activity.MV_SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.media.app.utils.AppConfig;

/**
 * The config server's answer: {"ads": [ten ad ids, in slot order], "version": "latest version name"}.
 * It replaces the stored "adview" row and reloads AdConfig from it.
 */
public class ConfigResponseListener implements Response.Listener<String> {

    public final MV_SplashActivity activity;

    public ConfigResponseListener(MV_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray ads = json.getJSONArray("ads");
            Object[] slots = new Object[10];
            for (int i = 0; i < slots.length; i++) {
                slots[i] = ads.getString(i);
            }
            SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
            // Clearing first keeps the table at exactly one row after the insert.
            db.delete("adview", null, null);
            db.execSQL("insert into adview values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", slots);
            AppConfig.latestVersion = json.getString("version");
            MV_SplashActivity.refreshAdConfig(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
