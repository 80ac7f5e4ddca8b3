/*
 * Shows a two-pane category browser: a column of top-level categories built from a server
 * response, and a grid of the selected category's subcategories. initView sets sizes and empty
 * lists and starts the request, initData builds the grid adapter, and requestSuccess fills the
 * category list, shows the first category's subcategories and builds the left column. Tapping a
 * left entry swaps the list the adapter holds and moves the highlight, with currentText tracking
 * the highlighted entry. Tapping a grid cell opens the goods list for that subcategory, and the
 * edit icon opens login or the personal category screen depending on whether a user is stored.
 */
package com.garteno.wenwanstyle.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.classify.GoodsListActivity;
import com.garteno.wenwanstyle.activity.classify.PersonalClassifyActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.classify.ClassifyEntity;
import com.garteno.wenwanstyle.entity.classify.ClassifyList;
import com.garteno.wenwanstyle.entity.classify.GoodsClassifyListEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment {
    @ViewInject(R.id.ll_text_type)
    private LinearLayout ll_text_type;
    @ViewInject(R.id.gv_type)
    private GridView gv_type;
    /**
     * The left-column label now highlighted; changeText restyles it back to normal before
     * highlighting another, so initLeftType must have set it for the first entry before any tap.
     */
    private TextView currentText;
    LayoutInflater inflater;
    List<ClassifyList> typeList;
    List<GoodsClassifyListEntity> list;
    BaseCommonAdapter<GoodsClassifyListEntity> adapter;
    /**
     * Side length in pixels of each square grid image, a quarter of the screen width; on a 1080 px
     * wide screen each cell is 270 by 270.
     */
    int picWidth = 0;
    UserInfo userInfo;
    private int currentPos = 0;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_classify, container, false);

    }

    @Override
    public void initView(View v) {
        picWidth = ScreenUtils.getScreenWidth() / 4;
        inflater = LayoutInflater.from(getActivity());
        // Read once here, while editClickOn asks App again at click time, so a login made after
        // creation is seen there.
        userInfo = App.getInstance().getInfo();
        typeList = new ArrayList<>();
        list = new ArrayList<>();
        getClassifyList();
    }

    private void getClassifyList() {
        RequestParams params = new RequestParams();
        // Tag 1 marks this request so requestSuccess can pick out its response, which is parsed
        // into ClassifyEntity.
        NetManager.doNetWork(getActivity(), "app/goods/getGoodsClassify", ClassifyEntity.class, params, this, 1, true);
    }


    @OnClick(R.id.fg_edit_icon)
    public void editClick(View view) {
        editClickOn();
    }

    // Not logged in: go to login; otherwise open the personal classify editor
    public void editClickOn() {
        if (App.getInstance().getInfo() == null) {
            InputActivity(LoginActivity.class, null);
        } else {
            InputActivity(PersonalClassifyActivity.class, null);
        }


    }


    private void initLeftType() {

        // One text row per top-level category, in response order; entry 0 starts highlighted,
        // matching the subcategories requestSuccess shows first.
        for (int i = 0; i < typeList.size(); i++) {
            final ClassifyList classifyList = typeList.get(i);
            View view = inflater.inflate(R.layout.item_type_text, null, false);
            final TextView ty = (TextView) view.findViewById(R.id.item_type_name);
            if (i == 0) {
                ty.setTextColor(getResources().getColor(R.color.color_3eb5ef));
                ty.setBackgroundResource(R.drawable.left_green_back);
                currentText = ty;

            }
            ty.setText(classifyList.getClassifyName());
            // Copied into a final local so the anonymous listener reads this iteration's index.
            final int finalI = i;
            ty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeText(ty, finalI);
                    // Points list at the tapped category's subcategories and hands it to the
                    // adapter, so the grid shows only that category.
                    list = typeList.get(finalI).getGoodsClassifyList();
                    adapter.UpDate(list);
                }
            });
            ll_text_type.addView(view);
        }


    }

    /**
     * Resets the previous label to grey text on the common background, highlights txtView with the
     * accent colour and green background, then records it and its index as current.
     */
    public void changeText(TextView txtView, int pos) {
        currentText.setTextColor(getResources().getColor(R.color.color_666));
        currentText.setBackgroundColor(getResources().getColor(R.color.color_common_back));
        txtView.setTextColor(getResources().getColor(R.color.color_3eb5ef));
        txtView.setBackgroundResource(R.drawable.left_green_back);
        currentText = txtView;
        currentPos = pos;
    }

    @Override
    public void initData() {
        adapter = new BaseCommonAdapter<GoodsClassifyListEntity>(getActivity(), list, R.layout.item_type_list) {
            @Override
            public void convert(ViewHolder helper, final GoodsClassifyListEntity item, int position) {
                super.convert(helper, item, position);
                ImageView imageView = helper.getView(R.id.iv_type_item_pic);
                getImageLoader().displayImage(item.getClassifyImg(), imageView);
                RelativeLayout rl_image_parent = helper.getView(R.id.rl_image_parent);
                getImageLoader().displayImage(item.getClassifyImg(), imageView, ImageLoaderOptionUtil.getDefault300());
                // Forces the image container to a picWidth square so four cells span the screen
                // width.
                rl_image_parent.getLayoutParams().width = picWidth;
                rl_image_parent.getLayoutParams().height = picWidth;
                helper.setData(R.id.tv_type_item_name, item.getClassifyName());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // GoodsListActivity receives the subcategory's name and id under the keys
                        // type_name and type_id.
                        Bundle bundle = new Bundle();
                        bundle.putString("type_name", item.getClassifyName());
                        bundle.putString("type_id", item.getGoodsClassifyId());
                        InputActivity(GoodsListActivity.class, bundle);
                    }
                });
            }
        };
        gv_type.setAdapter(adapter);
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Only the category request is handled; a null or empty data list leaves the grid and
        // column as they were.
        if (entity.getTag() == 1) {
            if (((ClassifyEntity) entity).getData() != null && !((ClassifyEntity) entity).getData().isEmpty()) {
                typeList = ((ClassifyEntity) entity).getData();
                // The first category's subcategories are shown initially; the adapter built in
                // initData must already exist here.
                list = typeList.get(0).getGoodsClassifyList();
                adapter.UpDate(list);
                initLeftType();
            }
        }
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // The server's message text is shown as a toast.
        showToast(entity.getMsg());
    }
}
