/*
 * Holds one delivery address as Strings with bean accessors and is Serializable, so it can travel
 * through Java serialization.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

public class AddressBean implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the field set; changing the
	 * fields here breaks reading copies serialized before, including those of InquireAddressInfo,
	 * which inherits them.
	 */
	private String addressId;
	private String username;
	private String phone;
	/**
	 * Province, city, area and address are separate pieces; nothing here joins them, so any
	 * full-address text is built by the caller.
	 */
	private String province;
	private String city;
	private String area;
	private String address;
	/**
	 * isDefault is a text flag, not a boolean; checks must use equals and handle null.
	 */
	private String isDefault;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
