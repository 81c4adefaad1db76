package app.loader;

import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import core.Options;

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
        // A new GlideUrl is wrapped on every call. Caching and the timeout are left to the
        // delegate.
        return this.urlLoader.buildLoadData(new GlideUrl(url), width, height, options);
    }

    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is whichever GlideUrl-to-InputStream loader is registered with
            // multiFactory.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
