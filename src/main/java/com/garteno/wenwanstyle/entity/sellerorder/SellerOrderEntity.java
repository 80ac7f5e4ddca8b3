package com.garteno.wenwanstyle.entity.sellerorder;

import com.garteno.wenwanstyle.http.BaseEntity;

public class SellerOrderEntity extends BaseEntity {
}
