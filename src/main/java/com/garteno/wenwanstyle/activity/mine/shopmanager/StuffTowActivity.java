/*
 * Shows the sub-categories held inside the StuffInfo passed under "info", using its "title" as the
 * heading, and sends the tapped one to AddCowryActivity. No request is made, because the list
 * comes straight from getGoodsClassifyList. Each row's click listener is set in convert, so the
 * list's onItemClick does nothing.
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
import com.garteno.wenwanstyle.entity.mine.Stuff;
import com.garteno.wenwanstyle.entity.mine.StuffInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class StuffTowActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<Stuff> mlist;
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView common_pull_listView;
    private BaseCommonAdapter<Stuff> adapter;
    private StuffInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.common_pull_listview);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        info = (StuffInfo) bundle.getSerializable("info");
        // The adapter is created after this line so that it starts with the passed list.
        mlist = info.getGoodsClassifyList();
        setTitleName(bundle.getString("title"));
        adapter = getAdapter();
        common_pull_listView.setMode(PullToRefreshBase.Mode.DISABLED);
        common_pull_listView.setAdapter(adapter);
    }

    public BaseCommonAdapter<Stuff> getAdapter() {
        BaseCommonAdapter<Stuff> adapter
                = new BaseCommonAdapter<Stuff>(this, mlist, R.layout.item_textview) {
            @Override
            public void convert(ViewHolder helper, final Stuff item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_name, item.getClassifyName());
                helper.getView(R.id.iv_next).setVisibility(View.GONE);
                // The click is caught on the row's ll_layout view rather than through the list's
                // item click.
                helper.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the parent category's id onto the sub-category before sending it,
                        // so the receiving screen gets both ids in one object.
                        item.setGoodsClassifyId1(StuffTowActivity.this.info.getGoodsClassifyId());
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(StuffTowActivity.this, AddCowryActivity.class);
                        // The action "材质" (material) marks this intent, in contrast to the "款式"
                        // action StyleActivity uses for the same target.
                        intent.setAction("材质");
                        bundle.putSerializable("item", item);
                        intent.putExtras(bundle);
                        // Started without a result, so this screen stays on the back stack after
                        // the tap.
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
