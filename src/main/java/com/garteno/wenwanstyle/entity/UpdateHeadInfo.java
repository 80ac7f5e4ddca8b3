/*
 * Serializable pair of head image URL strings, an old one and a compressed one; both start as "",
 * so the getters return an empty string, not null, unless a setter passes null.
 */
package com.garteno.wenwanstyle.entity;

import java.io.Serializable;

public class UpdateHeadInfo implements Serializable{
    private String headUrlOld = "";
    private String headUrlCompress = "";

    public String getHeadUrlOld() {
        return headUrlOld;
    }

    public void setHeadUrlOld(String headUrlOld) {
        this.headUrlOld = headUrlOld;
    }

    public String getHeadUrlCompress() {
        return headUrlCompress;
    }

    public void setHeadUrlCompress(String headUrlCompress) {
        this.headUrlCompress = headUrlCompress;
    }
}
