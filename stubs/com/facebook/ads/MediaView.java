// Stand-in for Facebook Audience Network com.facebook.ads.MediaView (the served AAR cannot run on the JVM).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view where the ad's image or video would go. */
public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
