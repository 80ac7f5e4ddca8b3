package com.garteno.wenwanstyle.entity.home.shopcart;

import com.garteno.wenwanstyle.entity.mine.AddressBean;

/**
 * 收货地址，同 AddressBean
 */
public class InquireAddressInfo extends AddressBean {
}
