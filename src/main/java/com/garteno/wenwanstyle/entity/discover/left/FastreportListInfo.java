/*
 * Plain bean for one item used in both list and single-item wrappers: an id, a title, full and
 * reduced picture URLs and text content, all Strings that are null until set. DiscoverFgInfo holds
 * lists of it, and TogetherDetailEntity holds a single one.
 */
package com.garteno.wenwanstyle.entity.discover.left;

public class FastreportListInfo {
    private String fastReportId;
    private String title;
    private String picUrl;
    private String picUrlMin;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFastReportId() {
        return fastReportId;
    }

    public void setFastReportId(String fastReportId) {
        this.fastReportId = fastReportId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrlMin() {
        return picUrlMin;
    }

    public void setPicUrlMin(String picUrlMin) {
        this.picUrlMin = picUrlMin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
