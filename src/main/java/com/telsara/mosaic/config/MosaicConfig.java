/*
 * Supplies the mosaic option lists. Each list is parsed lazily from its own JSON asset under
 * config/ and cached in a static field, with an empty list when parsing yields null.
 * getMosaicTypeList builds four fixed categories in code. getMosaics joins the face and eye
 * options, but it parses both assets again and stores the new lists in the same fields the face
 * and eye getters use, so those getters return different objects before and after it runs. Nothing
 * here calls initMosaicInfo, so width and height are what the JSON held.
 */
package com.telsara.mosaic.config;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.bean.mosaic.EyeMosaic;
import com.telsara.mosaic.bean.mosaic.FaceMosaic;
import com.telsara.mosaic.bean.mosaic.MosaicType;
import com.telsara.mosaic.bean.mosaic.PortraitMosaic;
import com.telsara.mosaic.bean.mosaic.ShapeMosaic;

import app.util.FileUtil;
import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MosaicConfig {


    private static List<BaseMosaic> mosaics;
    private static List<FaceMosaic> faceMosaicList;
    private static List<EyeMosaic> eyeMosaicList;
    private static List<PortraitMosaic> portraitMosaicList;
    private static List<ShapeMosaic> shapeMosaicList;
    private static List<MosaicType> mosaicTypeList;
    private static List<BackgroundMosaic> backgroundMosaicList;

    /**
     * Same load-once pattern as the other getters: read the asset, parse it, fall back to an empty
     * list, then cache.
     */
    public static List<BackgroundMosaic> getBackgroundMosaicList() {
        if (backgroundMosaicList == null) {
            String str = FileUtil.readAssetText("config/bg_mosaic_config.json");
            backgroundMosaicList = JsonUtil.parseList(str, BackgroundMosaic.class);
            if (backgroundMosaicList == null) {
                backgroundMosaicList = new ArrayList<>();
            }
        }
        return backgroundMosaicList;
    }

    public static List<EyeMosaic> getEyeMosaicList() {
        if (eyeMosaicList == null) {
            String str = FileUtil.readAssetText("config/eye_mosaic_config.json");
            eyeMosaicList = JsonUtil.parseList(str, EyeMosaic.class);
            if (eyeMosaicList == null) {
                eyeMosaicList = new ArrayList<>();
            }
        }
        return eyeMosaicList;
    }

    public static List<FaceMosaic> getFaceMosaicList() {

        if (faceMosaicList == null) {
            String str = FileUtil.readAssetText("config/face_mosaic_config.json");
            faceMosaicList = JsonUtil.parseList(str, FaceMosaic.class);
            if (faceMosaicList == null) {
                faceMosaicList = new ArrayList<>();
            }
        }
        return faceMosaicList;

    }

    public static List<PortraitMosaic> getPortraitMosaicList() {
        if (portraitMosaicList == null) {
            String str = FileUtil.readAssetText("config/portrait_mosaic_config.json");
            portraitMosaicList = JsonUtil.parseList(str, PortraitMosaic.class);
            if (portraitMosaicList == null) {
                portraitMosaicList = new ArrayList<>();
            }
        }
        return portraitMosaicList;
    }


    public static List<ShapeMosaic> getShapeMosaicList() {
        if (shapeMosaicList == null) {
            String str = FileUtil.readAssetText("config/shape_mosaic_config.json");
            shapeMosaicList = JsonUtil.parseList(str, ShapeMosaic.class);
            if (shapeMosaicList == null) {
                shapeMosaicList = new ArrayList<>();
            }
        }
        return shapeMosaicList;
    }

    /**
     * Four categories in the fixed order FACE, EYE, SHAPE, CUSTOM, each with an icon resource and
     * its name in capitals.
     */
    public static List<MosaicType> getMosaicTypeList() {
        if (mosaicTypeList == null) {
            mosaicTypeList = new ArrayList<>();
            mosaicTypeList.add(new MosaicType(MosaicType.Type.FACE, R.drawable.outline_face_black_36, "FACE"));
            mosaicTypeList.add(new MosaicType(MosaicType.Type.EYE, R.drawable.outline_visibility_black_36, "EYE"));
            mosaicTypeList.add(new MosaicType(MosaicType.Type.SHAPE, R.drawable.outline_favorite_border_black_36, "SHAPE"));
            mosaicTypeList.add(new MosaicType(MosaicType.Type.CUSTOM, R.drawable.outline_brush_black_36, "CUSTOM"));
        }
        return mosaicTypeList;
    }

    /**
     * Built once, with faces first and then eyes; for example, 3 face and 2 eye entries give
     * indices 0-2 for faces and 3-4 for eyes. A list fetched earlier from getFaceMosaicList keeps
     * its own objects, so changes made to them do not appear here.
     */
    public static List<BaseMosaic> getMosaics() {
        if (mosaics == null) {
            mosaics = new ArrayList<>();
            String str = FileUtil.readAssetText("config/face_mosaic_config.json");
            // Overwrites the cached face list even if it was already loaded.
            faceMosaicList = JsonUtil.parseList(str, FaceMosaic.class);
            str = FileUtil.readAssetText("config/eye_mosaic_config.json");
            eyeMosaicList = JsonUtil.parseList(str, EyeMosaic.class);
            if (faceMosaicList == null) {
                faceMosaicList = new ArrayList<>();
            }
            if (eyeMosaicList == null) {
                eyeMosaicList = new ArrayList<>();
            }
            // The combined list shares its element objects with the two fresh lists, so a change
            // to one entry shows in both.
            mosaics.addAll(faceMosaicList);
            mosaics.addAll(eyeMosaicList);
        }
        return mosaics;

    }
}
