/*
 * Holds a name, short name, color, ID, work-hour flag and an integer selection value for one bar
 * type, and is Serializable so it can be written to object streams.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class EmployeeBarType implements Serializable {
    /**
     * Changing this value makes objects serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String Name = "";
    /**
     * Color starts at -1 and the two names at empty strings, while ID and Selected start at 0.
     */
    private int Color = -1;
    private String ShortName = "";
    private int ID;
    private boolean workHour = false;
    private int Selected;
    public String getName() {
        return Name;
    }

    public int getColor() {
        return Color;
    }

    public String getShortName() {
        return ShortName;
    }

    public boolean isWorkHour() {
        return workHour;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setColor(int color) {
        this.Color = color;
    }

    public void setShortName(String shortName) {
        this.ShortName = shortName;
    }

    public void setWorkHour(boolean workHour) {
        this.workHour = workHour;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public int getID() {
        return ID;
    }

    public void setSelected(int selected) {
        Selected = selected;
    }

    public int getSelected() {
        return Selected;
    }

}
