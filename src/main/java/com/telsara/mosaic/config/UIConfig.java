/*
 * Opaque packed ARGB color constants, with alpha byte FF in each, shared so that every caller uses
 * the same value for a given role.
 */
package com.telsara.mosaic.config;

public class UIConfig {

    public static final int COLOR_BACKGROUND = 0xFFFF6D00;
    public static final int COLOR_FIRST_MENU = 0xFFF0F0F0;

    public static final int COLOR_SELECTED = 0xFF07ADE1;

    public static final int COLOR_ICON = 0xFF2F4B63;

    public static final int COLOR_ICON_SELECT = 0xFF46B9D4;

    public static final int COLOR_FACE = 0xFFFBDA61;
    public static final int COLOR_EYE = 0xFF02F5FF;
    public static final int COLOR_MOUTH = 0xFF00C853;
    public static final int COLOR_PORTRAIT = 0xFFB721FF;
}
