/*
 * Holds contact lookups and the current user's name for the Huanxin layer: each contact call opens
 * a new UserDao on the context given at construction, and the name is kept under the key
 * "username" in this instance's CacheManager.
 */
package com.garteno.wenwanstyle.Huanxin;

import android.content.Context;

import com.garteno.wenwanstyle.utils.cache.CacheManager;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * 对环信的数据进行维护
 */

public class HuanxinModel{

    protected Context context = null;
    private CacheManager cacheManager = new CacheManager();

    public HuanxinModel(Context ctx){
        context = ctx;
    }

    // 当前自身的联系人列表
    public Map<String,EaseUser> getContactList() {
        UserDao dao = new UserDao(context);
        return dao.getContactList();
    }

    //当前的群组联系人列表
    public Map<String,EaseUser> getContactGroupList(){
        UserDao dao = new UserDao(context);
        return dao.getContactGroupLists();
    }

    //设置当前用户的用户名
    public void setCurrentUserName(String username){
        cacheManager.put("username",username);
    }

    //获取当前用户的用户名
    public String getCurrentUsernName(){
        // The cast matches the String that setCurrentUserName stores under the same key.
        String userName = (String) cacheManager.get("username");
        return userName;
    }
}
