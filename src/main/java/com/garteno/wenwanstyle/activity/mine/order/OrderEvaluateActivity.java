/*
 * Lets a buyer rate and review each goods item of an order. onCreate reads the order id and a
 * goods list from the launching extras and drops entries whose isSingleRefund flag is "0". It then
 * inflates one review row per remaining item into ll_item_pingjia, storing each goods id as the
 * tag of the row's score label. On submit, every row must have text. After confirmation one
 * commentOrder request is sent per row, and each reply arrives in getResult.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MineOrderBean;
import com.garteno.wenwanstyle.entity.mine.OrderDetailEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 评价订单
 */
public class OrderEvaluateActivity extends BaseActivity {

    @ViewInject(R.id.ll_item_pingjia)
    private LinearLayout ll_item_pingjia;
    /**
     * Read once when the activity object is built, and onCreate takes userId from it, so the app
     * singleton must already hold the logged-in user.
     */
    private UserInfo info = App.getInstance().getInfo();
    private String type;
    String commentContent;
    List<OrderDetailEntity.GoodsListBean> goodslist;
    List<MineOrderBean.ListBean> list;
    String userId;
    String commentStar;
    String orderId;
    private TipsTwoButtonDialog dialog;
    @ViewInject(R.id.bt_submit)
    private Button bt_submit;
    /**
     * Count of rows whose review text is non-empty, reset to 0 at the start of each submit click.
     */
    private int pingjiaIsNull = 0;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_order_evaluate);
        setTitleName("评价订单");
        inflater = LayoutInflater.from(this);
        userId = info.getUserid();
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        type = bundle.getString("type");
        //拿到订单商品列表
        if (type.equals("0")) { //详情获取商品属性
            goodslist = (List<OrderDetailEntity.GoodsListBean>) bundle.getSerializable("goodslist");
            if (goodslist != null) {
                // Walks backwards so that removing index i does not shift entries not yet visited.
                // Example: with three items and only index 1 flagged "0", i=2 is kept, i=1 is
                // removed and i=0 is kept, leaving two rows.
                for (int i = goodslist.size() - 1; i >= 0; i--) {
                    OrderDetailEntity.GoodsListBean goodsListBean1 = goodslist.get(i);
                    if (goodsListBean1.getIsSingleRefund().equals("0")) {
                        goodslist.remove(i);
                    }
                }
                showGoodsList();
            }
        } else { //列表取商品属性
            list = (List<MineOrderBean.ListBean>) bundle.getSerializable("list");
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    MineOrderBean.ListBean listBean = list.get(i);
                    if (listBean.getIsSingleRefund().equals("0")) {
                        list.remove(i);
                    }
                }
                showCommentList();
            }
        }
    }

    //根据需要评论的商品列表生成评论列表条目
    private void showCommentList() {
        ll_item_pingjia.removeAllViews();
        // Builds one row per list entry, in list order. The row's position in ll_item_pingjia is
        // what OnClickSubmit later walks, and the goods id travels only as the tv_pingfen tag.
        for (int i = 0; i < list.size(); i++) {
            View commentView = inflater.inflate(R.layout.item_pingjia, null, false);
            RatingBar bar = (RatingBar) commentView.findViewById(R.id.rating_bar);
            TextView tv_pingfen = (TextView) commentView.findViewById(R.id.tv_pingfen);
            EditText et_pingjia = (EditText) commentView.findViewById(R.id.et_pingjia);
            ImageView iv_babypic = (ImageView) commentView.findViewById(R.id.iv_babypic);
            commentContent = et_pingjia.getText().toString();
            getImageLoader().displayImage(list.get(i).getPicUrl(), iv_babypic, ImageLoaderOptionUtil.getDefault300());
            String goodsId = list.get(i).getGoodsId();
            // The tag is the only link between a row and its goods id, and OnClickSubmit reads it
            // back when building each request.
            tv_pingfen.setTag(goodsId);
            commentStar = String.valueOf((int) bar.getRating());
            ll_item_pingjia.addView(commentView);

        }

    }
    //根据需要评论的商品列表生成评论列表条目
    private void showGoodsList() {
        ll_item_pingjia.removeAllViews();
        // Same row building as showCommentList, fed from the detail-page goods list instead.
        for (int i = 0; i < goodslist.size(); i++) {
            View commentView = inflater.inflate(R.layout.item_pingjia, null, false);
            RatingBar bar = (RatingBar) commentView.findViewById(R.id.rating_bar);
            TextView tv_pingfen = (TextView) commentView.findViewById(R.id.tv_pingfen);
            EditText et_pingjia = (EditText) commentView.findViewById(R.id.et_pingjia);
            ImageView iv_babypic = (ImageView) commentView.findViewById(R.id.iv_babypic);
            commentContent = et_pingjia.getText().toString();
            getImageLoader().displayImage(goodslist.get(i).getPicUrl(), iv_babypic, ImageLoaderOptionUtil.getDefault300());
            String goodsId = goodslist.get(i).getGoodsId();
            tv_pingfen.setTag(goodsId);
            commentStar = String.valueOf((int) bar.getRating());
            ll_item_pingjia.addView(commentView);

        }

    }

    /**
     * Builds one form-encoded request for a single goods item. Tag 1 identifies the reply, and
     * isShow is passed straight to NetManager.
     */
    private void commentOrder(boolean isShow, String userId, String commentContent, String commentStar, String goodsId, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("commentContent", commentContent);
        params.addBodyParameter("commentStar", commentStar);
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("orderId", orderId);

        NetManager.doNetWork(this, "app/userOrder/commentOrder.do", BaseEntity.class,
                params, OrderEvaluateActivity.this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 is treated as success: the server message is shown and the screen closes.
        // Because one request goes out per row, the first successful reply ends the activity.
        if (entity.getStatus() == 0) {
            showToast(entity.getMsg());
            finish();
        } else {
            showToast(entity.getMsg());
        }
    }

    @OnClick(R.id.bt_submit)
    public void OnClickSubmit(View view) {
        pingjiaIsNull = 0;
        // Declared final so the dialog's click listener can loop over the same row count captured
        // at click time.
        final int Count = ll_item_pingjia.getChildCount();
        if (Count <= 0) {
            return;
        } else {
            //遍历每个评论条目，判断评论内容是否为空
            for (int i = 0; i < Count; i++) {
                View v = ll_item_pingjia.getChildAt(i);
                EditText et_pingjia = (EditText) v.findViewById(R.id.et_pingjia);
                RatingBar mRatingBar = (RatingBar) v.findViewById(R.id.rating_bar);
                TextView tv_pingfen = (TextView) v.findViewById(R.id.tv_pingfen);
                // The rating is truncated to an int before becoming text, so 3.5 stars is sent as
                // "3".
                String commentStar = String.valueOf((int) mRatingBar.getRating());
                String pingjia = et_pingjia.getText().toString();
                Log.e("OnClickSubmit: ", commentStar + "-----" + pingjia);
                String tag = (String) tv_pingfen.getTag();
                // Only emptiness is checked, so text made only of spaces counts as filled.
                if (!TextUtils.isEmpty(pingjia)) {
                    pingjiaIsNull++;
                }
            }
            //判断评论内容的数量与商品数量是否一致，来判断是否全部填写评论
            if (pingjiaIsNull == Count) {
                dialog = new TipsTwoButtonDialog(OrderEvaluateActivity.this,
                        "您是否确认提交评价？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Values are reread from the views at confirm time, so edits made
                                // while the dialog was open are what get sent.
                                for (int i = 0; i < Count; i++) {
                                    View childAt = ll_item_pingjia.getChildAt(i);
                                    EditText et_pingjia = (EditText) childAt.findViewById(R.id.et_pingjia);
                                    RatingBar mRatingBar = (RatingBar) childAt.findViewById(R.id.rating_bar);
                                    TextView tv_pingfen = (TextView) childAt.findViewById(R.id.tv_pingfen);
                                    String commentStar = String.valueOf((int) mRatingBar.getRating());
                                    String pingjia = et_pingjia.getText().toString();
                                    Log.e("OnClickSubmit: ", commentStar + "-----" + pingjia);
                                    String goodsId = (String) tv_pingfen.getTag();
                                    // Sends one request per row, all sharing the same userId and
                                    // orderId.
                                    commentOrder(true, userId, pingjia, commentStar, goodsId, orderId);
                                }
                                dialog.dismiss();

                            }
                        }
                );
            } else {
                //如果其中有未填写项，不提交
                showToast("请填写宝贝评价");
            }
        }
    }


}
