/*
 * Pairs a font's name and path; the constructor leaves thumb null.
 */
package com.telsara.mosaic.bean;

public class FontType {
    public String name;
    public String path;
    public String thumb;

    public FontType(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
