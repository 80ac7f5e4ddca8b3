package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class AdvertisementEntity extends BaseEntity {
}
