/*
 * Summarizes one activity for a list: name, id, type, text content, and a cover image and an intro
 * image, each with a Min variant. CampaignEntity carries a list of these. ActivityDetailInfo
 * repeats the same eight fields and adds minDiscount. All fields are Strings with no initializer,
 * so unset values are null. The class is Serializable and declares no serial version, so changing
 * its fields changes the computed version.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class CampaignInfo implements Serializable {
    private String activityName;
    /**
     * activityCoverImg and activityIntroImg each have a Min counterpart declared just below. Every
     * image field is set on its own, so either member of a pair may be null.
     */
    private String activityCoverImg;
    private String activityIntroImg;
    private String activityCoverImgMin;
    private String activityIntroImgMin;
    private String activityId;
    private String activityContent;
    /**
     * activityType is text, and this class defines no allowed values for it.
     */
    private String activityType;

    /**
     * The accessors copy values straight in and out without validating, trimming or parsing them.
     */
    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public String getActivityCoverImg() {
        return activityCoverImg;
    }

    public void setActivityCoverImg(String activityCoverImg) {
        this.activityCoverImg = activityCoverImg;
    }

    public String getActivityCoverImgMin() {
        return activityCoverImgMin;
    }

    public void setActivityCoverImgMin(String activityCoverImgMin) {
        this.activityCoverImgMin = activityCoverImgMin;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityIntroImg() {
        return activityIntroImg;
    }

    public void setActivityIntroImg(String activityIntroImg) {
        this.activityIntroImg = activityIntroImg;
    }

    public String getActivityIntroImgMin() {
        return activityIntroImgMin;
    }

    public void setActivityIntroImgMin(String activityIntroImgMin) {
        this.activityIntroImgMin = activityIntroImgMin;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

}
