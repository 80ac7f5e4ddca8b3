/*
 * Shows a content page in a WebView, chosen by the "contentType" extra and titled with the "title"
 * extra. It makes no request of its own, and getResult only forwards to the base class.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.http.BaseEntity;

//各种公告
public class AboutActivity extends BaseActivity {

    private WebView wb;
    private String contentType;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.item_about);

        wb = (WebView) findViewById(R.id.wb);
        wb.setVerticalScrollBarEnabled(false);
        // getExtras() returns null when the intent carries no extras, so callers must pass a
        // bundle.
        Bundle bundle = getIntent().getExtras();
        contentType = bundle.getString("contentType");
        title = bundle.getString("title");
        setTitleName(title);
        wb.getSettings().setJavaScriptEnabled(true);
        // contentType is appended as it is, without encoding; a missing extra becomes the text
        // "null".
        wb.loadUrl("https://app.shop.example/shop/app/h5/h5Content?contentType="+contentType);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
    }
}
