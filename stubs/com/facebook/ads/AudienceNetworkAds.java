// Stand-in for Facebook Audience Network com.facebook.ads.AudienceNetworkAds (the served AAR cannot run on the JVM).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Not initialised until initialize() ran; initialize() reports its result to the listener on the
 * main thread.
 */
public class AudienceNetworkAds {

    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        String getMessage();
    }

    public static class InitSettingsBuilder {

        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // The flag is set at once and initialisation never fails in this stub, unlike Audience
            // Network, where initialisation finishes later and can report failure.
            initialized = true;
            final InitListener target = listener;
            if (target == null)
                return;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onInitialized(new InitResult() {
                        @Override
                        public String getMessage() {
                            return "Initialized (stand-in: ads never fill)";
                        }
                    });
                }
            });
        }
    }
}
