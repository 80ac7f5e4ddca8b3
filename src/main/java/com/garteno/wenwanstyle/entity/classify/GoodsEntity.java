package com.garteno.wenwanstyle.entity.classify;

import com.garteno.wenwanstyle.http.BaseEntity;

public class GoodsEntity extends BaseEntity {
}
