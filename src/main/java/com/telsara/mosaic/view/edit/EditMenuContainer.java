/*
 * Frame layout holding the edit menus as public fields, which this class itself never assigns.
 * hideMenus hides only the face and background mosaic menus; the effect, filter, adjust and
 * mosaic-adjust menus are left as they are.
 */
package com.telsara.mosaic.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.ScreenUtil;

import editmenu.AdjustMenu;
import editmenu.BackgroundMosaicMenu;
import editmenu.EffectMenuLayout;
import editmenu.FaceMosaicMenu;
import editmenu.FilterPanel;
import editmenu.MosaicAdjustMenu;

/**
 * 编辑菜单容器
 */
public class EditMenuContainer extends FrameLayout {

 static {
  ScreenUtil.dpToPx(100);
  ScreenUtil.dpToPx(169);
 }

 public EffectMenuLayout effectMenu;

 public MosaicAdjustMenu mosaicAdjustMenu;

 public FilterPanel filterPanel;

 public AdjustMenu adjustMenu;

 public FaceMosaicMenu faceMosaicMenu;

 public BackgroundMosaicMenu backgroundMosaicMenu;

  public EditMenuContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  public void hideMenus() {
   if (faceMosaicMenu != null) {
    // INVISIBLE rather than GONE, so the hidden menus keep their space in the layout.
    faceMosaicMenu.setVisibility(INVISIBLE);
   }

   if (backgroundMosaicMenu != null) {
    backgroundMosaicMenu.setVisibility(INVISIBLE);
   }
  }

  public BackgroundMosaicMenu getBackgroundMosaicMenu() {
    // Returns null if the field was never set.
    return backgroundMosaicMenu;
  }

  public FaceMosaicMenu getFaceMosaicMenu() {
    return faceMosaicMenu;
  }
}
