/*
 * Tests how GSImageLoaderManager fills the {size} token of an image URL from the configured
 * resolutions. A JDK HttpServer on a free loopback port records each path that is requested. After
 * loadImage is called, awaitRequests pumps the main looper until enough requests have arrived or
 * 10 seconds have passed, and the recorded paths are compared in order. The expected paths come
 * from the phone list, which is the one chosen under Robolectric's default display.
 */
package com.zensavo.modimageloader.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zensavo.modimageloader.bean.Resolution;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class GSImageLoaderManagerTest {

    /**
     * Written on the server's thread and read on the test thread, hence a copy-on-write list.
     */
    private final List<String> requestedPaths = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String imageUrl;
    private ImageView imageView;

    @Before
    public void setUp() throws Exception {
        // The image server answers 404: only the paths asked for matter here.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestedPaths.add(exchange.getRequestURI().getPath());
            // A response length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/medias/{size}/cover.jpg";

        Application context = RuntimeEnvironment.getApplication();
        Resolution phone = new Resolution("thumb", "270x480", "360x640", "540x960", "1080x1920");
        Resolution tablet = new Resolution("thumb", "400x300", "533x400", "800x600", "1600x1200");
        GSImageLoaderManager.init(context, new GSImageLoaderConfiguration.Builder()
                .useDefaultImpl()
                .withSizeManagement(false, "{size}", phone, tablet, Resolution.ResolutionType.LOW)
                .build());
        imageView = new ImageView(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Gives up after 10,000 ms without failing, and the assertion then shows what did arrive. The
     * sleep leaves real time for the loader's network threads to run.
     */
    private void awaitRequests(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (requestedPaths.size() < count && System.currentTimeMillis() < end) {
            // Picasso hands results back in batches after a delay of the (Robolectric) clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void imageIsRequestedAtTheSizeOfItsResolution() throws Exception {
        // HALF selects 540x960, the fourth string of the phone Resolution. With both flags false,
        // the list must hold that one path only.
        GSImageLoaderManager.getInstance().loadImage(RuntimeEnvironment.getApplication(), imageView, imageUrl,
                Resolution.ResolutionType.HALF, false, false);

        awaitRequests(1);
        assertEquals(Arrays.asList("/medias/540x960/cover.jpg"), requestedPaths);
    }

    @Test
    public void placeholderSizeIsRequestedBeforeTheImage() throws Exception {
        // This overload asks first for the thumb size and then for FULL, the 1080x1920 phone
        // entry, in that order.
        GSImageLoaderManager.getInstance().loadImage(RuntimeEnvironment.getApplication(), imageView, imageUrl,
                Resolution.ResolutionType.FULL);

        awaitRequests(2);
        assertEquals(Arrays.asList("/medias/thumb/cover.jpg", "/medias/1080x1920/cover.jpg"), requestedPaths);
    }
}
