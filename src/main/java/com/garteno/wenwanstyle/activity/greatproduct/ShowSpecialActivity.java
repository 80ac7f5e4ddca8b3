/*
 * Loads the shows that belong to one subject and lays them out as half-width tiles in a grid under
 * the subject's banner image, with pull-down to reload and pull-up to load more. onCreate reads
 * the subject from the intent and sends the first request through doWork; NetManager hands each
 * reply to getResult, which merges the page into list and rebuilds the whole grid through addItem,
 * each tile built by CreateItemView. getResult and the two pull handlers share list, count and
 * currentPage. The request tag tells getResult whether to start a new list (1) or append to the
 * current one (2).
 */
package com.garteno.wenwanstyle.activity.greatproduct;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTreaList;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTreasureEntity;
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

public class ShowSpecialActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

    @ViewInject(R.id.gridlayout)
    private GridLayout gridLayout;

    /**
     * Page sent with the next request: reset to 1 on pull-down and recomputed from the number of
     * loaded items on pull-up.
     */
    private int currentPage = 1;
    private int pageNum = 10;
    /**
     * Every item loaded so far, in server order; the grid is always redrawn from this list as a
     * whole.
     */
    private List<ShowTreaList> list;
    String subjectId="";
    @ViewInject(R.id.scroll_view)
    private PullToRefreshScrollView scrollView;
    private String name;
    private String image;
    @ViewInject(R.id.image)
    private ImageView imageView;
    private SubjectListInfo item;
    /**
     * Total number of items the server reported in its last successful reply; pull-up compares the
     * loaded size against it to decide whether to ask for more.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_sessiondetail);
        Bundle bundle=getIntent().getExtras();
        // Without extras nothing is requested and the grid stays empty.
        if(bundle!=null) {
            item=(SubjectListInfo) bundle.getSerializable("item");
            subjectId = item.getSubjectId();
            name = item.getSubjectName();
            image = item.getSubjectIntroImg();
            subjectId = item.getSubjectId();
            setTitleName(name);
            // The banner is two thirds of the screen width high, e.g. 720 px on a 1080 px wide
            // screen.
            imageView.getLayoutParams().height = ScreenUtils.getScreenWidth() * 2 / 3;
            ImageLoader.getInstance().displayImage(image, imageView, ImageLoaderOptionUtil.getDefault640());
            initViewContent();
        }
    }

    private void initViewContent() {
        scrollView.setOnRefreshListener(this);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        initData();
        // Gives the pull handlers a non-null list to clear or measure even before the first reply
        // arrives.
        list=new ArrayList<>();
    }

    private void initData() {
        doWork(true,currentPage,pageNum,subjectId,1);
    }

    /**
     * The tag comes back on the reply entity so getResult can tell a fresh load (1) from a next
     * page (2); isShow is passed through to NetManager unchanged.
     */
    private void doWork(boolean isShow, int currentPage, int pageNum, String subjectId, int tag) {
        RequestParams params=new RequestParams();
        params.addBodyParameter("currentPage",""+currentPage);
        params.addBodyParameter("pageNum",""+pageNum);
        params.addBodyParameter("subjectId",subjectId);
        NetManager.doNetWork(ShowSpecialActivity.this, "app/activity/getShowPageForSubject", ShowTreasureEntity.class, params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Ends the pull indicator on every reply, including failed ones, so the list is never left
        // stuck in the refreshing state.
        scrollView.onRefreshComplete();
        if (entity.getStatus() == 0){
            if(entity instanceof ShowTreasureEntity){
                List<ShowTreaList> newList=((ShowTreasureEntity) entity).getData().getDataList();
                // Tag 1 comes from the first load or a pull-down, so the previous items are
                // dropped before the new page is added.
                if(entity.getTag()==1){
                    list=new ArrayList<>();
                }
                if(newList!=null) {
                    list.addAll(newList);
                    // The full accumulated list is passed, not just the new page, because addItem
                    // clears the grid before adding tiles.
                    addItem(list);
                }
                // count is updated even when the page carries no items, so pull-up still sees the
                // latest total.
                count=((ShowTreasureEntity) entity).getData().getCount();
            }
        }else{
            showToast(entity.getMsg());
        }

    }

    /**
     * Rebuilds the grid from scratch on every reply. The usable width is the screen width minus
     * the value from Utils.dip2px(this, 20); if that value is 60 on a 1080 px screen, width is
     * 1020 and each tile is 510 px square with 20 px left and bottom margins.
     */
    private void addItem(List<ShowTreaList> list) {
        gridLayout.removeAllViews();
        int px = Utils.dip2px(this, 20);
        int width= ScreenUtils.getScreenWidth()-px;
        for (int i = 0;i<list.size(); i++){
            final ShowTreaList treasure=list.get(i);
            CreateItemView createItemView = new CreateItemView(px, width, treasure).invoke();
            View view = createItemView.getView();
            GridLayout.LayoutParams gllp = createItemView.getGllp();
            gridLayout.addView(view, gllp);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Emptying the list first means a later pull-up measures from zero until the new first
        // page arrives.
        list.clear();
        currentPage=1;
        doWork(true,currentPage,pageNum,subjectId,1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for more only while fewer items are loaded than the server total. With count 25 and
        // 20 items loaded, the next page is 20 / 10 + 1 = 3 with tag 2; with 25 of 25 loaded, the
        // indicator is stopped and a toast is shown instead.
        if(list.size()<=count){
            if(list.size()+1>count){
                scrollView.onRefreshComplete();
                showToast("没有更多了");
            }else{
                currentPage = list.size() / pageNum + 1;
                doWork(true,currentPage,pageNum,subjectId,2);
            }
        }
    }

    /**
     * Builds one grid tile and its layout params for a single show; invoke() must run before
     * getView or getGllp, which otherwise return null.
     */
    public class CreateItemView {
        private int px;
        private int width;
        private View view;
        private GridLayout.LayoutParams gllp;
        ShowTreaList treasure;

        public CreateItemView(int px, int width, ShowTreaList treasure) {
            this.px = px;
            this.width = width;
            this.treasure = treasure;
        }

        public View getView() {
            return view;
        }

        public GridLayout.LayoutParams getGllp() {
            return gllp;
        }

        public CreateItemView invoke() {
            view = View.inflate(ShowSpecialActivity.this,R.layout.item_show_treasure,null);
            RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            TextView tv_show_title= (TextView) view.findViewById(R.id.tv_show_title);
            TextView tv_play_times= (TextView) view.findViewById(R.id.tv_play_times);
            TextView tv_like_times= (TextView) view.findViewById(R.id.tv_like_times);
            ImageView  iv_back_image= (ImageView) view.findViewById(R.id.iv_back_image);
            ImageView  img_play= (ImageView) view.findViewById(R.id.img_play);

            tv_show_title.setText(treasure.getName());
            tv_play_times.setText(treasure.getClickNumber()+"次播放");
            // The like count is capped for display: 1001 shows "1000+", while 1000 shows "1000".
            if(treasure.getShowCount()>1000){
                tv_like_times.setText("1000+");
            }else{
                tv_like_times.setText(""+treasure.getShowCount());
            }

            // Any resType other than 0 or 1 leaves the play icon and play count as the inflated
            // layout set them; INVISIBLE keeps the play count's space so tile heights stay
            // aligned.
            switch (treasure.getResType()){
                case 0:
                    //图片
                    img_play.setVisibility(View.GONE);
                    tv_play_times.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    //视频
                    img_play.setVisibility(View.VISIBLE);
                    break;
            }

            getImageLoader().displayImage(treasure.getPageUrlMin(),iv_back_image, ImageLoaderOptionUtil.getDefault300());

            // Width and height are both half the usable width, which keeps the image area square,
            // and the title is held to the same width.
            rl_content.getLayoutParams().width=width/2;
            tv_show_title.getLayoutParams().width=width/2;
            rl_content.getLayoutParams().height=width/2;

            gllp = new GridLayout.LayoutParams();
            // Only left and bottom margins are set, each a third of px, which spaces tiles from
            // each other and from the grid's left edge.
            gllp.setMargins(px/3,0,0,px/3);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // The show id is sent as a string under "show_id" for ShowDetailActivity.
                    bundle.putString("show_id",""+treasure.getShowId());
                    InputActivity(ShowDetailActivity.class,bundle);
                }
            });
            return this;
        }
    }
}
