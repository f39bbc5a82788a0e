package app.mvplayer.core.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elvador.mvplayer.Activity.MV_SplashActivity;

/**
 * The config request failed: the stored ad ids stay as they are.
 */
public class ConfigErrorListener implements Response.ErrorListener {

    public final MV_SplashActivity activity;

    public ConfigErrorListener(MV_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
