/*
 * Sets up a swipeable message list whose rows each reveal one delete button when slid open. The
 * rows come from a list of two empty strings, and convert adds nothing beyond the base adapter's
 * binding.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {


    @ViewInject(R.id.center_msgList)
    private SlideAndDragListView center_msgList;

    private BaseCommonAdapter<String> adapter;

    private List<String> list;


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_news,container,false);
    }

    @Override
    public void initView(View view) {
        // ColorDrawable(0) is fully transparent, so the menu area draws no background of its own
        // behind the delete icon.
        Menu menu = new Menu(new ColorDrawable(0), false);
        // The button width is 56dp converted to pixels for the current screen density.
        menu.addItem(new MenuItem.Builder().setIcon(getResources().getDrawable(R.drawable.msgcenter_delete))
                .setWidth(Utils.dip2px(getActivity(), 56)).setDirection(-1).build());

        // Each entry yields one fg_lv_news row; the items themselves are never read.
        list = new ArrayList<String>();
        list.add("");
        list.add("");
        adapter = getAdapter();

        center_msgList.setMenu(menu);//删除按钮
        center_msgList.setAdapter(adapter);

    }


    private BaseCommonAdapter getAdapter(){
        adapter = new BaseCommonAdapter<String>(getActivity(),list,R.layout.fg_lv_news){
            @Override
            public void convert(ViewHolder helper, String item,int position) {
                super.convert(helper, item,position);

            }
        };
        return adapter;

    }

    @Override
    public void initData() {

    }
}
