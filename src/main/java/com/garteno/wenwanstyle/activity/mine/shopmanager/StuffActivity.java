/*
 * Lists the top-level goods categories fetched from the server and opens StuffTowActivity for the
 * tapped one. onCreate sets up an empty adapter and requests the list with tag 1; getResult fills
 * the adapter on success or shows the server message. The tapped category is passed whole, so the
 * next screen can list its sub-categories without another request.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.mine.StuffEntity;
import com.garteno.wenwanstyle.entity.mine.StuffInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 类描述：分类
 */
public class StuffActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<StuffInfo> mlist;
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView common_pull_listView;
    private BaseCommonAdapter<StuffInfo> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.common_pull_listview);
        setTitleName("材质");
        adapter = getAdapter();
        common_pull_listView.setMode(PullToRefreshBase.Mode.DISABLED);
        common_pull_listView.setAdapter(adapter);
        common_pull_listView.setOnItemClickListener(this);
        doWork(true, 1);
    }
    public BaseCommonAdapter<StuffInfo> getAdapter() {
        BaseCommonAdapter<StuffInfo> adapter
                = new BaseCommonAdapter<StuffInfo>(this, mlist, R.layout.item_textview) {
            @Override
            public void convert(ViewHolder helper, StuffInfo item, int position) {
                super.convert(helper, item,position);
                helper.setData(R.id.tv_name,item.getClassifyName());
            }
        };
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item index is position minus one, which treats row 0 as a non-data row ahead of the
        // items; a tap at position 1 opens the first category.
        StuffInfo info=adapter.getItem(position-1);
        Bundle bundle=new Bundle();
        // The name goes under "title" as the next screen's heading, and the whole StuffInfo goes
        // under "info".
        bundle.putSerializable("title",info.getClassifyName());
        bundle.putSerializable("info",info);
        InputActivity(StuffTowActivity.class,bundle);
    }
    public void doWork(boolean isShow,int tag){
        Class<StuffEntity> c= StuffEntity.class;
        RequestParams params=new RequestParams();
        // No parameters are sent; this is the same category request that Stuff1Activity makes.
        NetManager.doNetWork(this, "app/goods/getGoodsClassify",c,params,this,1,isShow);
    }
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 means success; otherwise only the server's message is shown and the list stays
        // as it was.
        if (entity.getStatus() == 0) {
            if(entity instanceof  StuffEntity){
                mlist=((StuffEntity) entity).getData();
                adapter.UpDate(mlist);
            }
        }else {
            showToast(entity.getMsg());
        }
    }
}
