/*
 * Bean for one personal classification entry with image, reduced image, name and a secondType
 * value; identity under equals rests on secondType alone.
 */
package com.garteno.wenwanstyle.entity.classify;

public class PersonClassData {
    private String classifyImg;
    private String classifyImgMin;
    private String classifyName;
    private String secondType;

    public String getClassifyImg() {
        return classifyImg;
    }

    public void setClassifyImg(String classifyImg) {
        this.classifyImg = classifyImg;
    }

    public String getClassifyImgMin() {
        return classifyImgMin;
    }

    public void setClassifyImgMin(String classifyImgMin) {
        this.classifyImgMin = classifyImgMin;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    /**
     * Two entries are equal when their secondType values match, with both null counting as a
     * match, whatever their names or images; for example, entries named differently but both with
     * secondType "x" compare equal, so list lookups by equals find either one.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PersonClassData)) return false;
        PersonClassData person = (PersonClassData) o;
        return secondType == null ? person.getSecondType() == null : secondType.equals(person.getSecondType());
    }
}
