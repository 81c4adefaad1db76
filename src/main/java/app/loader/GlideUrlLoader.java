/*
 * Glide model loader that fetches a GlideUrl over HTTP as an input stream with a configurable
 * timeout. The factory owns one ModelCache that every loader it builds shares. buildLoadData first
 * swaps the requested URL for an equal one already cached, so repeated requests for one address
 * reuse a single GlideUrl instance. It then pairs that URL, as the cache key, with an
 * HttpUrlFetcher.
 */
package app.loader;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * This is a memory-only option, so it does not take part in the disk cache key; HttpUrlFetcher
     * reads the value in milliseconds.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    @Nullable
    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public GlideUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        if (this.modelCache != null) {
            // Width and height are fixed at 0, so one cache entry serves a URL at every requested
            // size.
            GlideUrl url = this.modelCache.get(model, 0, 0);
            if (url == null) {
                this.modelCache.put(model, 0, 0, model);
            } else {
                // 如果缓存中已存在相同 URL，则使用缓存中的 URL
                model = url;
            }
        }

        // 获取超时时间，默认 2500
        int timeout = options.get(TIMEOUT);

        // 返回加载数据 LoadData，包含缓存 key 和数据获取器
        return new ModelLoader.LoadData<>(model, new HttpUrlFetcher(model, timeout));
    }

    @Override
    public boolean handles(GlideUrl url) {
        return true;
    }

    public static class GlideUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500L);

        public GlideUrlLoaderFactory() {
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new GlideUrlLoader(this.cache);
        }

        @Override
        public void teardown() {
        }
    }
}
