/*
 * Checks that Glide.with returns AppRequestManager, which it picks up from the generated module,
 * and that its typed request methods really load and shape images. Each loading test writes a
 * blank PNG of a chosen size to the cache directory. It submits a request and waits for the result
 * on a worker thread. The remaining tests look at default options and at the memory-cache flag
 * without loading anything.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.mivorio.app.AppRequestManager;
import com.mivorio.app.AppRequestOptions;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypedRequestsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Glide is a process-wide singleton, so tearing it down stops default options set in one
        // test from reaching the next.
        Glide.tearDown();
    }

    private File png(int width, int height) throws Exception {
        // Every call reuses one file name, so each write replaces the previous image.
        File file = new File(context.getCacheDir(), "image.png");
        // The pixels are all black; only the width and height matter to the assertions.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    // Glide refuses a blocking get on the main thread, which is the test's thread here.
    private static Object fetch(FutureTarget<?> target) throws Exception {
        // The inner get waits up to 20 seconds for the load, and the outer get blocks the test
        // thread until that task ends, so a load failure surfaces here as an exception.
        return Executors.newSingleThreadExecutor().submit(() -> target.get(20, TimeUnit.SECONDS)).get();
    }

    @Test
    public void glideHandsOutAppRequestManagerWhoseBitmapRequestsAreTyped() throws Exception {
        AppRequestManager manager = (AppRequestManager) Glide.with(context);
        // A 60 by 40 source, centre-cropped and overridden to 20 by 20, has to come back exactly
        // 20 by 20.
        Bitmap bitmap = (Bitmap) fetch(manager.asBitmap().loadModel(png(60, 40)).applyCenterCrop().setOverrideSize(20, 20).submit());

        assertEquals(20, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
    }

    @Test
    public void aStringLoadsADrawable() throws Exception {
        AppRequestManager manager = (AppRequestManager) Glide.with(context);
        // Nothing resizes this request, so the drawable keeps the source file's width of 30.
        Drawable drawable = (Drawable) fetch(manager.loadDrawableFromString(png(30, 10).getPath()).submit());

        assertEquals(30, drawable.getIntrinsicWidth());
    }

    @Test
    public void defaultOptionsAreHeldAsAppRequestOptionsAndReachRequests() {
        AppRequestManager manager = (AppRequestManager) Glide.with(context);
        // Plain RequestOptions go in, yet the assertions expect them held as AppRequestOptions,
        // with the override width of 7 carried into new requests.
        manager.setDefaultRequestOptions(new RequestOptions().override(7, 5));

        assertTrue(((RequestManager) manager).getDefaultRequestOptions() instanceof AppRequestOptions);
        assertEquals(7, manager.asDrawable().getOverrideWidth());
    }

    @Test
    public void setMemoryCacheableKeepsItsMeaning() {
        AppRequestManager manager = (AppRequestManager) Glide.with(context);

        // Both on bare options and on a bitmap request, the value passed must be the value
        // reported, with no inversion, for false and for true alike.
        assertFalse(new AppRequestOptions().setMemoryCacheable(false).isMemoryCacheable());
        assertTrue(new AppRequestOptions().setMemoryCacheable(true).isMemoryCacheable());
        assertFalse(manager.asBitmap().setMemoryCacheable(false).isMemoryCacheable());
        assertTrue(manager.asBitmap().setMemoryCacheable(true).isMemoryCacheable());
    }
}
