package app.mvplayer.core.activity;

import android.util.Log;

import com.android.volley.Response;
import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

/**
 * The report request's answer; nothing on the screen depends on it.
 */
public class ResponseListener implements Response.Listener<String> {

    public final MV_SaveVideoActivity activity;

    public ResponseListener(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("MV_SaveVideo", "report: " + response);
    }
}
