/*
 * Starts Audience Network SDK setup only when it is not already initialized, registering an
 * instance of this class whose callback logs the result message under the FBAudienceNetwork tag.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AdNetworkInitializer implements AudienceNetworkAds.InitListener {

    public static void initialize(Context context){
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context).withInitListener(new AdNetworkInitializer()).initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
    }
}
