package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class AddressManageEntity extends BaseEntity {
}
