/*
 * Logs a failed report request under the save screen's tag, with the Volley error's text; the
 * screen is left as it is.
 */
package app.mvplayer.core.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

/**
 * The report request's failure; nothing on the screen depends on it.
 */
public class ErrorListener implements Response.ErrorListener {

    public final MV_SaveVideoActivity activity;

    public ErrorListener(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("MV_SaveVideo", "report failed: " + error);
    }
}
