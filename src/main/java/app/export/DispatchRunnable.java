/*
 * Packs one of seven actions into a single Runnable. Each constructor fixes type from its
 * payload's class, and run casts the payload back and performs the matching step. The steps
 * rethrow a throwable, allocate a drawing bitmap, set a bar colour, apply a cached hue gradient to
 * a seek bar, report a finished seek, renormalise sticker positions after a resize, and call into
 * FirebaseInstallations.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.telsara.mosaic.view.edit.seekbar.AdjustSeekBar;
import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.telsara.mosaic.view.play.PlayerSeekBarBinder;
import com.telsara.mosaic.view.sticker.ImageStickerView;
import com.telsara.mosaic.view.sticker.StickerLayerView;
import com.google.firebase.installations.FirebaseInstallations;

import app.actions.EditSeekListener;
import app.shader.GradientCache;

import java.util.Objects;

import editmenu.MosaicAdjustMenu;

public final class DispatchRunnable implements Runnable {
    /**
     * Always 0 to 6, set only by the constructor that matches the payload's class.
     */
    public final int type;

    public final Object payload;

    public DispatchRunnable(Throwable payload) {
        this.payload = payload;
        this.type = 0;
    }

    public DispatchRunnable(DrawView payload) {
        this.payload = payload;
        this.type = 1;
    }

    public DispatchRunnable(MosaicAdjustMenu payload) {
        this.payload = payload;
        this.type = 2;
    }

    public DispatchRunnable(AdjustSeekBar payload) {
        this.payload = payload;
        this.type = 3;
    }

    public DispatchRunnable(PlayerSeekBarBinder payload) {
        this.payload = payload;
        this.type = 4;
    }

    public DispatchRunnable(StickerLayerView payload) {
        this.payload = payload;
        this.type = 5;
    }

    public DispatchRunnable(FirebaseInstallations payload) {
        this.payload = payload;
        this.type = 6;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Throwable throwable = (Throwable) this.payload;
                // Wrapping the throwable in an unchecked exception lets it leave run even when it
                // is checked, so it reaches whatever thread or executor runs this.
                throw new RuntimeException(throwable);
            }
            case 1: {
                DrawView stickerDraftView = (DrawView) this.payload;
                final int size = DrawView.DEFAULT_SIZE;
                // Sized to the view's current width and height, so this must run after layout; a
                // zero size makes createBitmap throw.
                stickerDraftView.bitmap = Bitmap.createBitmap(stickerDraftView.getWidth(), stickerDraftView.getHeight(), Bitmap.Config.ARGB_8888);
                stickerDraftView.canvas = new Canvas();
                // The new canvas draws into the new bitmap, replacing any earlier bitmap and
                // canvas pair.
                stickerDraftView.canvas.setBitmap(stickerDraftView.bitmap);
                break;
            }
            case 2: {
                MosaicAdjustMenu menu = (MosaicAdjustMenu) payload;
                menu.paramsRef.setBarColor(8);
                break;
            }
            case 3: {
                AdjustSeekBar seekBar = (AdjustSeekBar) payload;
                Paint trackPaint = seekBar.trackPaint;
                if (trackPaint != null) {
                    if (GradientCache.instance == null) {
                        GradientCache.instance = new GradientCache();
                    }
                    GradientCache cache = GradientCache.instance;

                    // The bar's size at first use fixes the gradient's span; later calls reuse the
                    // cached shader even if the bar has since changed size.
                    int width = seekBar.getWidth();
                    int height = seekBar.getHeight();

                    // 色相渐变只创建一次
                    if (cache.shader == null) {
                        // 100 evenly spaced hues at 0.75 saturation and value: colour i gets hue i
                        // * 3.6 degrees, so 0, 3.6, up to 356.4, stopping short of wrapping back
                        // to hue 0.
                        final int count = 100;
                        final int[] colors = new int[count];
                        int i = 0;
                        while (i < count) {
                            final float level = 0.75f;
                            final float hueRange = 360.0f;
                            colors[i] = Color.HSVToColor(new float[]{
                                    i * hueRange / count, level, level});
                            ++i;
                        }
                        // Null positions spread the colours evenly along the diagonal from (0,0)
                        // to (width,height), and REPEAT tiles the pattern beyond it.
                        cache.shader = new LinearGradient(0, 0, width, height, colors, null, Shader.TileMode.REPEAT);
                    }

                    trackPaint.setShader(cache.shader);

                    // Redraws the bar so the new shader shows.
                    seekBar.invalidate();
                }
                break;
            }
            case 4: {
                PlayerSeekBarBinder binder = (PlayerSeekBarBinder) payload;
                final int position = PlayerSeekBar.DEFAULT_POSITION;
                // Throws NullPointerException when the binder has no seek bar yet.
                Objects.requireNonNull(binder.seekBar);
                PlayerSeekBar.Callback callback = binder.seekBar.callback;
                // The callback must be an EditSeekListener; any other type throws
                // ClassCastException.
                if (callback != null) {
                    ((EditSeekListener) callback).onSeekFinished();
                }
                break;
            }
            case 5: {
                StickerLayerView layerView = (StickerLayerView) payload;
                // With no stickers nothing is renormalised and the listener is not told.
                if (layerView.imageStickerViews.size() > 0) {
                    final int leftMargin = 32;
                    final int topMargin = 32;
                    for (final ImageStickerView stickerView : layerView.imageStickerViews) {
                        stickerView.getImageSticker().setParentSize(layerView.getWidth(), layerView.getHeight());
                        // Each sticker's box is inset by 32 px on every side before being
                        // normalised against the parent size: a 200x150 view at (10, 20) gives
                        // position (42, 52) and size 136x86.
                        stickerView.getImageSticker().updateNormPos(stickerView.getX() + leftMargin, stickerView.getY() + topMargin, stickerView.getWidth() - 2 * leftMargin, stickerView.getHeight() - 2 * topMargin, stickerView.getRotation());
                    }
                    StickerLayerView.OnSizeChangedListener sizeChangedListener = layerView.sizeChangedListener;
                    if (sizeChangedListener != null) {
                        sizeChangedListener.onSizeChanged();
                    }
                }
                break;
            }
            case 6: {
                FirebaseInstallations installations = (FirebaseInstallations) payload;
                FirebaseInstallations.b(installations);
                break;
            }
        }
    }
}
