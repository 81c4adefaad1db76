/*
 * Reacts to a function-list tap in two parts. First it starts a 100 ms fade of the function list
 * from 1 to 0. Then it opens the panel that matches the item's FunctionType inside the menu
 * container. All five handled types follow the same steps: call hideMenus, build the panel on
 * first use and cache it in a container field, then call show with the activity. A type matched by
 * no branch gets only the fade.
 */
package app.actions;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.bean.FunctionNav;
import com.telsara.mosaic.bean.FunctionType;
import com.telsara.mosaic.bean.adapter.FunctionNavAdapter;
import com.telsara.mosaic.view.edit.EditFunctionRv;
import com.telsara.mosaic.view.edit.EditMenuContainer;

import anim.FunctionRvAnimListener;
import anim.FunctionRvUpdateListener;
import editmenu.AdjustMenu;
import editmenu.BackgroundMosaicMenu;
import editmenu.EffectMenuLayout;
import editmenu.FaceMosaicMenu;
import editmenu.FilterPanel;
import app.util.ScreenUtil;

/**
 * Handles a function nav tap: fades out the function list, then
 * shows the matching menu panel inside the menu container.
 */
public class EditNavListener implements FunctionNavAdapter.NavItemClickListener {

    public final EditActivity activity;

    public EditNavListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(FunctionNav entry) {
        // Fade out the function list
        EditFunctionRv functionRv = activity.binding.functionRv;
        // Both animators that may still be driving functionRv are cancelled and cleared first.
        // This stops an earlier slide or fade from updating the list alongside the new fade.
        ValueAnimator showAnimator = functionRv.slideAnimator;
        if (showAnimator != null) {
            showAnimator.cancel();
            functionRv.slideAnimator = null;
        }
        ValueAnimator hideAnimator = functionRv.pendingAnimator;
        if (hideAnimator != null) {
            hideAnimator.cancel();
            functionRv.pendingAnimator = null;
        }
        // The new fade sends each frame's value, going from 1.0 to 0.0, to
        // FunctionRvUpdateListener. Its lifecycle events go to FunctionRvAnimListener. It is
        // stored in pendingAnimator so the next tap can cancel it.
        functionRv.pendingAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        functionRv.pendingAnimator.setDuration(100L);
        functionRv.pendingAnimator.addUpdateListener(new FunctionRvUpdateListener(functionRv));
        functionRv.pendingAnimator.addListener(new FunctionRvAnimListener(functionRv));
        functionRv.pendingAnimator.start();

        // The panel is chosen from entry.type only after the fade has started, so the fade runs
        // whatever the type is.
        FunctionType type = entry.type;

        if (type == FunctionType.MOSAIC) {
            EditMenuContainer container = (EditMenuContainer) activity.binding.menuContainer;
            // hideMenus is called before the chosen panel is built or shown, in every branch.
            container.hideMenus();
            // On the first tap this panel is built and stored in the container field. Later taps
            // reuse that instance, so addView runs once per panel.
            if (container.faceMosaicMenu == null) {
                container.faceMosaicMenu = new FaceMosaicMenu(container.getContext());
                // Every panel gets the same opaque 0xFFF0F0F0 background when it is first built.
                container.faceMosaicMenu.setBackgroundColor(0xFFF0F0F0);
                // The panel fills the container's width and is 228 dp tall, converted to pixels by
                // ScreenUtil.dpToPx. Gravity.BOTTOM pins it to the container's bottom edge.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(228.0F));
                params.gravity = Gravity.BOTTOM;
                container.addView(container.faceMosaicMenu, params);
            }
            // show receives the activity on every tap, including when a cached panel is reused.
            container.faceMosaicMenu.show(activity);
        } else if (type == FunctionType.BACKGROUND_MOSAIC) {
            EditMenuContainer container = (EditMenuContainer) activity.binding.menuContainer;
            container.hideMenus();
            if (container.backgroundMosaicMenu == null) {
                container.backgroundMosaicMenu = new BackgroundMosaicMenu(container.getContext());
                container.backgroundMosaicMenu.setBackgroundColor(0xFFF0F0F0);
                // This panel is 160 dp tall. The adjust panel uses 180 dp, the filter panel 248 dp
                // and the effect panel 160 dp.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(160.0F));
                params.gravity = Gravity.BOTTOM;
                container.addView(container.backgroundMosaicMenu, params);
            }
            container.backgroundMosaicMenu.show(activity);
        } else if (type == FunctionType.ADJUST) {
            EditMenuContainer container = (EditMenuContainer) activity.binding.menuContainer;
            container.hideMenus();
            if (container.adjustMenu == null) {
                container.adjustMenu = new AdjustMenu(container.getContext());
                container.adjustMenu.setBackgroundColor(0xFFF0F0F0);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(180.0F));
                params.gravity = Gravity.BOTTOM;
                container.addView(container.adjustMenu, params);
            }
            container.adjustMenu.show(activity);
        } else if (type == FunctionType.FILTER) {
            EditMenuContainer container = (EditMenuContainer) activity.binding.menuContainer;
            container.hideMenus();
            if (container.filterPanel == null) {
                container.filterPanel = new FilterPanel(container.getContext());
                container.filterPanel.setBackgroundColor(0xFFF0F0F0);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(248.0F));
                params.gravity = Gravity.BOTTOM;
                container.addView(container.filterPanel, params);
            }
            container.filterPanel.show(activity);
        } else if (type == FunctionType.EFFECT) {
            EditMenuContainer container = (EditMenuContainer) activity.binding.menuContainer;
            container.hideMenus();
            if (container.effectMenu == null) {
                container.effectMenu = new EffectMenuLayout(container.getContext());
                container.effectMenu.setBackgroundColor(0xFFF0F0F0);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(160.0F));
                params.gravity = Gravity.BOTTOM;
                container.addView(container.effectMenu, params);
            }
            container.effectMenu.show(activity);
        }
    }
}
