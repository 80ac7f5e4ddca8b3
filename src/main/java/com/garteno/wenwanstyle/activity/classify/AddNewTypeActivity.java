/*
 * Lets the user pick up to eight goods categories and saves the choice to the server. Category
 * groups are fetched with tag 1, and each group becomes a list row holding a grid of tappable
 * tiles. Each tap adds or removes a category in the local LocalClassDao store. After every tap,
 * personalList and selectCount are re-read from that store and every grid is redrawn, so the tile
 * colours follow storage. The right button posts a Handler message that submits the saved second
 * types with tag 2. A success finishes with result code 500.
 */
package com.garteno.wenwanstyle.activity.classify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.db.LocalClassDao;
import com.garteno.wenwanstyle.entity.classify.ClassifyEntity;
import com.garteno.wenwanstyle.entity.classify.ClassifyList;
import com.garteno.wenwanstyle.entity.classify.GoodsClassifyListEntity;
import com.garteno.wenwanstyle.entity.classify.PersonClassData;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class AddNewTypeActivity extends BaseActivity {

    @ViewInject(R.id.common_listView)
    private ListView common_listView;
    /**
     * Category groups from the last successful tag-1 response. The list starts empty until that
     * response arrives.
     */
    List<ClassifyList> list;
    BaseCommonAdapter<ClassifyList> adapter;
    UserInfo info;
    List<PersonClassData> previousList = new ArrayList<>();
    private TipsTwoButtonDialog dialog;

    /**
     * Local store of the chosen categories, and the source for personalList and selectCount.
     */
    LocalClassDao localClassDao;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_add_type);
        info = App.getInstance().getInfo();
        setTitleName("分类");
        setRightName("选择");
        initData();

    }

    /**
     * Reads the saved selection before the adapter exists, so the first render already marks
     * chosen tiles. selectCount falls back to 0 when queryAll returns null.
     */
    private void initData() {
        list = new ArrayList<>();
        localClassDao = new LocalClassDao(this);
        personalList =  localClassDao.queryAll();
        previousList = personalList;
        selectCount = personalList != null ? personalList.size() : 0;
        // Each row rebuilds its whole grid in addItem, so notifyDataSetChanged is enough to
        // repaint the selection colours.
        adapter = new BaseCommonAdapter<ClassifyList>(AddNewTypeActivity.this, list, R.layout.item_add_type) {
            @Override
            public void convert(ViewHolder helper, ClassifyList item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_type_name, item.getClassifyName());
                final GridLayout gridLayout = (GridLayout) helper.getView(R.id.gl_type);
                addItem(item.getGoodsClassifyList(), gridLayout);
            }
        };
        common_listView.setAdapter(adapter);
        getClassifyList();
    }

    /**
     * Snapshot of the stored selection. addItem checks it with contains, so matching depends on
     * PersonClassData.equals.
     */
    List<PersonClassData> personalList = new ArrayList<>();
    /**
     * Count of stored selections, compared against the cap of eight in ImageClick.
     */
    int selectCount = 0;
    @Override
    public void clickRight() {
        super.clickRight();

        // A non-empty selection is submitted directly with message 1.
        if (personalList != null && personalList.size()>0){
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }else {
            // An empty selection instead builds a TipsTwoButtonDialog, whose listener posts
            // message 2 to send an empty list.
            dialog = new TipsTwoButtonDialog(AddNewTypeActivity.this, "您取消了所有的分类，确认继续吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            });
        }


    }
    // 1: submit the selected classes, 2: submit an empty selection
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    addUserClassify(personalList);
                    break;
                case 2:
                    addUserClassify(null);
                    break;
            }
        }
    };
    /**
     * Appends each second type followed by a comma. For example, types 5 and 9 give "5,9," before
     * StringUtils.trimLast runs. A null or empty list sends just ",".
     */
    private void addUserClassify(List<PersonClassData> secondTypes){
        RequestParams params = new RequestParams();
        StringBuffer buffer = new StringBuffer();
        params.addBodyParameter("userid",info.getUserid());

        if (secondTypes!=null && secondTypes.size()>0){
            for (PersonClassData second : secondTypes) {
                buffer.append(second.getSecondType() + ",");
            }
        }else {
            buffer.append(",");
        }
        params.addBodyParameter("secondTypes", StringUtils.trimLast(buffer.toString()));

        // Tag 2 routes the reply to the success branch that finishes the screen.
        NetManager.doNetWork(this, "app/user/addUserCustomtype", ClassifyEntity.class, params, this, 2, true);
    }

    private void  getClassifyList(){
        RequestParams params = new RequestParams();
        // Tag 1 marks the group list response in requestSuccess.
        NetManager.doNetWork(this,"app/goods/getGoodsClassify",ClassifyEntity.class,params,this,1,true);
    }

    /**
     * Click handler bound to one tile's entity. It toggles that category in the local store.
     */
    class ImageClick implements View.OnClickListener {
        GoodsClassifyListEntity goodsClassify;

        public ImageClick(GoodsClassifyListEntity goodsClassify) {
            this.goodsClassify = goodsClassify;
        }

        @Override
        public void onClick(View v) {

            // Removal is always allowed; only additions are limited.
            if (goodsClassify.isAdded()) {
                goodsClassify.setAdded(false);
                localClassDao.deleteOne(goodsClassify.getGoodsClassifyId());
            } else {
                // With eight already stored, selectCount < 8 fails and the ninth add is rejected
                // with a toast.
                if (selectCount < 8) {
                    goodsClassify.setAdded(true);
                    PersonClassData personClass = new PersonClassData();
                    personClass.setClassifyName(goodsClassify.getClassifyName());
                    personClass.setSecondType(goodsClassify.getGoodsClassifyId());
                    localClassDao.insert(personClass);
                } else {
                    showToast("您选择的分类不能大于8个");
                }
            }
            // Re-reads storage even after a rejected add, keeping personalList and selectCount
            // consistent with the DAO.
            personalList = localClassDao.queryAll();
            selectCount = personalList.size();
            adapter.notifyDataSetChanged();
        }
    }

    private void addItem(List<GoodsClassifyListEntity> list, GridLayout gridLayout) {
        // Clears the grid first because convert calls this on every redraw. Without it, the tiles
        // would pile up again.
        gridLayout.removeAllViews();

        // Tiles are a quarter of the screen width, for example 270 px on a 1080 px screen.
        int width = ScreenUtils.getScreenWidth();

        // One reused probe object. Only its secondType is set on each pass, for the contains
        // check.
        PersonClassData goodsClassifyListEntityTemp = new PersonClassData();
        for (int i = 0; i < list.size(); i++) {
            GoodsClassifyListEntity goodsClassifyListEntity = list.get(i);

            View view = getLayoutInflater().inflate(R.layout.item_type_list, null, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_type_item_pic);
            getImageLoader().displayImage(goodsClassifyListEntity.getClassifyImg(), imageView, ImageLoaderOptionUtil.getDefault300());
            TextView tv_type_item_name = (TextView) view.findViewById(R.id.tv_type_item_name);
            tv_type_item_name.setText(goodsClassifyListEntity.getClassifyName());
            RelativeLayout rl_image_parent = (RelativeLayout) view.findViewById(R.id.rl_image_parent);

            tv_type_item_name.getLayoutParams().width = width / 4;
            rl_image_parent.getLayoutParams().width = width / 4;
            rl_image_parent.getLayoutParams().height = width / 4;


            goodsClassifyListEntityTemp.setSecondType(goodsClassifyListEntity.getGoodsClassifyId());
            // The added flag is recomputed from personalList on every render, so storage decides
            // the tile state.
            if (personalList != null && personalList.contains(goodsClassifyListEntityTemp)) {
                goodsClassifyListEntity.setAdded(true);
            } else {
                goodsClassifyListEntity.setAdded(false);
            }

            if (goodsClassifyListEntity.isAdded()) {
                rl_image_parent.setBackgroundColor(getResources().getColor(R.color.color_3bbbbc));
            } else {
                rl_image_parent.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            }


            // The listener keeps a reference to this entity, so a tap changes the same object the
            // grid shows.
            rl_image_parent.setOnClickListener(new ImageClick(goodsClassifyListEntity));

            gridLayout.addView(view);

        }

    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // Shows the server's message for any failed request, whatever its tag.
        showToast(entity.getMsg());
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        if (entity.getTag() == 1){
            // A null data field keeps the current list rather than clearing the rows.
            if (((ClassifyEntity) entity).getData()!=null){
                list = ((ClassifyEntity) entity).getData();
                adapter.UpDate(list);
            }

        }
        if (entity.getTag() == 2){
            showToast("编辑成功");
            // Result code 500 tells the caller the selection was saved.
            setResult(500);
            finish();
        }
        if (entity.getTag() ==3){
            setResult(500);
        }
    }
}
