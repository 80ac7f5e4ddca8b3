/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.garteno.wenwanstyle.entity.mine;

public class UserDefaultAddressBean {
}
