/*
 * Lists contacts from contactsMap, sorted and grouped under letter headers, and lets the SideBar
 * jump to a group. getContactList rebuilds the shared contactList, which the adapter reads
 * directly. The header check in convert and the index used for a jump both depend on that sorted
 * order. The fragment registers itself as the SideBar listener, and it refreshes whenever it
 * becomes visible again.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 好友列表的基类：联系人按首字母分组显示，右边的字母条跳到该字母的第一个联系人。
 * 子类在 setUpView 之前用 setContactsMap 给出联系人，之后 refresh 重新显示
 */
public class NewSuperEaseFragment extends EaseBaseFragment implements SideBar.OnTouchingLetterChangedListener {
    protected ListView listView;
    protected SideBar sideBar;
    /**
     * The adapter's backing list is cleared and refilled in place, never replaced, so the adapter
     * always sees the current contents.
     */
    protected List<EaseUser> contactList = new ArrayList<>();
    protected Map<String, EaseUser> contactsMap;
    private BaseCommonAdapter<EaseUser> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_good_friend, container, false);
    }

    @Override
    protected void initView() {
        listView = (ListView) getView().findViewById(R.id.common_listView);
        sideBar = (SideBar) getView().findViewById(R.id.sb_sidebar);
    }

    @Override
    protected void setUpView() {
        // The list is filled before the adapter is built, so the first layout already shows the
        // contacts.
        getContactList();
        adapter = new BaseCommonAdapter<EaseUser>(getActivity(), contactList, R.layout.fg_lv_goodfriend) {
            @Override
            public void convert(ViewHolder helper, EaseUser item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_name, item.getNick() != null ? item.getNick() : item.getUserId());
                helper.setHttpImage(R.id.head_iv, item.getAvatar(), ImageLoaderOptionUtil.getDefaultHead());
                // 每组第一个联系人上面显示首字母
                String letter = item.getInitialLetter();
                // This only works because contactList is sorted by letter. For letters A, A, B,
                // headers appear at positions 0 and 2 and the second A hides its header.
                if (position == 0 || !letter.equals(contactList.get(position - 1).getInitialLetter())) {
                    helper.setData(R.id.tv_letters, letter);
                    helper.setVisibility(R.id.tv_letters, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.tv_letters, View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    public void refresh() {
        // Before setUpView there is no adapter and refresh does nothing; the map set by then is
        // read by setUpView's own getContactList.
        if (adapter != null) {
            getContactList();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 由 contactsMap 得到按首字母（"#" 在最后）、再按昵称排好的列表
     */
    protected void getContactList() {
        contactList.clear();
        // A null map leaves an empty list rather than failing.
        if (contactsMap == null) {
            return;
        }
        contactList.addAll(contactsMap.values());
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                String l = lhs.getInitialLetter();
                String r = rhs.getInitialLetter();
                // "#" sorts after every letter: "#" against "B" returns 1. Other letters use plain
                // string order, so "A" comes before "B".
                if (!l.equals(r)) {
                    if (l.equals("#")) return 1;
                    if (r.equals("#")) return -1;
                    return l.compareTo(r);
                }
                // Within a letter, order is by nick, or by userId when nick is null, which is the
                // same name the row displays.
                String ln = lhs.getNick() != null ? lhs.getNick() : lhs.getUserId();
                String rn = rhs.getNick() != null ? rhs.getNick() : rhs.getUserId();
                return ln.compareTo(rn);
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Takes the first contact whose letter matches, ignoring case. A letter with no contacts
        // leaves the list where it is.
        for (int i = 0; i < contactList.size(); i++) {
            if (contactList.get(i).getInitialLetter().equalsIgnoreCase(letter)) {
                listView.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshing when shown again picks up any map change made while the fragment was hidden.
        if (!hidden) {
            refresh();
        }
    }
}
