/*
 * Checks how two Glide ModelLoaders for content URIs divide the work. UriStreamLoader handles
 * image URIs and UriFallbackLoader handles video URIs, and each refuses the other kind.
 * buildLoadData returns null for the sizes and options rejected here. Otherwise it keys the load
 * by the URI, with a fetcher flagged for video or not.
 */
package app.media.uri;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import java.io.InputStream;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.Options;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriLoadersTest {
  @Test
  public void imageAndVideoUrisGetTheirOwnLoadData() {
    Context context = RuntimeEnvironment.getApplication();
    Uri image = Uri.parse("content://media/external/images/media/7");
    Uri video = Uri.parse("content://media/external/video/media/7");
    ModelLoader<Uri, InputStream> stream = new UriStreamLoader.Factory(context).build(null);
    ModelLoader<Uri, InputStream> fallback = new UriFallbackLoader.Factory(context).build(null);
    assertTrue(stream.handles(image));
    assertFalse(stream.handles(video));
    assertTrue(fallback.handles(video));
    assertFalse(fallback.handles(image));

    ModelLoader.LoadData<InputStream> data = stream.buildLoadData(image, 96, 96, new Options());
    assertEquals(new ObjectKey(image), data.sourceKey);
    assertFalse(data.fetcher.video);
    // A 1024 by 96 request gets no load data from the stream loader, while a 96 by 96 request
    // does.
    assertNull(stream.buildLoadData(image, 1024, 96, new Options()));

    // In this test, only a target frame of -1 lets the fallback loader build data: no option, or
    // frame 0, gives null.
    Options unknown = new Options().set(VideoDecoder.TARGET_FRAME, -1L);
    assertNull(fallback.buildLoadData(video, 96, 96, new Options()));
    assertNull(fallback.buildLoadData(video, 96, 96, new Options().set(VideoDecoder.TARGET_FRAME, 0L)));
    // Even with that option, the 1024-wide request is refused.
    assertNull(fallback.buildLoadData(video, 1024, 96, unknown));
    data = fallback.buildLoadData(video, 96, 96, unknown);
    assertEquals(new ObjectKey(video), data.sourceKey);
    assertTrue(data.fetcher.video);
  }
}
