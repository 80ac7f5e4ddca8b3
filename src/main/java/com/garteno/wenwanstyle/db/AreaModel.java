/*
 * Holds one area item as parsed from JSON through its setters; pid links an item to its parent's
 * id, which is how AreaDao builds each level.
 */
package com.garteno.wenwanstyle.db;

/**
 * 省、市、区中的一项；pid 为上一级的 id，省的 pid 为 1
 */
public class AreaModel {
    private int id;
    private int pid;
    private String divisionName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }
}
