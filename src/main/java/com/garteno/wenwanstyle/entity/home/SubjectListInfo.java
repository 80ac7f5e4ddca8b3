/*
 * Describes one themed subject with cover and intro images, each in full and thumbnail form, plus
 * its id, name and an activity type code. Every field is a string with a direct getter and setter,
 * and the class is shared by SubjectEntity for one subject and SubjectListEntity for a list.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class SubjectListInfo implements Serializable{

    private String subjectCoverImg;
    private String subjectCoverImgMin;
    private String subjectId;
    private String subjectIntroImg;
    private String subjectIntroImgMin;
    private String subjectName;

    /**
     * The type code is text, so a branch on it compares strings such as "3" rather than ints; any
     * other value, or null, matches none of the three listed types.
     */
    private String activityType; //1：表示文玩风格主题活动,2：表示达人晒单主题活动,3：表示老虎机主题活动"


    public String getSubjectCoverImg() {
        return subjectCoverImg;
    }

    public void setSubjectCoverImg(String subjectCoverImg) {
        this.subjectCoverImg = subjectCoverImg;
    }

    public String getSubjectCoverImgMin() {
        return subjectCoverImgMin;
    }

    public void setSubjectCoverImgMin(String subjectCoverImgMin) {
        this.subjectCoverImgMin = subjectCoverImgMin;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectIntroImg() {
        return subjectIntroImg;
    }

    public void setSubjectIntroImg(String subjectIntroImg) {
        this.subjectIntroImg = subjectIntroImg;
    }

    public String getSubjectIntroImgMin() {
        return subjectIntroImgMin;
    }

    public void setSubjectIntroImgMin(String subjectIntroImgMin) {
        this.subjectIntroImgMin = subjectIntroImgMin;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
