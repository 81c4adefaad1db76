/*
 * Glide model loader that returns a video thumbnail stream for media content URIs whose path has a
 * "video" segment. The factory keeps the passed context, and each loader stores the application
 * context. buildLoadData produces data only when the size check passes and the request's
 * VideoDecoder.TARGET_FRAME option equals -1. Otherwise it returns null, so this loader does not
 * serve the request.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.savedstate.MiscUtilsKt;

import app.cache.key.ObjectKey;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public VideoUriLoader(Context context) {
        // Holds the application-wide context rather than the one passed to the factory.
        this.context = context.getApplicationContext();
    }

    //确认支持传入的url
    @Override
    public boolean handles(Uri uri) {
        // Mirrors ContentUriLoader.handles, so exactly one of the two loaders claims each URI that
        // passes MiscUtilsKt.isMediaUri.
        return MiscUtilsKt.isMediaUri(uri) && uri.getPathSegments().contains("video");
    }

    //生成 ModelLoader.LoadData 实例以加载视频帧数据
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        //尺寸符合要求时才加载
        if (MiscUtilsKt.isValidDimensions(width, height)) {
            //仅在帧选项为 -1 时加载
            Long frameTime = options.get(VideoDecoder.TARGET_FRAME);
            // The null test comes first because comparing a null Long with -1L would throw on
            // unboxing; a request for a specific frame time, such as 1000, is declined.
            boolean shouldGetFrame = frameTime != null && frameTime == -1L;

            if (shouldGetFrame) {
                return new ModelLoader.LoadData<>(new ObjectKey(uri),
                        ThumbFetcher.buildVideoFetcher(context, uri));
            }
        }
        //可以提前返回 null 显式地拒绝加载数据
        return null;
    }

    public static class VideoUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public VideoUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader(this.context);
        }

        @Override
        public void teardown() {
        }
    }
}
