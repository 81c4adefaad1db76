/*
 * Holds one shared constant, a default frame rate of 30.
 */
package com.telsara.mosaic.config;

public class GlobalConfig {


    // 默认帧率

    public static final int DEFAULT_FPS = 30;


}
