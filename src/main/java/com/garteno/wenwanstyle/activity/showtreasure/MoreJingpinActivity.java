/*
 * Shows the premium showcase: a row of type tabs loaded from the server, with a grid of shows for
 * the selected type below it. The type list is requested first under tag 3. Its response builds
 * one tab per type, highlights the first tab and requests that type's shows under tag 1. Tapping a
 * tab requests that type's shows and moves the highlight, using the shared current field to reset
 * the previous tab. Each grid cell opens the show's detail screen.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTreaList;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTreasureEntity;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTypeEntity;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTypeList;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多精品
 */
public class MoreJingpinActivity extends BaseActivity {
    @ViewInject(R.id.ll_type)
    private LinearLayout ll_type;
    @ViewInject(R.id.gridView)
    private GridView gridView;
    /**
     * Replaced by the server's type list in requestSuccess; getType reads entries from it by
     * index.
     */
    List<ShowTypeList> typeLists;

    LayoutInflater inflater;
    LinearLayout.LayoutParams params;
    /**
     * The background of the highlighted tab. The first tab sets it in getType, and changeBack
     * resets and replaces it on every tap.
     */
    RelativeLayout current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_more_jingpin);
        setTitleName("精品");
        inflater = LayoutInflater.from(this);
        // One shared layout params object is used for every tab, giving each tab a 5 dp left
        // margin.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(5), 0, 0, 0);
        // Cell size for the grid: half the screen width minus 15 dp. For example, with a 1080 px
        // screen and dp2px(15) of 45, this gives (1080 - 45) / 2 = 517.
        width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(15)) / 2;
        // Runs after width is set, because the adapter's convert reads width to size each cell.
        initData();

    }

    int width = 0;
    BaseCommonAdapter<ShowTreaList> adapter;

    private List<ShowTreaList> dataList;
    /**
     * Nothing here changes pageIndex, so every show request asks for page 1.
     */
    int pageIndex = 1;

    private void initData() {
        dataList = new ArrayList<>();
        typeLists = new ArrayList<>();
        adapter = new BaseCommonAdapter<ShowTreaList>(this, dataList, R.layout.item_show_treasure) {
            @Override
            public void convert(ViewHolder helper, final ShowTreaList item, int position) {
                super.convert(helper, item, position);
                helper.getView(R.id.tv_like_times).setVisibility(View.GONE);
                // The cover area is made square at the computed width, and the half-transparent
                // strip and title are given the same width.
                helper.getView(R.id.rl_content).getLayoutParams().width = width;
                helper.getView(R.id.rl_content).getLayoutParams().height = width;
                helper.getView(R.id.rl_half_back).getLayoutParams().width = width;
                TextView tv_show_title = (TextView) helper.getView(R.id.tv_show_title);
                ImageView img_play = (ImageView) helper.getView(R.id.img_play);
                // Type 0 hides the play icon and type 1 shows it. Any other value leaves whatever
                // visibility the recycled view had before.
                switch (item.getResType()) {
                    case 0:
                        img_play.setVisibility(View.GONE);
                        break;
                    case 1:
                        img_play.setVisibility(View.VISIBLE);
                        break;
                }
                tv_show_title.getLayoutParams().width = width;
                helper.setHttpImage(R.id.iv_back_image, item.getPageUrl());
                helper.setData(R.id.tv_show_title, item.getName());
                helper.setData(R.id.tv_play_times, item.getClickNumber() + "次播放");
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("show_id", item.getShowId() + "");
                        InputActivity(JingPinShowDetailActivity.class, b);
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
        // Only the type list is requested here; the show list waits for the type response so that
        // it knows which type to ask for.
        getTyoeList();
    }

    private void getTyoeList() {
        RequestParams params = new RequestParams();
        NetManager.doNetWork(this, "app/showType/showTypeList", ShowTypeEntity.class, params, this, 3, true);//秀宝分类列表
    }

    /**
     * Every caller passes tag 1, so requestSuccess replaces the grid contents rather than
     * appending to them.
     */
    private void getShowList(int tag, String typeId) {
        RequestParams params = new RequestParams();
        // 1为精品秀宝
        params.addBodyParameter("type", "1");
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(this, "app/show/showList", ShowTreasureEntity.class, params, this, tag, true);
    }

    private View getType(int i) {
        final ShowTypeList type = typeLists.get(i);
        View v = inflater.inflate(R.layout.item_jingpin_type, null);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_jingpin_type);
        final RelativeLayout rl_back = (RelativeLayout) v.findViewById(R.id.rl_back);
        // The first tab is highlighted and stored in current as it is built. This has to happen
        // before any tap, because changeBack reads current.
        if (i == 0) {
            current = rl_back;
            rl_back.setBackgroundResource(R.drawable.corner_20_green);
        }
        TextView tv = (TextView) v.findViewById(R.id.tv_type_name);
        tv.setText(type.getName());
        getImageLoader().displayImage(type.getPicUrl(), iv, ImageLoaderOptionUtil.cornerImage(R.drawable.default_300_300, 20));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads this type's shows first, then moves the highlight to the tapped tab.
                getShowList(1, type.getShowtypeId() + "");
                changeBack(rl_back);
            }
        });
        return v;
    }

    private void changeBack(RelativeLayout rl) {
        // Gives the previously highlighted tab the plain background before the new tab is
        // highlighted and stored.
        current.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
        rl.setBackgroundResource(R.drawable.corner_20_green);
        current = rl;
    }

    @Override
    public void requestSuccess(BaseEntity s) {
        super.requestSuccess(s);
        if (s.getTag() == 3) {
            // Assigned before the loop, because getType reads each tab's data from typeLists by
            // index.
            typeLists = ((ShowTypeEntity) s).getData().getShowTypeList();
            if (typeLists != null && typeLists.size() > 0) {
                for (int i = 0; i < typeLists.size(); i++) {
                    ll_type.addView(getType(i), params);
                }
                // Automatically loads the first type, which matches the tab highlighted in
                // getType. An empty or null list leaves the tabs and grid empty.
                getShowList(1, typeLists.get(0).getShowtypeId() + "");
            }
        }
        if (s.getTag() == 1) {
            List<ShowTreaList> newList = ((ShowTreasureEntity) s).getData().getDataList();
            if (newList != null) {
                // A fresh list replaces the grid contents. A null list keeps the previous type's
                // shows on screen.
                dataList = new ArrayList<>();
                dataList.addAll(newList);
                adapter.UpDate(dataList);
            }
        }
        if (s.getTag() == 2) {

        }
    }

    @Override
    public void requestFailed(BaseEntity s) {
        super.requestFailed(s);
        // A failure only shows the server message: the tabs, the highlight and the grid stay as
        // they were.
        showToast(s.getMsg());
    }

}
