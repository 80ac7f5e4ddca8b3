/*
 * Manages the store's self-built categories: it lists them, adds one through a dialog, deletes one
 * from a swipe menu and opens AddCowryActivity for a tapped one. Every request goes through
 * NetManager with this activity as the callback, and getResult routes each reply by its entity
 * type and tag. Tag 3 (add) and tag 10 (delete) both trigger a reload. A list reply replaces mlist
 * and refreshes the adapter. The click handlers use the same mlist as the adapter, so positions
 * from the list view index straight into it.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.mine.ZijmClassifyEntity;
import com.garteno.wenwanstyle.entity.mine.ZijmClassifyInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.Utils;
import com.garteno.wenwanstyle.widget.dialog.ClassifyDialog;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.List;

/**
 * 自建分类
 */
public class ZijmClassifyActivity extends BaseActivity implements OnItemClickListener, SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnListItemClickListener {


    @ViewInject(R.id.lv_list)
    private SlideAndDragListView common_listView;


    /**
     * This is built in onCreate while mlist is still null. It gets its data later through UpDate
     * in getResult.
     */
    private BaseCommonAdapter adapter;

    /**
     * This list is null until the first successful load. Menu and list clicks index into it, so it
     * must be the same data the adapter is showing.
     */
    private List<ZijmClassifyInfo> mlist;


    private I_BaseDialog mI_baseDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_zijmclassify);
        setTitleName("自建分类");

        adapter = getAdapter();
        Menu menu = getSlideMenu();
        common_listView.setMenu(menu);
        common_listView.setAdapter(adapter);
        common_listView.setOnMenuItemClickListener(this);
        common_listView.setOnListItemClickListener(this);

        // CreateDialog wraps a ClassifyDialog and reports the entered name back through
        // OnItemClick.
        mI_baseDialog = new CreateDialog(this);
        mI_baseDialog.setDialog(new ClassifyDialog(this));
        mI_baseDialog.setOnItemClickListener(this);

        //首次进入页面进行刷新
        doWork(true, 1);
    }

    /**
     * 获取自建分类列表
     */
    public void doWork(boolean isShow, int tag) {
        // This overload sends the request with tag 1 whatever tag is passed in. getResult then
        // handles the reply through its ZijmClassifyEntity branch.
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", App.getInstance().getMineInfo().getStoreId());
        NetManager.doNetWork(this, "app/storeCustomtype/selectCustometypeList.do", ZijmClassifyEntity.class, params, this, 1, isShow);
    }

    /***
     *  新增自建分类
     *
     * @param isShow
     */
    public void doWork(boolean isShow, int tag, String name) {
        // The tag is passed through unchanged. OnItemClick uses 3, which makes getResult reload
        // the list after a successful save.
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", App.getInstance().getMineInfo().getStoreId());
        params.addBodyParameter("classifyName", name);
        NetManager.doNetWork(this, "app/storeCustomtype/saveCustometype", BaseEntity.class, params, this, tag, isShow);
    }


    public void deleteType(String storeCustomtypeIds) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeCustomtypeIds", storeCustomtypeIds);
        params.addBodyParameter("storeId", App.getInstance().getInfo().getStoreId());
        // Tag 10 makes getResult reload the list once the delete succeeds.
        NetManager.doNetWork(this, "app/storeCustomtype/delStoreCustomeType", StringEntity.class, params, this, 10, true);
    }

    public Menu getSlideMenu() {
        Menu menu = new Menu(new ColorDrawable(Color.TRANSPARENT), true);

        // The swipe menu has a single delete button, 56dp wide, converted to pixels with
        // Utils.dip2px.
        menu.addItem(new MenuItem.Builder().setIcon(getResources().getDrawable(R.drawable.msgcenter_delete)).setWidth(Utils.dip2px(this, 56)).setDirection(-1).build());

        return menu;
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 means success. Any other status shows the server's message and changes nothing.
        if (entity.getStatus() == 0) {
            if (entity instanceof ZijmClassifyEntity) {
                //设置新数据
                mlist = ((ZijmClassifyEntity) entity).getData();
                adapter.UpDate(mlist);
            }
            //新增分类
            if (entity.getTag() == 3) {
                // The reload only happens after a successful save, so a failed add leaves the list
                // as it was.
                doWork(true, 1);

            }
            //删除分类
            if (entity.getTag() == 10) {
                doWork(true, 1);
            }

        } else {
            showToast(entity.getMsg());
        }
    }

    /**
     * 添加按钮
     */
    @Override
    @OnClick(R.id.iv_add_btn)
    public void onClick(View v) {
        // Opens the name dialog. The name comes back asynchronously through OnItemClick.
        mI_baseDialog.showDialog();
    }

    /**
     * 列表适配器
     */
    public BaseCommonAdapter<ZijmClassifyInfo> getAdapter() {
        BaseCommonAdapter<ZijmClassifyInfo> adapter = new BaseCommonAdapter<ZijmClassifyInfo>(this, mlist, R.layout.item_textview) {

            @Override
            public void convert(ViewHolder helper, ZijmClassifyInfo item, int position) {
                super.convert(helper, item, position);
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                tv_name.setText(item.getClassifyName());
                helper.getView(R.id.iv_next).setVisibility(View.GONE);
            }
        };
        return adapter;
    }


    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        // Only a non-null bundle leads to a save. Its "name" string is sent as classifyName with
        // tag 3.
        if (bundle != null) {
            String title = bundle.getString("name");
            doWork(true, 3, title);
        }
    }


    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        // itemPosition indexes mlist, and the id of that one category is sent as
        // storeCustomtypeIds.
        deleteType(mlist.get(itemPosition).getStoreCustomtypeId());
        return 0;
    }

    @Override
    public void onListItemClick(View v, int position) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, AddCowryActivity.class);
        // AddCowryActivity receives the action string "自建分类" together with the tapped
        // ZijmClassifyInfo, serialized under "item".
        intent.setAction("自建分类");
        bundle.putSerializable("item", mlist.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
