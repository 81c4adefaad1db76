/*
 * Loads typefaces from asset paths and caches them by path for the life of the process.
 */
package font;

import android.graphics.Typeface;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.bean.FontType;

import java.util.HashMap;
import java.util.Map;

/** Typefaces of the font assets, each loaded once. */
public final class FontCache {
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Synchronized, so two threads asking for the same font do not both load it. Entries are never
     * removed. A missing asset makes createFromAsset throw.
     */
    public static synchronized Typeface getTypeface(FontType fontType) {
        Typeface typeface = typefaces.get(fontType.path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(MyApplication.context.getAssets(), fontType.path);
            typefaces.put(fontType.path, typeface);
        }
        return typeface;
    }
}
