package app.consent.nav;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** UiUtils' image URLs, pointed at the backend stand-in by backend.images.url, load an image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageUrlBackendTest {

    @Test
    public void imageUrlReachesTheImageHost() throws Exception {
        System.setProperty("backend.images.url", BackendServer.start(0));
        String url = UiUtils.buildImageUrl("kaffee.png", RuntimeEnvironment.getApplication());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertEquals("image/png", response.header("Content-Type"));
        } finally {
            System.clearProperty("backend.images.url");
        }
    }
}
