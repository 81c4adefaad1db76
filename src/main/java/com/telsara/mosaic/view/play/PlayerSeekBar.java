/*
 * A horizontally scrolling editing timeline. It inflates a layout that holds a thumbnail strip, a
 * time-mark bar and a container for effect and mosaic bars. The first add call after layout fixes
 * the scale: totalDurationMs divided by the strip width. Each add call replaces the earlier bar of
 * its kind, so there is at most one foreground mosaic bar, one background mosaic bar and one
 * effect bar. During layout the strip gets half-width margins so its ends can scroll to the view's
 * center. Each drag converts the scroll offset into a time and seeks the player reached through
 * the callback.
 */
package com.telsara.mosaic.view.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.PlayerInfo;
import com.telsara.mosaic.bean.effect.EffectItem;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;

import app.actions.EditSeekListener;
import app.ui.effectbar.EffectBar;
import app.ui.effectbar.EffectSegment;
import app.ui.effectbar.MosaicSegment;
import app.util.ScreenUtil;

import androidx.savedstate.MiscUtilsKt;

import databinding.PlayerSeekBarBinding;

import com.telsara.mosaic.view.FrameImageView;
import playback.PlayerTask;

public class PlayerSeekBar extends HorizontalScrollView {

    public static final int DEFAULT_POSITION = 0;
    public PlayerSeekBarBinding binding;
    /**
     * -1 until set by the caller. The add methods use it both for the scale and for each bar's
     * pixel width.
     */
    public long totalDurationMs = -1;
    /** ms per thumbnail and per time mark of the strip. */
    public long interval = 1000L;
    /**
     * Computed only while still -1. A later change to the duration or the width does not update
     * it. Example: 60000 ms over a 3000 px strip gives 20 ms per pixel.
     */
    public float msPerPixel = -1;  //每个像素点多少毫秒

    public MosaicSegment mosaicView;
    public MosaicSegment backgroundMosaicView;
    public EffectSegment effectView;
    public Callback callback;

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated detached and then added, so it becomes the scroll view's only
        // child.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.player_seek_bar, this, false);
        addView(root);
        // id follows the lookup in progress, so the exception below names the first view that was
        // not found.
        int id = R.id.effect_bar_container;
        LinearLayout effectBarContainer = (LinearLayout) MiscUtilsKt.findViewByIdRecursive(root, R.id.effect_bar_container);
        if (effectBarContainer != null) {
            id = R.id.frame_thumb_view;
            FrameThumbView frameThumbView = (FrameThumbView) MiscUtilsKt.findViewByIdRecursive(root, R.id.frame_thumb_view);
            if (frameThumbView != null) {
                id = R.id.time_cursor_bar;
                ScrollTimeBar timeCursorBar = (ScrollTimeBar) MiscUtilsKt.findViewByIdRecursive(root, R.id.time_cursor_bar);
                if (timeCursorBar != null) {
                    binding = new PlayerSeekBarBinding((RelativeLayout) root, effectBarContainer, frameThumbView, timeCursorBar);
                    // Set only once all three views are found. Otherwise the constructor throws.
                    setHorizontalScrollBarEnabled(false);
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void addBackgroundMosaic(BackgroundMosaic backgroundItem, EffectBar.Callback callback) {
        if (msPerPixel == -1 && binding.frameThumbView.getWidth() > 0) {
            msPerPixel = totalDurationMs * 1f / binding.frameThumbView.getWidth();
        }
        // Zero when totalDurationMs is 0, and still -1 before the strip is laid out. The segment
        // width divides by it, so no bar is added then.
        if (msPerPixel <= 0) return;
        // The old bar is detached from its callback and mosaic before removal, so it no longer
        // reports edits.
        if (backgroundMosaicView != null) {
            backgroundMosaicView.setCallback(null);
            backgroundMosaicView.setAttachMosaic(null);
            binding.effectBarContainer.removeView(backgroundMosaicView);
        }
        MosaicSegment mosaicSegment = new MosaicSegment(getContext());
        // The bar spans 0 up to the duration in pixels. Example: 60000 / 20 = 3000 px, the full
        // strip width.
        mosaicSegment.setLimits(0, (int) (totalDurationMs * 1f / msPerPixel), msPerPixel);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each bar sits 4 dp below the one above it in the container.
        lp.topMargin = ScreenUtil.dpToPx(4);
        binding.effectBarContainer.addView(mosaicSegment, lp);
        mosaicSegment.setAttachMosaic(backgroundItem);
        mosaicSegment.setCallback(callback);
        backgroundMosaicView = mosaicSegment;
    }

    //添加马赛克
    public void addMosaic(BaseMosaic mosaicItem, EffectBar.Callback callback) {
        // Same lazy scale as addBackgroundMosaic. Nothing is added while the scale is unknown or
        // zero.
        if (msPerPixel == -1 && binding.frameThumbView.getWidth() > 0) {
            msPerPixel = totalDurationMs * 1f / binding.frameThumbView.getWidth();
        }
        if (msPerPixel <= 0) return;
        // Replaces the single foreground mosaic bar. The background bar is left alone.
        if (mosaicView != null) {
            mosaicView.setCallback(null);
            mosaicView.setAttachMosaic(null);
            binding.effectBarContainer.removeView(mosaicView);
        }
        MosaicSegment mosaicSegment = new MosaicSegment(getContext());
        mosaicSegment.setLimits(0, (int) (totalDurationMs * 1f / msPerPixel), msPerPixel);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = ScreenUtil.dpToPx(4);
        binding.effectBarContainer.addView(mosaicSegment, lp);
        mosaicSegment.setAttachMosaic(mosaicItem);
        mosaicSegment.setCallback(callback);
        mosaicView = mosaicSegment;
    }

    //添加特效
    public void addEffect(EffectItem effectItem, EffectBar.Callback callback) {
        // Same lazy scale and zero guard as the mosaic methods.
        if (msPerPixel == -1 && binding.frameThumbView.getWidth() > 0) {
            msPerPixel = totalDurationMs * 1f / binding.frameThumbView.getWidth();
        }
        if (msPerPixel <= 0) return;
        if (effectView != null) {
            effectView.setCallback(null);
            effectView.setAttachEffect(null);
            binding.effectBarContainer.removeView(effectView);
        }
        EffectSegment effectSegment = new EffectSegment(getContext());
        effectSegment.setLimits(0, (int) (totalDurationMs * 1f / msPerPixel), msPerPixel);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = ScreenUtil.dpToPx(4);
        binding.effectBarContainer.addView(effectSegment, lp);
        effectSegment.setAttachEffect(effectItem);
        effectSegment.setCallback(callback);
        effectView = effectSegment;
    }

    /**
     * effectView still points at the removed view afterward. The next addEffect runs its own
     * detach on it again.
     */
    public void removeEffect() {
        if (effectView != null) {
            effectView.setAttachEffect(null);
            effectView.setCallback(null);
            binding.effectBarContainer.removeView(effectView);
        }
    }

    /**
     * The item is matched by identity, foreground bar first. If neither bar holds the item,
     * nothing happens. The field is not cleared.
     */
    public void removeMosaic(BaseMosaic mosaicItem) {
        MosaicSegment remove = null;
        if (mosaicView != null && mosaicView.getAttachMosaic() == mosaicItem) {
            remove = mosaicView;
        } else if (backgroundMosaicView != null && backgroundMosaicView.getAttachMosaic() == mosaicItem) {
            remove = backgroundMosaicView;
        }
        if (remove != null) {
            remove.setAttachMosaic(null);
            remove.setCallback(null);
            binding.effectBarContainer.removeView(remove);
        }
    }

    //添加视频关键帧
    public final void addFrameThumb(Bitmap thumb) {
        // Thumbnails are appended in call order.
        FrameImageView frameIv = new FrameImageView(getContext(), null);
        frameIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameIv.setImageBitmap(thumb);
        // Each thumbnail is a square whose side equals the strip height. The strip must already be
        // laid out, or the side is 0.
        binding.frameThumbView.addView(frameIv, binding.frameThumbView.getHeight(), binding.frameThumbView.getHeight());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.frameThumbView.getLayoutParams();
        // Half the view width on each side lets the strip's first and last pixel reach the
        // horizontal center. Example: a 1080 px view gives 540 px margins.
        lp.setMargins(getWidth() / 2, lp.topMargin, getWidth() / 2, 0);
        RelativeLayout.LayoutParams tlp = (RelativeLayout.LayoutParams) binding.timeCursorBar.getLayoutParams();
        // The time bar begins half a thumbnail (half the strip height) left of where the strip
        // begins.
        tlp.setMargins(getWidth() / 2 - binding.frameThumbView.getHeight() / 2, tlp.topMargin, 0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only moves seek. Down and up go straight to super.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                //拖动时按滚动位置定位播放进度并暂停播放
                if (callback != null) {
                    // The scroll offset as a fraction of the strip. Example: scrollX 1500 on a
                    // 3000 px strip gives 0.5. With a duration of 60000, timeUs is 30,000,000 and
                    // curTimeMs is 30000.
                    float per = getScrollX() * 1f / binding.frameThumbView.getWidth();
                    // The callback must be an EditSeekListener, or this cast throws.
                    EditSeekListener listener = (EditSeekListener) callback;
                    VideoPlayer player = listener.activity.getPlayer();
                    PlayerInfo playerInfo = player.playerInfo;
                    long timeUs = (long) (per * playerInfo.duration * 1000f);
                    // Dragging pauses playback before the new position is written.
                    player.playing = false;
                    // The write is guarded by the playerInfo monitor, the same one startPlayback
                    // holds while setting the play range.
                    synchronized (playerInfo) {
                        player.playerInfo.curTimeMs = timeUs / 1000L;
                    }
                    // One task goes to each single-thread executor, so video and audio act on the
                    // new position after any work already queued.
                    player.videoExecutor.execute(new PlayerTask(player, 1));
                    player.audioExecutor.execute(new PlayerTask(player, 2));
                    // The play button is shown unselected to match the paused state.
                    listener.activity.binding.playButton.setSelected(false);
                }
                break;
        }
        // super performs the scrolling itself.
        return super.onTouchEvent(event);
    }

    public void setPlayerSeekBarCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * It has no members. It is only null-checked and cast in onTouchEvent.
     */
    public interface Callback {
    }
}
