/*
 * Adapts plain java.net.URL models to Glide by wrapping each one in a GlideUrl. The request is
 * then forwarded to whichever GlideUrl-to-InputStream loader the registry supplies when the
 * factory builds this loader.
 */
package app.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.net.URL;

public class UrlLoader implements ModelLoader<URL, InputStream> {
    public final ModelLoader<GlideUrl, InputStream> urlLoader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    // 处理所有 URL
    @Override
    public boolean handles(URL url) {
        return true;
    }

    // 将 URL 包装为 GlideUrl 后交给内部加载器
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(URL url, int width, int height, Options options) {
        return this.urlLoader.buildLoadData(new GlideUrl(url), width, height, options);
    }

    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The registry is asked at build time, so the delegate is whatever is registered for
            // GlideUrl, such as GlideUrlLoader's factory; size and options pass through unchanged.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
