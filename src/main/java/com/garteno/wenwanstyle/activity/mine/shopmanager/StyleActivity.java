/*
 * Lists the goods styles fetched from the server and opens AddCowryActivity with the tapped one.
 * onCreate sets up an empty adapter and requests the list with tag 1; getResult fills the adapter
 * on success or shows the server message. Each row's ll_layout gets its own click listener in
 * convert, so onItemClick does nothing.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.mine.StyleEntity;
import com.garteno.wenwanstyle.entity.mine.StyleInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 类描述：款式
 */
public class StyleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<StyleInfo> mlist;
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView common_pull_listView;
    private BaseCommonAdapter<StyleInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.common_pull_listview);
        setTitleName("款式");
        adapter = getAdapter();
        // No pull mode is set here, so the list keeps the widget's default mode.
        common_pull_listView.setAdapter(adapter);
        common_pull_listView.setOnItemClickListener(this);
        doWork(true, 1);
    }

    public void doWork(boolean isShow, int tag) {
        Class<StyleEntity> c = StyleEntity.class;
        RequestParams params = new RequestParams();
        // Fetches every style with no parameters, using tag 1.
        NetManager.doNetWork(this, "app/goodsStyle/selectGoodsStyleList.do", c, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 means success; otherwise only the server's message is shown.
        if (entity.getStatus() == 0) {
            if (entity instanceof StyleEntity) {
                mlist = ((StyleEntity) entity).getData();
                adapter.UpDate(mlist);
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    public BaseCommonAdapter<StyleInfo> getAdapter() {
        BaseCommonAdapter<StyleInfo> adapter
                = new BaseCommonAdapter<StyleInfo>(this, mlist, R.layout.item_textview) {
            @Override
            public void convert(ViewHolder helper, final StyleInfo item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_name, item.getStyleName());
                helper.getView(R.id.iv_next).setVisibility(View.GONE);
                helper.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(StyleActivity.this, AddCowryActivity.class);
                        // The action "款式" (style) marks this intent, and the style goes under
                        // "item", the same key StuffTowActivity uses for sub-categories.
                        intent.setAction("款式");
                        bundle.putSerializable("item", item);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
