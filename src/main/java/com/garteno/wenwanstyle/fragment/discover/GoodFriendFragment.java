/*
 * Shows the current user's friend list, sorted and grouped by the initials of each nickname, with
 * a letter side bar for jumping through it. initView wires the side bar, the adapter and the row
 * click handler, then asks the server for the list. getResult fills each entry's pj with the
 * pinyin initials of its nickname, sorts the list with ComparatorList and hands it to the adapter.
 * The same lists field backs the adapter rows, the click handler and getPositionForSection, so all
 * three index the data from the latest successful response.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.discover.GoodFriendEntity;
import com.garteno.wenwanstyle.entity.discover.right.GoodFriendInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Collections;
import java.util.List;

public class GoodFriendFragment extends BaseFragment implements SideBar.OnTouchingLetterChangedListener{

    @ViewInject(R.id.common_listView) private ListView listView;

    @ViewInject(R.id.sb_sidebar) private SideBar sideBar;

    private BaseCommonAdapter<GoodFriendInfo> adapter;

    /**
     * Replaced as a whole on each successful response, and null until the first one arrives
     * because initData does nothing.
     */
    private List<GoodFriendInfo> lists;

    private static final String TAG = "GoodFriendFragment";

    private int pageIndex = 1;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_good_friend,container,false);
    }

    @Override
    public void initView(View view) {
        sideBar.setOnTouchingLetterChangedListener(this);//右边筛选

        initData();
        adapter = getAdapter();
        listView.setAdapter(adapter);
        getItemOnClik();

        // Sent last so that the adapter already exists when getResult calls adapter.UpDate; true
        // is passed through as NetManager's isShow flag.
        doWork(true);

    }

    private void getItemOnClik() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes lists directly, which lines up with the rows because the
                // adapter was last updated with this same list.
                bundle.putString("userId",lists.get(position).getUserid());
                InputActivity(PersonalDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void initData() {
    }

    private void doWork(boolean isShow) {
        RequestParams param = new RequestParams();
        param.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        // Posts the signed-in user's id; the response is parsed as GoodFriendEntity and delivered
        // to this fragment's getResult with request code 1.
        NetManager.doNetWork(getActivity(), "app/friend/getFriendsList", GoodFriendEntity.class, param, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 means success; any other status only shows the server message and leaves the
        // current rows as they are.
        if (entity.getStatus() == 0){
            if (entity instanceof GoodFriendEntity){
                lists = ((GoodFriendEntity) entity).getData();
                if (lists != null){
                    for (GoodFriendInfo mlists : lists){
                        // pj has to be filled before sorting and before any row binds, because the
                        // letter headers and getPositionForSection read its first character.
                        mlists.setPj(ChineseToEnglish.getPinYinHeadChar(mlists.getNickname()));
                    }
                    ComparatorList comp = new ComparatorList();
                    Collections.sort(lists, comp);
                }
                // Also runs when the response data is null, so the adapter gets whatever lists now
                // holds.
                adapter.UpDate(lists);
            }
        }
        else {
            showToast(entity.getMsg());
        }
    }

    private BaseCommonAdapter getAdapter(){
        // The adapter gets the lists value present at construction time; later data reaches it
        // only through UpDate.
        adapter = new BaseCommonAdapter<GoodFriendInfo>(getActivity(),lists,R.layout.fg_lv_goodfriend){
            @Override
            public void convert(final ViewHolder helper, final GoodFriendInfo item,final int position) {
                super.convert(helper, item,position);
                TextView tv_letts = (TextView) helper.getView(R.id.tv_letters);//拼音
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);//姓名
                tv_name.setText(item.getNickname());
                CircleImageView head_iv = (CircleImageView) helper.getView(R.id.head_iv);
                getImageLoader().displayImage(item.getHeadPicUrl(),head_iv);

                //根据i的值得到首字母
                int section = getSectionForPosition(position);
                //如果i等于该字母的位置则说明是第一次出现该字母则显示首字母 否则隐藏
                if (position == getPositionForSection(Character.toLowerCase(section))){
                    // Example: sorted pj values a, b, B give b a first index of 1, so row 1 shows
                    // the header b, and row 2, whose B also maps to b, hides it; the header keeps
                    // pj's own case.
                    tv_letts.setVisibility(View.VISIBLE);
                    tv_letts.setText((char) section+"");
                }
                else {
                    tv_letts.setVisibility(View.GONE);
                }
            }
            private int getSectionForPosition(int position) {
                // Takes the first character without lower-casing, while getPositionForSection
                // compares in lower case, so the caller lower-cases it before that lookup.
                return (lists.get(position).getPj().charAt(0));
            }


        };
        return adapter;

    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        Log.i(TAG, "onTouchingLetterChanged: "+letter);
        // The letter is lower-cased because the lookup compares against lower-cased pj initials; a
        // letter with no friend gives -1 and the list does not move.
        int potion = getPositionForSection(letter.toLowerCase().charAt(0));
        if (potion >= 0 && lists.size() > 0){
            //把该位置赋给listview的选中项
            listView.setSelection(potion);
        }
    }

    //根据首字母返回其第一次出现的位置，没有则返回-1
    public int getPositionForSection(int section){
        // A linear scan that returns the first index whose pj starts with the given letter after
        // lower-casing; section is compared as a char code, so callers must pass it already in
        // lower case.
        for (int i=0 ; i< adapter.getCount() ; i++){
            String sortStr = lists.get(i).getPj();
            //取第一个字符
            char firstChar  = sortStr.toLowerCase().charAt(0);
            if (firstChar == section){
                System.out.println(firstChar +"---"+i);
                return i;
            }
        }
        return -1;
    }

}
