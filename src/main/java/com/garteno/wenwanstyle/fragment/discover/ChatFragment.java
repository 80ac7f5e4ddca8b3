/*
 * Chat screen built on EaseChatFragment, which registers itself as its own helper in setUpView.
 * Outgoing messages are stamped with isBehalfStore, nikeName and headImagePath, taken from the App
 * user info. In group chat the "huanxin_bean" argument decides whether the sender shows as the
 * user or as the store. Avatar clicks either open a personal profile or fetch store info by user
 * id; mBaseCallResult then picks one of three shop home activities. Avatar handling reads the
 * "huanxin_bean" argument in every chat type, so the argument must always be supplied.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.Constant;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.entity.StoreInfo;
import com.garteno.wenwanstyle.entity.StoreInfoEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseCallResult;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.HuanXinBean;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
	private String nickName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void setUpView() {
        super.setUpView();
        // Single chats use talkingName as the title and show a remove icon on the right. Any other
        // chat type takes the title from the huanxin_bean argument's nickname.
        if(chatType == Constant.CHATTYPE_SINGLE){//单聊
		    titleBar.setTitle(talkingName);
		    Log.e("talkingName",talkingName+"---------");
            titleBar.setRightImageResource(R.drawable.ease_mm_title_remove);
        }else{
        	HuanXinBean mHuanXinBean=(HuanXinBean) getArguments().getSerializable("huanxin_bean");
        	titleBar.setTitle(mHuanXinBean.getUserNick());
        }
        // Registering this fragment as the helper makes the EaseChatFragmentHelper overrides below
        // take effect.
        setChatFragmentListener(this);
    }

    @Override
    protected void registerExtendMenuItem() {
        //use the menu in base class
        super.registerExtendMenuItem();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
    	
    	if(chatType == Constant.CHATTYPE_GROUP){//群聊
        	HuanXinBean mHuanXinBean=(HuanXinBean) getArguments().getSerializable("huanxin_bean");
        	String isBehalfStore=mHuanXinBean.getIsBehalfStore();
        	UserInfo info=App.getInstance().getInfo();
        	String nickName = "";
        	String headUrl = "";
        	// Any value other than "0" counts as a store sender and is normalised to "1", so group
        	// messages carry only "0" or "1".
        	if(isBehalfStore.equals("0")){//用户发送的消息
        		nickName=info.getNickname();
        		headUrl=info.getHeadPortraitPath();
        	}else{//商家发送的消息
        		nickName=info.getStoreName();
        		headUrl=info.getStoreLogo();
        		isBehalfStore="1";
        	}
        	//设置消息扩展属性，供接收者获得发送方的头像和昵称
        	message.setAttribute("isBehalfStore", isBehalfStore);
            // An empty nickname or avatar is left off instead of being sent as an empty attribute.
            if(!TextUtils.isEmpty(nickName))
            message.setAttribute("nikeName",nickName);
            if(!TextUtils.isEmpty(headUrl))
            message.setAttribute("headImagePath",headUrl);
        } else {
        	// Non-group messages always carry "NO" with the personal nickname and avatar, never
        	// the store details.
        	message.setAttribute("isBehalfStore", "NO");
            String nickName = App.getInstance().getInfo().getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                message.setAttribute("nikeName", nickName);
            }
            String headUrl = App.getInstance().getInfo().getHeadPortraitPath();
            if(!TextUtils.isEmpty(headUrl)){
            	message.setAttribute("headImagePath",headUrl);
            }
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        if(chatType == Constant.CHATTYPE_GROUP){
            // The group is looked up by toChatUsername. A missing group shows a long toast; a
            // found group leads to no further action here.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if(group == null){
                Toast.makeText(getActivity(), R.string.gorup_not_found, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
	@Override
	public void onAvatarClick(String username,String userType) {
		HuanXinBean mHuanXinBean=(HuanXinBean) getArguments().getSerializable("huanxin_bean");
    	String isBehalfStore=mHuanXinBean.getIsBehalfStore();
		// The routing is mirrored. With isBehalfStore "1", your own avatar opens a store page and
		// the peer's avatar opens a profile; any other value reverses this. Example: with "0",
		// clicking the peer's avatar calls doWork(true, username) and loads that user's store.
		if(userType.equals("发送")){//我方
			if(isBehalfStore.equals("1")){//用户进入的状态
				doWork(true,username);
			}else{
				doWork(username);
			}
		}else{//对方
			if(isBehalfStore.equals("1")){//用户进入的状态
				doWork(username);
			}else{
				doWork(true,username);
			}
		}
	}
	/**
	 * Opens PersonalDetailActivity with the id under watchUserId, without any network request.
	 */
	private void doWork(String username) {
		Intent intent=new Intent(getActivity(),PersonalDetailActivity.class);
		intent.putExtra("watchUserId", username);
		startActivity(intent);
	}
	//获取店铺的信息
	private void doWork(boolean isShowDialog,String userId) {
		// Posts userId to app/mine/getStoreInfoByUserId and expects a StoreInfoEntity back; the
		// result goes to mBaseCallResult with tag 1.
		RequestParams params=new RequestParams();
    	params.addBodyParameter("userId", userId);
    	NetManager.doNetWork(getActivity(),"app/mine/getStoreInfoByUserId", StoreInfoEntity.class, params,mBaseCallResult, 1,isShowDialog);
	}
	BaseCallResult mBaseCallResult=new BaseCallResult() {
		@Override
		public void getResult(BaseEntity entity) {
			// A non-zero status or any other entity type is dropped with no message to the user.
			if(entity.getStatus()==0){
				if(entity instanceof StoreInfoEntity){
					StoreInfo data=((StoreInfoEntity)entity).getData();
					Bundle bd=new Bundle();
						bd.putString("item", data.getStoreId());
						// Cooperation "1" with type "0" opens Type3, and non-cooperating with type
						// "0" opens Type2. Any other type opens Type1, whatever the cooperation
						// value. Both fields must be non-null because equals is called on them.
						// The store id is passed as "item".
						if(data.getStoreCooperation().equals("1")){//合作店铺
							if(data.getStoreType().equals("0")){
								InputActivity(ShopHomeType3Activity.class,bd);
							}else{
								InputActivity(ShopHomeType1Activity.class,bd);
							}
						}else{
							if(data.getStoreType().equals("0")){
								InputActivity(ShopHomeType2Activity.class,bd);
							}else{
								InputActivity(ShopHomeType1Activity.class,bd);
							}
						}
				}
			}
		}
	};
    @Override
    public void onAvatarLongClick(String username) {
        // A long press on an avatar passes the username to the base class's inputAtUsername.
        inputAtUsername(username);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //消息框长按
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
        default:
            break;
        }
        //不覆盖已有的点击事件
        return false;
    }

    /**
     * 设置自定义chatrow提供者
     *
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
    	
    	@Override
        public int getCustomChatRowTypeCount() {
            return 6 + 2;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
			// Every message reports custom type 0, and getCustomChatRow returns null, so this
			// provider supplies no row view of its own.
			return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            return null;
        }

    }
}
