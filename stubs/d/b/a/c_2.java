// Stand-in for the image loading library: puts a frame of a video file into an ImageView.
package d.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

public class c_2 {
    public String p;

    public static c_2 c(Context context) {
        return new c_2();
    }

    public c_2 a(String path) {
        p = path;
        return this;
    }

    /**
     * Synchronous, unlike the library's background loading.
     */
    public void a(ImageView view) {
        try (MediaMetadataRetriever m = new MediaMetadataRetriever()) {
            m.setDataSource(p);
            Bitmap b = m.getFrameAtTime();
            if (b != null) view.setImageBitmap(b);
        } catch (Exception e) {
        }
    }
}
