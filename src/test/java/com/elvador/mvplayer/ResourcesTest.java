package com.elvador.mvplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.elvador.mvplayer.Activity.MV_Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void mainLayoutInflatesThroughTheAppResources() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MV_Application);
        View main = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme))
                .inflate(R.layout.activity_ppp__main, null);
        assertNotNull(main.findViewById(R.id.rv_new));
    }
}
