/*
 * Shows parcel tracking for a shipment in a WebView, building a public tracking-page address from
 * the "logisticsId" and "logisticsNumber" extras, which must both be supplied.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.os.Bundle;
import android.webkit.WebView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.http.BaseEntity;

/**
 * 物流查询页面
 */
public class LogisticsWebActivity extends BaseActivity {

    private WebView wb;

    private String logisticsId;
    private String logisticsNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.item_about);
        wb = (WebView) findViewById(R.id.wb);
        wb.setVerticalScrollBarEnabled(false);
        Bundle bundle = getIntent().getExtras();
        logisticsId = bundle.getString("logisticsId");
        logisticsNumber = bundle.getString("logisticsNumber");
        setTitleName("物流查询");

        wb.getSettings().setJavaScriptEnabled(true);
        // logisticsId goes in as the carrier type and logisticsNumber as the tracking number;
        // JavaScript is enabled just above for this page.
        wb.loadUrl("https://m.kuaidi100.com/index_all.html?type="+logisticsId+"&postid="+logisticsNumber);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
    }
}
