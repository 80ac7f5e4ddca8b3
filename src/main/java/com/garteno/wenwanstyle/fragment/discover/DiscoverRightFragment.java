/*
 * Shows the right page of the discover tab, where two buttons switch one container between a
 * conversation list and a contact list. On start, the conversation list is placed with a replace
 * transaction. Later switches hide the current child and add or show the chosen one, and
 * baseFragment records which child is visible. Choosing contacts also asks the server for the
 * user's friends. getResult then writes those friends to the local contact store through UserDao.
 * On failure it clears that store and shows the server's message instead.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.Huanxin.UserDao;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.discover.GoodFriendEntity;
import com.garteno.wenwanstyle.entity.discover.right.GoodFriendInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseFragment;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 【发现】-右边
 */
public class DiscoverRightFragment extends BaseFragment {
    @ViewInject(R.id.bt_good_friend)
    private Button bt_good_friend;
    @ViewInject(R.id.bt_news)
    private Button bt_news;
    @ViewInject(R.id.fragment)
    private FrameLayout fragment;

    private ConversationListFragment mNewsFragment;//消息列表
    private ContactListFragment mGoodFriendFragment;//好友列表

    /**
     * The child currently shown. changeFragment hides it before the next one appears, so it must
     * be updated after every switch.
     */
    EaseBaseFragment baseFragment;//记录当前fragment
    private List<GoodFriendInfo> list;
    private EaseUser easeUser;//easeUser
    private List<EaseUser> users;//集合
    private Map<String, EaseUser> userMap;//map

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_discover_right, container, false);
    }

    @Override
    public void initView(View v) {
        // mNewsFragment is still null at this first assignment, so baseFragment stays null until
        // it is set again below.
        baseFragment = mNewsFragment;
        mNewsFragment = new ConversationListFragment();
        mGoodFriendFragment = new ContactListFragment();//好友列表
        // The first display uses replace and puts the transaction on the back stack. Passing
        // isRefresh as true skips the hide and show path.
        changeFragment(baseFragment, mNewsFragment, true, true);//默认显示消息列表
        baseFragment = mNewsFragment;
    }

    private void doWork(boolean isShow, String userId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        // Friends are requested under tag 1, and the reply is recognised by its GoodFriendEntity
        // type.
        NetManager.doNetWork(getActivity(), "app/friend/getFriendsListHasDistance", GoodFriendEntity.class, params, this, 1, isShow);

    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof GoodFriendEntity) {
                List<GoodFriendInfo> list = ((GoodFriendEntity) entity).getData();
                userMap = new Hashtable<String, EaseUser>();
                users = new ArrayList<>();
                // Each friend becomes an EaseUser keyed by the server's user id, carrying the
                // nickname and avatar URL.
                for (GoodFriendInfo goodFriendInfo : list) {
                    //获取好友的数据  存到easeUser
                    String userName = goodFriendInfo.getUserid();//用户名
                    String nickName = goodFriendInfo.getNickname();//昵称
                    String headPic = goodFriendInfo.getHeadPicUrl();//头像
                    easeUser = new EaseUser(userName);
                    easeUser.setNick(nickName);
                    easeUser.setAvatar(headPic);
                    users.add(easeUser);
                }
                UserDao dao = new UserDao(App.getContext());
                // The whole list goes to UserDao at once. The contact fragment is not touched
                // directly here.
                dao.saveContactList(users);//在本地保存联系人列表
            }
        } else {
            UserDao dao = new UserDao(App.getContext());
            // Any failed friend reply empties the local contact store before the server's message
            // is shown.
            dao.deleteAllContactList();//清除好友列表
            showToast(entity.getMsg());
        }
    }

    @Override
    public void initData() {
    }

    /**
     * 消息
     */
    @OnClick(R.id.bt_news)
    private void newsdata(View view) {
        bt_news.setBackgroundResource(R.drawable.button_fill_green);//选中为----绿色
        bt_news.setTextColor(Color.parseColor("#f1f1f1"));
        bt_good_friend.setBackgroundResource(R.drawable.button_fill_white);//未选中为----白色
        bt_good_friend.setTextColor(getResources().getColor(R.color.color_999));
        // Switches with hide and show, without a back stack entry, so both children keep their
        // views.
        changeFragment(baseFragment, mNewsFragment, false, false);
        baseFragment = mNewsFragment;
    }

    /**
     * 好友
     */
    @OnClick(R.id.bt_good_friend)
    private void goodfriend(View view) {
        // Requires App to hold user info, because its user id is read directly. The request is
        // sent again on every tap of the button.
        doWork(true, App.getInstance().getInfo().getUserid());
        bt_good_friend.setBackgroundResource(R.drawable.button_fill_green);
        bt_good_friend.setTextColor(Color.parseColor("#f1f1f1"));
        bt_news.setBackgroundResource(R.drawable.button_fill_white);
        bt_news.setTextColor(getResources().getColor(R.color.color_999));
        changeFragment(baseFragment, mGoodFriendFragment, false, false);
        baseFragment = mGoodFriendFragment;
    }


    /**
     * 切换Fragment
     */
    public void changeFragment(Fragment currentFg, Fragment newFg, boolean canBack, boolean isRefresh) {
        //获取fragment管理对象
        FragmentManager fm = getChildFragmentManager();
        //开启事物
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        //判断是否动态刷新
        if (isRefresh) {
            // replace removes whatever the container held and then adds newFg.
            fragmentTransaction.replace(R.id.fragment, newFg);
        } else {
            //隐藏当前正在展示的Fragment
            if (currentFg != null) {
                fragmentTransaction.hide(currentFg);
            }
            //判断是否第一次添加
            if (!newFg.isAdded()) {
                //第一次添加
                fragmentTransaction.add(R.id.fragment, newFg);
            } else {
                //否则显示出来
                fragmentTransaction.show(newFg);
            }
        }
        //判断是否存到返回栈中
        if (canBack) {
            fragmentTransaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the commit go ahead even after the host's state was saved,
        // at the cost that this change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
