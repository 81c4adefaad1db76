/*
 * Ties a FunctionType to a name and an int icon value, all three set by the constructor.
 */
package com.telsara.mosaic.bean;

public class FunctionNav {
    public FunctionType type;
    public String name;
    public int icon;

    public FunctionNav(FunctionType type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }
}
