/*
 * Describes a single activity: name, id, type, text content, a minimum discount, and two images
 * that each come in a full size and a Min variant. It has every field CampaignInfo has, plus
 * minDiscount, so a detail view gets the list fields and that one extra value. It is Serializable
 * and declares no serial version, so the field set itself defines the serialized form. Adding or
 * renaming a field changes the computed version, and older serialized copies can then no longer be
 * read.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class ActivityDetailInfo implements Serializable {
	private String activityName;
	private String activityCoverImg;
	/**
	 * Each image field has a Min counterpart, activityCoverImgMin and activityIntroImgMin. The
	 * pairs are set independently, so one member can be null while the other holds a value.
	 */
	private String activityIntroImg;
	private String activityCoverImgMin;
	private String activityIntroImgMin;
	private String activityId;
	private String activityContent;
	/**
	 * The minimum discount is kept as text, not a number. Callers must parse it, and must handle
	 * null when it was never set.
	 */
	private String minDiscount;
	private String activityType;

	/**
	 * The accessors follow a different order from the fields, and each one only reads or writes
	 * its field, with no validation.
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

	public String getMinDiscount() {
		return minDiscount;
	}

	public void setMinDiscount(String minDiscount) {
		this.minDiscount = minDiscount;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

}
