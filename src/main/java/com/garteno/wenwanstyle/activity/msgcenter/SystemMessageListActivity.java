/*
 * Lists the user's system messages with pull-to-refresh, load-more paging, swipe-to-delete and
 * tap-to-open. Every request goes through NetManager and comes back to getResult, which branches
 * on the entity type and on the request tag. The list request uses tag 1 for a fresh load, 2 for a
 * refresh and 3 for the next page. currentPage is changed before the request is sent and rolled
 * back if a next-page load fails. Any successful StringEntity answer (unread count, mark-read,
 * delete) reloads page one and keeps its data, which is handed back to the calling screen when
 * this one closes. Tapping a message marks it read and opens a detail screen picked by its push
 * type.
 */
package com.garteno.wenwanstyle.activity.msgcenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.TogetherDetailActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.greatproduct.SessionDetailActivity;
import com.garteno.wenwanstyle.activity.greatproduct.ShowSpecialActivity;
import com.garteno.wenwanstyle.activity.greatproduct.StoreDetailActivity;
import com.garteno.wenwanstyle.activity.huodong.MovableActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.SubjectEntity;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.entity.home.SystemInfoEntity;
import com.garteno.wenwanstyle.entity.home.SystemInfoItem;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.Utils;
import com.garteno.wenwanstyle.widget.DefineBAGRefreshWithLoadView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMessageListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnListItemClickListener {

    private BaseCommonAdapter<SystemInfoItem> adapter;

    @ViewInject(R.id.center_msgList)
    private SlideAndDragListView mRecyclerView;
    // 初始化刷新
    @ViewInject(R.id.swipe_layout)
    private BGARefreshLayout mBGARefreshLayout;
    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView = null;

    /**
     * Page number sent with the list request; doWork(boolean, int) sets it from the tag before
     * each send.
     */
    private int currentPage = 1;
    /**
     * Page size sent as pageNum on every list request.
     */
    private int pageNum = 10;
    /**
     * Parsed from the list response's count; load-more stops once currentPage equals it.
     */
    private int counts;
    private String userId;
    private List<SystemInfoItem> list;
    /**
     * Data of the latest successful StringEntity answer, returned to the caller under "data"; it
     * stays "" if none has arrived.
     */
    private String data="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_system_message);
        setTitleName("系统消息");
        // The user id is read once, and every request here sends this cached value.
        userId = App.getInstance().getInfo().getUserid();
        setBgaRefreshLayout();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail screen rebuilds the adapter and reloads
        // page one, then asks for the unread count.
        initData();
        doWork(false);
    }

    private void initData() {
        list = new ArrayList<>();
        // A fresh adapter over the new empty list is attached each time, together with the swipe
        // menu and both listeners.
        setCommadapter(list);
        mBGARefreshLayout.setDelegate(SystemMessageListActivity.this);
        doWork(true, 1);
    }

    private void setBgaRefreshLayout() {
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(SystemMessageListActivity.this, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mBGARefreshLayout.setIsShowLoadingMoreView(true);
        // The load-more text is set up front; the load-more callback later swaps the text and
        // image depending on whether pages remain.
        mDefineBAGRefreshWithLoadView.setLoadingMoreText("加载更多...");
    }

    /***获取未读系统消息数*/
    private void doWork(boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userId);
        // Tag 0, so getResult handles the answer by type alone; as a StringEntity, its success
        // also reloads page one.
        NetManager.doNetWork(SystemMessageListActivity.this, "app/main/getUserNoReadSystemInfoCount", StringEntity.class, params, this, 0, isShow);
    }

    /***查看活动信息***/
    private void doWork(boolean isShow, String subjectId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("subjectId", subjectId);
        // The subject answer arrives with tag 0, and getResult opens a detail screen chosen by its
        // activity type.
        NetManager.doNetWork(SystemMessageListActivity.this, "app/activity/getSubjectById", SubjectEntity.class, params, this, 0, isShow);
    }

    /***按消息ID请求指定接口（如删除消息）***/
    private void doWork(boolean isShow, String pushMessageId, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pushMessageId", pushMessageId);
        params.addBodyParameter("userid", userId);
        // Used for deletion from the swipe menu; on success getResult reloads page one.
        NetManager.doNetWork(SystemMessageListActivity.this, url, StringEntity.class, params, this, 0, isShow);
    }

    /***对用户已经读取的消息进行更新***/
    private void doWork(String pushMessageId, String userId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("messageId", pushMessageId);
        params.addBodyParameter("userid", userId);
        // The id is sent under messageId here; the userId parameter shadows the field, and the
        // caller passes the field's value.
        NetManager.doNetWork(SystemMessageListActivity.this, "app/main/addUserNoReadSystemInfo", StringEntity.class, params, this, 0, true);
    }
    /**
     * Tags 1 and 2 both start at page 1, and tag 3 moves one page forward; for example, with
     * currentPage 2, tag 3 requests page 3. The tag is also passed on as the request tag so
     * getResult knows how to merge the answer.
     */
    private void doWork(boolean isShow, int tag) {
        if (tag == 1){
            currentPage = tag;
        }
        if (tag == 2){
            currentPage = 1;
        }
        if (tag == 3){
            currentPage++;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageNum", pageNum + "");
        params.addBodyParameter("userid", userId);
        NetManager.doNetWork(SystemMessageListActivity.this, "app/main/getSystemInfoList", SystemInfoEntity.class, params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {

            if (entity instanceof SystemInfoEntity) {
                // The count string is parsed as an int; a non-numeric value throws
                // NumberFormatException.
                counts = Integer.parseInt(((SystemInfoEntity) entity).getData().getCount());
                List<SystemInfoItem> dataList = ((SystemInfoEntity) entity).getData().getDataList();
                // Tags 1 and 2 start a new list, so the page replaces what was shown; tag 3 keeps
                // the list and appends. Refresh (2) and load-more (3) also close their spinners.
                if (entity.getTag() == 1) {
                    list = new ArrayList<SystemInfoItem>();
                }
                if (entity.getTag() == 2) {
                    list = new ArrayList<SystemInfoItem>();
                    mBGARefreshLayout.endRefreshing();
                }
                if (entity.getTag() == 3) {
                    mBGARefreshLayout.endLoadingMore();
                }
                list.addAll(dataList);
                adapter.UpDate(list);
            }
            if (entity instanceof StringEntity) {
                ((StringEntity) entity).getData();
                // Any successful StringEntity answer reloads the first page without a dialog, so
                // read states and deletions show up.
                doWork(false, 1);
            }
            if (entity instanceof SubjectEntity) {
                SubjectListInfo data = ((SubjectEntity) entity).getData();
                String activityType = data.getActivityType();
                Bundle bd = new Bundle();
                bd.putSerializable("item", data);

                // Types "1", "2" and "3" open the session, store and special-show screens, each
                // given the subject as "item"; any other type does nothing.
                switch (activityType) {
                    case "1":
                        InputActivity(SessionDetailActivity.class, bd);
                        break;
                    case "2":
                        InputActivity(StoreDetailActivity.class, bd);
                        break;
                    case "3":
                        InputActivity(ShowSpecialActivity.class, bd);
                        break;
                    default:
                        break;
                }
            }
            // This second StringEntity branch keeps the response data for onBackPressed and
            // clickLeft.
            if (entity instanceof StringEntity) {
                 this.data = ((StringEntity) entity).getData();

            }
        } else {
            // A failed refresh or load-more still closes its spinner. A failed next page also
            // undoes the increment, for example from page 3 back to 2, so the next attempt asks
            // for the same page.
            if (entity.getTag() == 2) {
                mBGARefreshLayout.endRefreshing();
            }
            if (entity.getTag() == 3) {
                mBGARefreshLayout.endLoadingMore();
                currentPage--;
            }
            showToast(entity.getMsg());
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 1 with the last stored data; clickLeft does the same for the title bar's
        // back button.
        Intent intent=new Intent();
        intent.putExtra("data",data);
        setResult(1,intent);
        finish();
    }
    @Override
    public void clickLeft() {
        Intent intent=new Intent();
        intent.putExtra("data",data);
        setResult(1,intent);
        finish();
    }
    /***
     * 滑动处理
     */
    private void setCommadapter(List<SystemInfoItem> list) {
        // One delete button on a transparent background, 56dp wide, in direction -1;
        // onMenuItemClick acts only on that direction and on button 0.
        Menu menu = new Menu(new ColorDrawable(Color.TRANSPARENT), false);
        menu.addItem(new MenuItem.Builder().setIcon(getResources().getDrawable(R.drawable.msgcenter_delete))
                .setWidth(Utils.dip2px(this, 56.0F)).setDirection(-1).build());
        adapter = new BaseCommonAdapter<SystemInfoItem>(SystemMessageListActivity.this, list, R.layout.ac_message_head) {

            @Override
            public void convert(ViewHolder helper, SystemInfoItem item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.messege_title, "系统消息");
                helper.setData(R.id.message_info, item.getMessageContent());
                helper.setData(R.id.h_message_time, item.getSendTime());
                // isRead "0" means unread and shows the badge; any other value hides it.
                if (item.getIsRead().equals("0")) {
                    //未读
                    helper.setVisibility(R.id.unread_msg_number, View.VISIBLE);
                } else {
                    //已读
                    helper.setVisibility(R.id.unread_msg_number, View.GONE);
                }
            }
        };
        mRecyclerView.setMenu(menu);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mRecyclerView.setOnMenuItemClickListener(this);
        mRecyclerView.setOnListItemClickListener(this);

    }

    @Override  // 刷新
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh resets the load-more text and image, which load-more may have switched to
        // "没有更多数据".
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
        doWork(false, 2);

    }

    @Override // 加载更多
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean flag = true;
        // Example: with counts 3 and currentPage 3, the footer shows "没有更多数据", closes at once and
        // returns false; with currentPage 2 it requests page 3. If counts is below currentPage,
        // the check never matches and a further page is requested.
        if (counts == currentPage) {
            mDefineBAGRefreshWithLoadView.setLoadingMoreText("没有更多数据");
            mDefineBAGRefreshWithLoadView.hideLoadingMoreImg();
            mBGARefreshLayout.endLoadingMore();
            flag = false;
        } else {
            mDefineBAGRefreshWithLoadView.setLoadingMoreText("加载更多...");
            mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
            doWork(false, 3);
        }
        return flag;
    }


    @Override  //点击查看详情
    public void onListItemClick(View v, int position) {
        // The position indexes the field list, which is the list last passed to the adapter.
        SystemInfoItem bean = list.get(position);
        Bundle bd = new Bundle();
        String pushMessageId = bean.getPushMessageId();
        //判断推送消息类型  sendObject
        String sendObject = bean.getSendObject();
        String pushType = bean.getPushType();

        // The mark-read request is sent before navigation; its success reloads page one.
        if (bean.getIsRead().equals("0")) {
            //若未读则执行已读
            doWork(pushMessageId, userId);
        }
        if (pushType.equals("1")) { // 商品消息
            bd.putString("goodsId", sendObject);
            InputActivity(UnOfficialdetailsActivity.class, bd);
        } else if (pushType.equals("2")) { // 指定专题消息id
            // Type 2 opens nothing here; it fetches the subject, and getResult opens the screen.
            doWork(true, sendObject);
        } else if (pushType.equals("3")) { // 公馆活动消息
            bd.putString("activityId", sendObject);
            bd.putString("activityId", sendObject);
            bd.putBoolean("isDetail", true);
            InputActivity(MovableActivity.class, bd);
        } else if (pushType.equals("4")) { // 文化Show展示详情
            bd.putString("show_id", sendObject);
            InputActivity(ShowDetailActivity.class, bd);
        } else if (pushType.equals("5")) { // 喜闻乐见
            bd.putString("fastReportId", sendObject);
            bd.putBoolean("isDetail", true);
            InputActivity(TogetherDetailActivity.class, bd);
        } else if (pushType.equals("6")) { // loadUrl
            bd.putString("loadUrl", sendObject);
            bd.putString("title_name", "系统消息");
            bd.putBoolean("isDetail", true);
            // pushType values other than 1 to 6 only mark the message read.
            InputActivity(SystemMessageWebActivity.class, bd);
        }

    }

    @Override   //侧滑删除点击事件
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        switch (direction) {
            case -1:
                switch (buttonPosition) {
                    case 0:
                        // Deletes by the message's push id; success reloads page one through the
                        // StringEntity branch.
                        doWork(true, list.get(itemPosition).getPushMessageId(), "app/main/deleteUserMessage");
                        return 0;
                    default:
                        return 0;
                }
            default:
                break;
        }
        // Returns 0 on every path.
        return 0;
    }

}
