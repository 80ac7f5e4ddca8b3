/*
 * Response wrapper whose data is a list of CampaignInfo items; the list is null, not empty, until
 * setData is called.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class CampaignEntity extends BaseEntity {

    private List<CampaignInfo> data;

    public List<CampaignInfo> getData() {
        return data;
    }

    public void setData(List<CampaignInfo> data) {
        this.data = data;
    }


}
