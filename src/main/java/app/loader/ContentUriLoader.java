/*
 * Glide model loader that turns media content URIs without a "video" path segment into thumbnail
 * input streams. The nested factory builds a loader from the context it holds. Each loader pairs
 * an ObjectKey of the URI with a fetcher from ThumbFetcher.buildImageFetcher, while VideoUriLoader
 * claims the complementary video URIs.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.savedstate.MiscUtilsKt;

import app.cache.key.ObjectKey;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class ContentUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public ContentUriLoader(Context context) {
        // Stores the application-wide context rather than whatever context was passed, so the
        // loader keeps no reference to the caller's context.
        this.context = context.getApplicationContext();
    }

    // 查看是否支持指定 Uri
    @Override
    public boolean handles(Uri uri) {
        // The match is on a whole path segment: segments such as "videos" or "my_video" do not
        // count as "video", so those URIs stay with this loader.
        return MiscUtilsKt.isMediaUri(uri) && !uri.getPathSegments().contains("video");
    }

    // 加载数据封装到 LoadData 中
    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Returns null when MiscUtilsKt.isValidDimensions rejects the requested size, so no fetch is started.
        return MiscUtilsKt.isValidDimensions(width, height) ? new LoadData<>(
                new ObjectKey(uri),
                ThumbFetcher.buildImageFetcher(context, uri)
        ) : null;
    }

    public static class ContentUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public ContentUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(this.context);
        }

        @Override
        public void teardown() {
        }
    }
}
