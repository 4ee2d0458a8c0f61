/*
 * Checks that Robolectric builds the manifest's SnowballApplication, and that its startup loads
 * the config and sets up both image libraries, Universal Image Loader and Fresco.
 */
package com.ixvono.android.snowball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvono.android.snowball.utils.ConfigManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnowballApplicationTest {

    @Test
    public void manifestApplicationLoadsItsConfigAndImageLoaders() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SnowballApplication);

        // the config is read on a pool thread
        long until = System.currentTimeMillis() + 5000;
        // Polls every 10 ms for at most 5 s of real time; if the value never arrives, the assert
        // below fails with null.
        while (ConfigManager.getInstance().getValue("api.v1.account.login") == null && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        assertEquals("/api/v1/account/login", ConfigManager.getInstance().getValue("api.v1.account.login"));
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(Fresco.getImagePipeline());
    }
}
