/*
 * Contact list screen that loads the HuanxinHelper contact map into NewSuperEaseFragment, both at
 * setup and on every refresh. Tapping a row opens PersonalDetailActivity for that user. When the
 * map is a Hashtable it is cloned first, so the fragment holds a shallow snapshot rather than the
 * helper's live map.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garteno.wenwanstyle.Huanxin.HuanxinHelper;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

public class ContactListFragment extends NewSuperEaseFragment {
	@Override
	protected void initView() {
		super.initView();
	    registerForContextMenu(listView);//长按弹出上下文菜单
	}
	 @Override
	    public void refresh() {
	        Map<String, EaseUser> m = HuanxinHelper.getInstance().getContactList();
	        // Only Hashtable maps are copied; any other Map type is passed on as the same
	        // instance.
	        if (m instanceof Hashtable<?, ?>) {
	            m = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) m).clone();
	        }
	        setContactsMap(m);
	        super.refresh();
	    }
	@Override
	protected void setUpView() {

        Map<String, EaseUser> m = HuanxinHelper.getInstance().getContactList();
        if (m instanceof Hashtable<?, ?>) {
            m = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) m).clone();
        }
        // The snapshot is set before super.setUpView runs, so the map is in place during the base
        // setup.
        setContactsMap(m);
		super.setUpView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The row item is cast to EaseUser, and its user id is passed as watchUserId, the
				// same key ChatFragment uses for profiles.
				EaseUser user = (EaseUser) listView.getItemAtPosition(position);
				// 进入用户详情页
				String username = user.getUserId();
				Bundle bd=new Bundle();
				bd.putString("watchUserId", username);
				InputActivity(PersonalDetailActivity.class, bd);
			}
		});
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
