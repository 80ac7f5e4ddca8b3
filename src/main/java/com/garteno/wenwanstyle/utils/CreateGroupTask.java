/*
 * Creates a two-member private chat group between a seller and the logged-in user on a background
 * thread, then passes the new group id to a callback. The constructor fixes the group options and
 * member list. doInBackground creates the group and adds the members, and onPostExecute either
 * delivers the id or shows a toast when no id was obtained.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garteno.wenwanstyle.App;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

public class CreateGroupTask extends AsyncTask<String,Integer,String> {
    private String[] allMembers;
    private String selleruserid;
    private String groupId;
    private Context context;
    private String storeName;
    private CallBackListener mCallBackListener;
    private EMGroupManager.EMGroupOptions option;

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener{
        public void getCallGroup(String CallGroup);
    }

    public CreateGroupTask(Context context, String selleruserid,String storeName,CallBackListener callBackListener) {
        this.selleruserid = selleruserid;
        this.context = context;
        this.storeName = storeName;
        mCallBackListener = callBackListener;
        option = new EMGroupManager.EMGroupOptions();
        // Caps the group at the two members listed in allMembers.
        option.maxUsers = 2;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        // Reads the current user's id from the App singleton when the task is built, so
        // App.getInstance().getInfo() must be non-null at that point.
        allMembers =  new String[]{selleruserid, App.getInstance().getInfo().getUserid()};
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            EMGroup group = EMClient.getInstance().groupManager().createGroup(storeName,
                    "", allMembers, "",option);
            groupId = group.getGroupId();
            EMClient.getInstance().groupManager().addUsersToGroup(groupId,allMembers);
        } catch (HyphenateException e) {
            // On a chat SDK failure the exception is only logged and groupId stays null, which
            // onPostExecute treats as not ready.
            e.printStackTrace();
        }
        return groupId;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Either a null id or a missing listener leads to the toast instead of the callback.
        if (mCallBackListener!=null&&s!=null){
            mCallBackListener.getCallGroup(s);
        }else{
            Toast.makeText(context,"聊天正在创建中，请稍后再试",Toast.LENGTH_SHORT).show();
        }
    }
}
