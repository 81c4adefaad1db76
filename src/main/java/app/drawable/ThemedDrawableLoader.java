/*
 * Loads a drawable by id through AppCompat, wrapping the context with the theme when one is given,
 * and falls back to the framework Resources when AppCompat classes are absent or the resource is
 * not found.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 负责加载带主题的drawable.
 */
public final class ThemedDrawableLoader {
    /**
     * 是否可以使用兼容方式加载drawable, 遇到NoClassDefFoundError后关闭.
     */
    public static volatile boolean enabled = true;

    public static Drawable loadDrawable(Context appContext,
                                        Context context,
                                        int drawableId,
                                        Resources.Theme theme
    ) {
        try {
            if (enabled) {
                return androidx.appcompat.content.res.AppCompatResources.getDrawable(
                        theme == null ? context : new androidx.appcompat.view.ContextThemeWrapper(context, theme),
                        drawableId
                );
            }
        } catch (NoClassDefFoundError e) {
            // Turns AppCompat loading off for every later call in the process; this call then goes
            // on to the framework fallback below.
            enabled = false;
        } catch (IllegalStateException e) {
            // 资源属于本应用时直接抛出
            if (appContext.getPackageName().equals(context.getPackageName())) {
                throw e;
            }

            // When the context belongs to another package, the framework loader is tried instead
            // of failing.
            return context.getDrawable(drawableId);
        } catch (Resources.NotFoundException ignored) {
            // 忽略, 使用下面的方式加载
        }

        // A null theme becomes the context's own theme.
        theme = theme == null ? context.getTheme() : theme;
        return context.getResources().getDrawable(drawableId, theme);
    }
}
