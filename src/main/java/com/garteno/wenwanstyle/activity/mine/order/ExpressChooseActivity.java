/*
 * Shows a paged, searchable list of express companies and returns the tapped one to the calling
 * screen. getExpressList builds each request: tag 1 starts again from page 1 and tag 2 loads the
 * next page, and requestSuccess replaces or extends the list by that tag. Pull-down and pull-up on
 * the list send the two tags, the search key sends a tag 1 request with a word, and tapping a row
 * ends the screen with result code 200 and the chosen Express under "firm".
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.sellerorder.Express;
import com.garteno.wenwanstyle.entity.sellerorder.ExpressEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.KeyBoardUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递公司选择界面
 */

public class ExpressChooseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, TextView.OnEditorActionListener {

    @ViewInject(R.id.et_express_search)
    private EditText et_express_search;
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView common_pull_listView;
    List<Express> list;
    BaseCommonAdapter<Express> adapter;
    /**
     * Page the next request asks for; it is set from the server's current page after every
     * successful reply.
     */
    private int pageIndex = 1;
    /**
     * The search word of the list shown (empty for the full list); the next pages ask for it too.
     */
    private String searchName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_express_choose);
        setTitleName("快递公司");
        KeyBoardUtils.hiddenKeybord(this);
        initData();
        et_express_search.setOnEditorActionListener(this);
    }

    private void initData() {
        list = new ArrayList<>();
        // BOTH enables pull-down to reload and pull-up to load more.
        common_pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
        common_pull_listView.setOnRefreshListener(this);
        adapter = new BaseCommonAdapter<Express>(this, list, R.layout.item_text_with_gou) {
            @Override
            public void convert(final ViewHolder helper, final Express item, final int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_item_kuanshi_name,item);
                ((TextView) helper.getView(R.id.tv_item_kuanshi_name)).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                helper.setData(R.id.tv_item_kuanshi_name, item.getName());

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check mark is shown just before the screen closes.
                        helper.getView(R.id.iv_hong_gou).setVisibility(View.VISIBLE);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("firm", item);
                        intent.putExtras(bundle);
                        // LogisticalInfoActivity reads the "firm" extra and checks only the
                        // request code and that data is non-null, not this result code.
                        setResult(200, intent);
                        finish();

                    }
                });


            }
        };
        common_pull_listView.setAdapter(adapter);
        //请求网络获取
        getExpressList(1, true,false,"");
    }


    private void getExpressList(int tag, boolean isShow,boolean search,String expressName) {
        // Tag 1 resets paging and the kept search word, while tag 2 keeps both, so later pages
        // match the same word. A search sets searchName, a pull-up keeps asking for it, and a
        // pull-down passes search as false and clears it.
        if (tag == 1) {
            pageIndex = 1;
            searchName = search ? expressName : "";
        }
        RequestParams params = new RequestParams();
        // A search keeps its word for the next pages, so a pull-up on search results loads more of
        // them. Refresh passes false and reloads the full list.
        if (!searchName.isEmpty())
            params.addBodyParameter("expressName",searchName);
        params.addBodyParameter("pageIndex",pageIndex+"");
        params.addBodyParameter("pageSize",Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(this, "app/storeOrder/selectExpressList.do", ExpressEntity.class, params, this, tag, isShow);
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // The refresh indicator stops before the data check, so it also stops when the reply holds
        // no list.
        common_pull_listView.onRefreshComplete();
        ExpressEntity dataEntity = (ExpressEntity) entity;

        List<Express> newList = dataEntity.getData().getDataList();
        // A null page leaves both the list and pageIndex unchanged.
        if (newList != null) {
            switch (entity.getTag()) {
                case 1://首次加载
                    // A fresh list drops the old rows, and the new list is then passed to
                    // adapter.UpDate.
                    list = new ArrayList<>();
                    break;
                default:
                    break;
            }
            // For example, a reply for page 2 makes the next pull-up ask for page 3.
            pageIndex = dataEntity.getData().getCurrentPage();
            pageIndex++;
            list.addAll(newList);
            adapter.UpDate(list);
        }
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // The indicator also stops on failure, so the list can be pulled again.
        common_pull_listView.onRefreshComplete();
        showToast(entity.getMsg());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getExpressList(1, false,false,"");

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getExpressList(2, false,false,"");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyBoardUtils.hiddenKeybord(this);
            String content = et_express_search.getText().toString();
            // Empty input sends no request and only shows a toast.
            if (!TextUtils.isEmpty(content))
                getExpressList(1, true,true,content);
            else
                showToast("请输入内容");
        }
        // Returning false leaves the default handling of the action in place.
        return false;
    }
}
