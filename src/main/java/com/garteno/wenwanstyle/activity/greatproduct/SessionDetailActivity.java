/*
 * Shows one subject's header image and a paged grid of its goods, each cell opening
 * UnOfficialdetailsActivity with that goods id. The subject comes in as a serializable "item"
 * extra supplying name, image and id. Pages of 10 are requested with tag 1 for the first page or a
 * refresh and tag 2 for load-more; getResult replaces the list on tag 1 and appends on tag 2, then
 * addItem rebuilds the whole grid from the full list. onPullUpToRefresh derives the next page
 * number from the list size and the total count from the last response.
 */
package com.garteno.wenwanstyle.activity.greatproduct;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.GoodsPageForSubjectEntity;
import com.garteno.wenwanstyle.entity.home.GoodsPageForSubjectItem;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SessionDetailActivity extends BaseActivity implements  PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.image)
    private ImageView imageView;
    @ViewInject(R.id.gridlayout)
    private GridLayout gridLayout;
    @ViewInject(R.id.scroll_view)
    private PullToRefreshScrollView scrollView;
    private String name,image;
    private String subjectId;

    private List<GoodsPageForSubjectItem> list;

    private int currentPage=1;
    /**
     * Total goods reported by the server; stays 0 until the first successful response.
     */
    private int count;
    private int pageNum=10;

    private SubjectListInfo item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_sessiondetail);
        // Requires a SubjectListInfo under "item"; name, image and id are all taken from it.
        item=(SubjectListInfo)getIntent().getSerializableExtra("item");
        name=item.getSubjectName();
        image=item.getSubjectIntroImg();
        subjectId=item.getSubjectId();
        setTitleName(name);
        // Header height is two thirds of screen width, e.g. 1080 px wide gives 720 px.
        imageView.getLayoutParams().height= ScreenUtils.getScreenWidth()*2/3;
        ImageLoader.getInstance().displayImage(image, imageView, ImageLoaderOptionUtil.getDefault640());
        initView();
    }

    private void initView() {
        scrollView.setOnRefreshListener(this);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        initData();
        // The list is assigned after the first request is sent; a tag 1 response replaces it
        // anyway.
        list=new ArrayList<>();

    }
    //计算图片宽高
    private int imgWH(){
        int px= ScreenUtils.dp2px(ScreenUtils.getScreenWidth());
        int  iv_px=px-12;
        return (int) ScreenUtils.px2dp(iv_px);
    }


    private void initData() {
        doWork(true,currentPage,pageNum,subjectId,1);
    }

    private void doWork(boolean isShow,int currentPage,int pageNum,String subjectId,int tag) {
        RequestParams params=new RequestParams();
        params.addBodyParameter("currentPage",""+currentPage);
        params.addBodyParameter("pageNum",""+pageNum);
        params.addBodyParameter("subjectId",subjectId);
        NetManager.doNetWork(this,"app/activity/getGoodsPageForSubject", GoodsPageForSubjectEntity.class,params,this,tag,isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Called before the status check so the pull indicator stops on both success and failure.
        scrollView.onRefreshComplete();

        if(entity.getStatus()==0){
            if(entity instanceof  GoodsPageForSubjectEntity){
                // Parsed from a string; a non-numeric count throws NumberFormatException here.
                count=Integer.parseInt(((GoodsPageForSubjectEntity) entity).getData().getCount());
                List<GoodsPageForSubjectItem> lists=((GoodsPageForSubjectEntity) entity).getData().getDataList();
                // Tag 1 starts a new list so a refresh doesn't keep old items; tag 2 appends to
                // the existing one.
                if(entity.getTag()==1){
                    list=new ArrayList<>();
                }

                if(lists!=null){
                    list.addAll(lists);
                }
                addItem(list);
            }
        }else {
            showToast(entity.getMsg());
        }

    }

    private void addItem(final List<GoodsPageForSubjectItem> list) {
        // The grid is cleared and fully rebuilt on every response, so each load-more re-inflates
        // all earlier cells too.
        gridLayout.removeAllViews();
        int px = Utils.dip2px(this, 20);
        // Cells are square, half of screen width minus 20 dp; e.g. 1080 px wide at density 3 gives
        // px 60, width 1020 and 510 px cells.
        int width=ScreenUtils.getScreenWidth()-px;
        for(int i=0;i<list.size();i++){
            View view=View.inflate(this,R.layout.ac_session_item,null);
            ImageView imageView=(ImageView) view.findViewById(R.id.shop_item_img);
            LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lllp.width=width/2;
            lllp.height=width/2;
            imageView.setLayoutParams(lllp);
            TextView goodsName=(TextView)view.findViewById(R.id.goods_name);
            TextView shop_item_price=(TextView)view.findViewById(R.id.shop_item_price);

            ImageLoader.getInstance().displayImage(list.get(i).getCoverMin(), imageView, ImageLoaderOptionUtil.getDefault50());
            goodsName.setText(list.get(i).getGoodsName());
            shop_item_price.setText("￥"+list.get(i).getGoodsFinalPrince());
            GridLayout.LayoutParams gllp=new GridLayout.LayoutParams();
            // Left and bottom margins are a third of the 20 dp gap, 20 px in the example above.
            gllp.setMargins(px/3,0,0,px/3);
            gridLayout.addView(view,gllp);

            // Copied into a final local so each cell's listener opens its own goods id.
            final String goodsId = list.get(i).getGoodsId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bd=new Bundle();
                    bd.putString("goodsId",goodsId);
                    InputActivity(UnOfficialdetailsActivity.class,bd);
                }
            });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down resets to page 1 and uses tag 1 so getResult replaces the list.
        list.clear();
        currentPage=1;
        doWork(true,currentPage,pageNum,subjectId,1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        if (list.size() > count) {
            return;
        } else {
            // Stops when the list already holds count items; e.g. count 25 with 25 loaded gives 26
            // > 25, so "没有更多了" is shown.
            if (list.size() + 1 > count) {
                scrollView.onRefreshComplete();
                showToast("没有更多了");
                return;
            }
        }
        // Next page comes from the loaded size, assuming full pages: 20 loaded with 10 per page
        // gives page 3, and 25 of 30 loaded gives page 3 again.
        currentPage = list.size() / pageNum + 1;
        doWork(true,currentPage,pageNum,subjectId,2);
    }
}
