/*
 * A Volley StringRequest that adds two fixed headers and sends the current effect's id as the "id"
 * parameter. The caller supplies the method, the URL and the two listeners.
 */
package app.mvplayer.core.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the saved effect to the app's server: the main screen's headers, the effect's id as
 * its parameter.
 */
public class ServerRequest extends StringRequest {

    public final MV_SaveVideoActivity activity;

    public ServerRequest(MV_SaveVideoActivity activity, int method, String url,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("Author", "com.example.videoapp");
        return hashMap;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Volley reads these params only for requests that carry a body, such as POST. The
        // activity's effect must be set by then, or this line throws.
        hashMap.put("id", activity.effect.getId());
        return hashMap;
    }
}
