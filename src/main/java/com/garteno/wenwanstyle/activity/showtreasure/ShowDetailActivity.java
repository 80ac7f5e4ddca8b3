/*
 * Shows the detail page for a single post, identified by the show_id extra. It loads the post and
 * a paged comment list, and lets the user like, collect, comment, reply to or delete comments,
 * give flowers, share and report. Every server call goes through NetManager with an integer tag,
 * and requestSuccess and requestFailed branch on that tag to update the shared state fields and
 * redraw. Actions that change server data first check App.getInstance().getInfo() and send a
 * visitor who is not logged in to LoginActivity, so the request builders can read the user id
 * without checking. The whole content area stays invisible until the first successful response
 * arrives.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.JuBaoActivity;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.adapter.ShowPicsHolder;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.showtreasure.FlowerEntity;
import com.garteno.wenwanstyle.entity.showtreasure.ShowComment;
import com.garteno.wenwanstyle.entity.showtreasure.ShowCommentEntity;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTreaDetailData;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTreaDetailEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.KeyBoardUtils;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.ToastUtil;
import com.garteno.wenwanstyle.widget.BuyFlowerDialog;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.garteno.wenwanstyle.widget.DrawableCenterTextView;
import com.garteno.wenwanstyle.widget.GiveFlowerDialog;
import com.garteno.wenwanstyle.widget.Select_InputdateDialog;
import com.garteno.wenwanstyle.widget.ShareDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 秀宝详情
 */
public class ShowDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        GiveFlowerDialog.FlowerCallBack,Select_InputdateDialog.CallBackOnClickListener,OnItemClickListener,TextWatcher {
    /**
     * Image carousel used when the post's resource type is 0; its height is set from the screen
     * width in initView.
     */
    @ViewInject(R.id.show_banner)
    private ConvenientBanner banner;
    @ViewInject(R.id.dctv_support)
    private DrawableCenterTextView dctv_support;
    /**
     * Pull-to-refresh container in BOTH mode: pulling down reloads the detail and the first
     * comment page, and pulling up appends the next page.
     */
    @ViewInject(R.id.lv_comment)
    private PullToRefreshScrollView lv_comment;
    @ViewInject(R.id.iv_shoucang)
    private ImageView iv_shoucang;
    /**
     * Input box shared by new comments and replies; isComment decides which request its text is
     * sent as.
     */
    @ViewInject(R.id.et_go_comment)
    private EditText et_go_comment;
    /**
     * Comment rows are inflated into this layout by hand and rebuilt from commentList on every
     * page load.
     */
    @ViewInject(R.id.ll_comment_list)
    private LinearLayout ll_comment_list;

    /**
     * Dialog type codes. LongClick passes one of them when it builds the dialog, and
     * getCallBackOnClickListener switches on the same values.
     */
    final int TYPE_HUIFU = 111;
    final int TYPE_DELETE = 222;
    private VideoView videos;
    private ImageView playImage;
    private ImageView cover;
    @ViewInject(R.id.ll_all)
    private LinearLayout ll_all;

    /**
     * Comments from every page loaded so far. It is replaced with a new list when a load starts
     * from page 1 and appended to by each successful tag-1 response.
     */
    List<ShowComment> commentList;
    /**
     * Post id read from the launching intent and sent with almost every request.
     */
    String showId = "";
    GiveFlowerDialog giveFlowerDialog;
    BuyFlowerDialog buyFlowerDialog;
    /**
     * Server flags kept as the strings "0" or "1". setState draws them, and onClick picks between
     * add and cancel requests from them.
     */
    String isLike = "0", isCollection = "0";
    /**
     * Next comment page to request. After each successful load it becomes the server's current
     * page plus one.
     */
    int pageIndex = 1;
    /**
     * True means the input box posts a new comment; a reply choice sets it to false, and a
     * successful comment or reply sets it back to true.
     */
    private boolean isComment = true;
    LayoutInflater inflater;
    /**
     * Name and user id of the comment author chosen by the last long press; they are used for the
     * reply hint and the reply request.
     */
    private String huiFuName = "";
    private String huiFuId = "";
    /**
     * Id of the long-pressed comment, sent by deleteComment when the delete choice is confirmed.
     */
    private String deleteCommentID = "";
    Select_InputdateDialog commentDialog;
    ShareDialog dialog;
    /**
     * Title, text and cover image shared by ibClickRight; they keep their empty initial values
     * until the detail response arrives. resUrl is the video address opened by the play button.
     */
    String showName = "", showContent ="", resUrl;
    private String shareImage = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras, because getExtras() is dereferenced directly; a
        // missing show_id falls back to an empty string.
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_show_detail);
        setTitleName("秀宝详情");
        inflater = LayoutInflater.from(this);
        setIbRightImg(R.drawable.dot_horizontal);
        KeyBoardUtils.hiddenKeybord(this);
        showId = getIntent().getExtras().getString("show_id", "");
        // Hidden until requestSuccess makes it visible on the first successful response of any
        // tag.
        ll_all.setVisibility(View.INVISIBLE);
        initView();
    }

    private void initView() {
        // The media area keeps a 320:190 width-to-height ratio with integer math; for example, a
        // width of 1080 gives 1080 * 190 / 320 = 641 px.
        int measureHeight =  ScreenUtils.getScreenWidth() * 190 / 320;
        commentList = new ArrayList<ShowComment>();
        dctv_support.setOnClickListener(this);
        lv_comment.setMode(PullToRefreshBase.Mode.BOTH);
        findViewById(R.id.iv_songhua).setOnClickListener(this);
        findViewById(R.id.iv_shoucang).setOnClickListener(this);
        findViewById(R.id.iv_head_play_img).setOnClickListener(this);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        cover = (ImageView) findViewById(R.id.iv_head_cover_image);
        videos = (VideoView)findViewById(R.id.iv_head_cover_video);
        videos.getLayoutParams().height = measureHeight;
        cover.getLayoutParams().height = measureHeight;
        banner.getLayoutParams().height = measureHeight;
        lv_comment.setOnRefreshListener(this);
        // The detail request (tag 3) and the first comment page (tag 1, jiazai 0 to reset paging)
        // start together, and each answer is handled on its own by requestSuccess.
        getShowDetail(showId);
        getCommentList(1, true, 0);
        et_go_comment.setOnEditorActionListener(new EditerActionListener());
        et_go_comment.addTextChangedListener(this);
    }

    /**
     * Binds the picture URLs to the carousel with ShowPicsHolder pages and a centered two-state
     * indicator. Tapping a page opens BrowsePictureActivity at that index.
     */
    private void setShowBanner(final List<String> picList) {
        banner.setPages(new CBViewHolderCreator<ShowPicsHolder>() {
            @Override
            public ShowPicsHolder createHolder() {
                return new ShowPicsHolder(ShowDetailActivity.this,picList);
            }
        }, picList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The list is cast to ArrayList for the bundle, so picList must really be an
                // ArrayList or this throws ClassCastException.
                bundle.putStringArrayList("pic_list", (ArrayList<String>) picList);
                bundle.putInt("position", position);
                InputActivity(BrowsePictureActivity.class, bundle);
            }
        });
    }



    /**
     * Clears the container and inflates one row for each comment in the given list, so passing the
     * full accumulated commentList redraws every page loaded so far.
     */
    private void showCommentList(List<ShowComment> list) {
        ll_comment_list.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final ShowComment item = list.get(i);
            View commentView = inflater.inflate(R.layout.item_comment, null, false);
            TextView tv_comment_content = (TextView) commentView.findViewById(R.id.tv_comment_content);
            TextView tv_commenter_name = (TextView) commentView.findViewById(R.id.tv_commenter_name);
            TextView tv_comment_time = (TextView) commentView.findViewById(R.id.tv_comment_time);
            CircleImageView civ_comment_layer_head = (CircleImageView) commentView.findViewById(R.id.civ_comment_layer_head);
            // Type "0" shows the comment text alone, and type "1" prefixes it with the name of the
            // user being replied to. Any other type leaves the inflated text as it is.
            switch (item.getCommType()) {
                case "0":
                    tv_comment_content.setText(item.getComment());
                    break;
                case "1":
                    tv_comment_content.setText("回复: " + item.getBecommentUserName() + ":" + item.getComment());
                    break;
            }
            getImageLoader().displayImage(item.getCommentUserPicUrl(), civ_comment_layer_head, ImageLoaderOptionUtil.getDefaultHead());
            tv_commenter_name.setText(item.getCommentUserName());
            tv_comment_time.setText(item.getCreateDate());
            // The long press keeps the comment author's id and name and the comment's own id,
            // which later become the reply target or the delete target.
            commentView.setOnLongClickListener(new LongClick(item.getCommentUserId(),item.getCommentUserName(),item.getShowmentId()));
            ll_comment_list.addView(commentView);
            civ_comment_layer_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bd = new Bundle();
                    // Concatenating with an empty string turns a null id into the text "null"
                    // instead of passing null.
                    bd.putString("watchUserId", "" + item.getCommentUserId());
                    InputActivity(PersonalDetailActivity.class, bd);
                }
            });
        }
    }

    /**
     * Long-press handler for one comment row. It holds that row's ids so the shared reply and
     * delete fields can be filled in when the row is pressed.
     */
    class LongClick implements View.OnLongClickListener {
        String beCommentUserId = "";
        String commentUserName= "";
        String showmentId = "";

        public LongClick(String beCommentUserId,  String commentUserName,String showmentId) {
            this.beCommentUserId = beCommentUserId;
            this.commentUserName = commentUserName;
            this.showmentId = showmentId;
        }

        @Override
        public boolean onLongClick(View v) {
            // remember the pressed comment as the target of a reply or delete
            huiFuName = commentUserName;
            huiFuId = beCommentUserId;
            deleteCommentID = showmentId;
            // The pressed comment's user id is compared to the logged-in user: one's own comment
            // offers delete, anyone else's offers reply. A visitor who is not logged in is sent to
            // the login screen.
            if (App.getInstance().getInfo() == null) {
                InputActivity(LoginActivity.class, null);
                // Returning false reports the long press as not consumed, both here and after
                // building the dialog.
                return false;
            }
            if(App.getInstance().getInfo().getUserid().equals(beCommentUserId)){
                commentDialog = new Select_InputdateDialog(ShowDetailActivity.this, "删除", "取消", TYPE_DELETE);
                commentDialog.setCallBackOnClickListener(ShowDetailActivity.this);
            }else {
                commentDialog = new Select_InputdateDialog(ShowDetailActivity.this, "回复", "取消", TYPE_HUIFU);
                commentDialog.setCallBackOnClickListener(ShowDetailActivity.this);
            }
            return false;
        }
    }
    /**
     * 设置点赞和收藏的状态
     */
    private void setState() {
        // Unknown isLike values leave drawable null, which clears the button's icon and keeps its
        // previous text. Unknown isCollection values leave the star image unchanged.
        Drawable drawable = null;
        switch (isLike) {
            case "0":
                drawable = getResources().getDrawable(R.drawable.icon_kong_heart);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dctv_support.setText("赞");
                break;
            case "1":
                drawable = getResources().getDrawable(R.drawable.icon_red_heart);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dctv_support.setText("已赞");
                break;
        }
        dctv_support.setCompoundDrawables(drawable, null, null, null);
        switch (isCollection) {
            case "0":
                iv_shoucang.setImageResource(R.drawable.gray_kong_star);
                break;
            case "1":
                iv_shoucang.setImageResource(R.drawable.collect_after);
                break;
        }
    }

    /**
     * 设置秀宝详情数据
     */
    private void initViewData(final ShowTreaDetailData data) {
        // Keeps the name, content and cover URL for sharing, then fills the header views. The
        // cover image is loaded whatever the resource type is.
        showName = data.getName();
        showContent = data.getContent();
        shareImage = data.getPageUrl();
        playImage = (ImageView) findViewById(R.id.iv_head_play_img);
        ImageView civ_head_holder_img = (ImageView) findViewById(R.id.civ_head_holder_img);
        TextView tv_head_holder_name = (TextView) findViewById(R.id.tv_head_holder_name);
        TextView tv_head_holder_zan_number = (TextView) findViewById(R.id.tv_head_holder_zan_number);
        TextView tv_head_detail_content = (TextView) findViewById(R.id.tv_head_detail_content);
        TextView tv_head_detail_type = (TextView) findViewById(R.id.tv_head_detail_type);
        TextView tv_head_detail_comment_number = (TextView) findViewById(R.id.tv_head_detail_comment_number);
        getImageLoader().displayImage(data.getPageUrl(), cover);
        resUrl = data.getResUrl();
        getImageLoader().displayImage(data.getHeadPortraitPath(), civ_head_holder_img);
        tv_head_holder_name.setText(data.getNickname());
        tv_head_holder_zan_number.setText(data.getLikeNumber() + "");
        tv_head_detail_content.setText(data.getContent());
        tv_head_detail_type.setText(data.getClassifyName() + " " + data.getTwoclassifyName() + " " + data.getStyleName());
        tv_head_detail_comment_number.setText("评论" + data.getCommentNum());
        // Tapping the author's avatar needs a login; otherwise it opens that author's profile
        // using the creator id.
        civ_head_holder_img.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (App.getInstance().getInfo() == null) {
                            InputActivity(LoginActivity.class, null);
                        } else {
                            Bundle bd = new Bundle();
                            bd.putString("watchUserId", "" + data.getCreater());
                            InputActivity(PersonalDetailActivity.class, bd);
                        }
                    }
                }
        );
        // Type 0 is a picture post: the play button and cover are hidden and the carousel is
        // filled. Type 1 is a video post: the play button shows and the carousel is hidden. Other
        // values change no visibility.
        switch (data.getResType()) {
            case 0:
                playImage.setVisibility(View.GONE);
                cover.setVisibility(View.GONE);
                setShowBanner(data.getResouseList());
                break;
            case 1:
                playImage.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                break;
        }
        // The numeric flags become "0"/"1" strings so setState and onClick can switch on them.
        isLike = data.getIsLike() + "";
        isCollection = data.getIsCollect() + "";
        setState();
    }

    /**
     * 秀宝详情
     */
    private void getShowDetail(String showId) {
        // The user id is added only for logged-in users, so anonymous visitors send just the post
        // id. The response comes back as tag 3.
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        if (App.getInstance().getInfo() != null)
            params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/selectShowDeatil", ShowTreaDetailEntity.class, params, this, 3, true);
    }

    /**
     * 获取评论列表
     */
    private void getCommentList(int tag, boolean show, int jiazai) {
        // jiazai 0 starts again from page 1 with an empty list; any other value keeps the list and
        // asks for pageIndex, as a pull-up does. The tag and show arguments are passed straight to
        // NetManager.
        if (jiazai == 0) {
            pageIndex = 1;
            commentList = new ArrayList<ShowComment>();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("pageIndex", "" + pageIndex);
        NetManager.doNetWork(this, "app/show/selectAllCommentList", ShowCommentEntity.class, params, this, tag, show);
    }

    /**
     * 发表评论
     */
    private void addComment(String comment) {
        // Posts a top-level comment (tag 2). Callers must make sure a user is logged in, because
        // the user id is read without a null check; the same holds for the other user-bound
        // requests below.
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("comment", comment);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/saveShowComment", StringEntity.class, params, this, 2, true);
    }

    /**
     * 收藏
     */
    private void addCollect() {
        // Tags 4 and 5 mark the post as collected or not collected; requestSuccess flips
        // isCollection only after the server confirms.
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/saveCollectInfo", StringEntity.class, params, this, 4, true);
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/cancelCollectInfo", StringEntity.class, params, this, 5, true);
    }

    /**
     * 添加赞
     */
    private void addLike() {
        // Tags 6 and 7 add or remove the like, and isLike changes only on a successful reply.
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/saveShowClickLike", StringEntity.class, params, this, 6, true);
    }

    /**
     * 取消赞
     */
    private void cancelLike() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/cancelShowClickLike", StringEntity.class, params, this, 7, true);
    }

    /**
     * 获取自己的鲜花数量
     */
    private void getMyFlower() {
        // Same endpoint as getFlowerTotalAndPrice, but parsed into a different FlowerEntity class
        // under tag 8. The remaining count opens the give-flower dialog.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/flower/getFlowerTotalAndPrice", FlowerEntity.class, params, this, 8, true);
    }

    /**
     * 赠送鲜花
     */
    private void giveFlower(int number) {
        // Sends the chosen flower count from giveResult; the reply (tag 9) only shows a toast.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("num", "" + number);
        NetManager.doNetWork(this, "app/show/saveGiveFlower.do", StringEntity.class, params, this, 9, true);
    }

    /**
     * 回复评论
     */
    private void saveReplayShowComment(String replyUserId, String replyComment){
        // Replies to the comment author stored by the last long press (tag 10). The comment text
        // is the input box's content.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("comment", replyComment);
        params.addBodyParameter("replayUserId", replyUserId);
        NetManager.doNetWork(this, "app/show/saveReplayShowComment.do", StringEntity.class, params, this, 10, true);
    }

    /**
     * 删除评论
     */
    private void deleteComment(String showmentId){
        // Only the comment id is sent. On success (tag 11) the comments and the detail are
        // reloaded.
        RequestParams params = new RequestParams();
        params.addBodyParameter("showmentId", showmentId);
        NetManager.doNetWork(this, "app/show/deleteShowComment.do", StringEntity.class, params, this, 11, true);
    }

    /**
     * 获取鲜花数量
     */
    private void getFlowerTotalAndPrice(){
        // Reached when the give dialog reports no positive count. Tag 12 builds a BuyFlowerDialog
        // from the home-package FlowerEntity data.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/flower/getFlowerTotalAndPrice", com.garteno.wenwanstyle.entity.home.FlowerEntity.class, params, this, 12, false);
    }

    @Override
    public void ibClickRight() {
        // Sharing requires a login. The share address carries showId and the current user id as
        // query parameters, and the title, text and image come from the last detail response.
        if(App.getInstance().getInfo()==null){
            InputActivity(LoginActivity.class,null);
        }else{
            dialog = new ShareDialog(this);
            Bundle bundle = new Bundle();
            bundle.putString("shareUrl","http://app.example/share/app/h5/h5ShowDetailShare?showId="+showId + "&" +
                    "userid="+App.getInstance().getInfo().getUserid());
            bundle.putString("title",showName);
            bundle.putString("text",showContent);
            bundle.putString("image_url",shareImage);
            bundle.putBoolean("is_show",true);
            dialog.setArguments(bundle);
            dialog.showDialog();
            dialog.setOnItemClickListener(this);
         }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Like and collect use the current flag to choose between add and cancel. Each branch
        // checks the login before sending a request.
        switch (v.getId()) {
            case R.id.dctv_support:
                switch (isLike) {
                    case "1":
                        if (App.getInstance().getInfo() == null) {
                            InputActivity(LoginActivity.class, null);
                        } else {
                            cancelLike();
                        }
                        break;
                    case "0":
                        if (App.getInstance().getInfo() == null) {
                            InputActivity(LoginActivity.class, null);
                        } else {
                            addLike();
                        }
                        break;
                }
                break;
            case R.id.iv_songhua:
                if(App.getInstance().getInfo() == null){
                    InputActivity(LoginActivity.class, null);
                }else{
                    getMyFlower();
                }
                break;
            case R.id.iv_shoucang:
                switch (isCollection) {
                    case "0":
                        if (App.getInstance().getInfo() == null) {
                            InputActivity(LoginActivity.class, null);
                        } else {
                            addCollect();
                        }
                        break;
                    case "1":
                        if (App.getInstance().getInfo() == null) {
                            InputActivity(LoginActivity.class, null);
                        } else {
                            cancelCollect();
                        }
                        break;
                }
                break;
            case R.id.iv_head_play_img :
                // Hands resUrl to whatever activity handles video/mp4 through ACTION_VIEW. resUrl
                // is only set once the detail has loaded.
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(Uri.parse(resUrl), "video/mp4");
                startActivity(it);
                break;
        }
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // Every failure shows the server message. Only a failed comment page (tag 1) ends the
        // pull-to-refresh animation, so a failed detail reload does not end it.
        showToast(entity.getMsg());
        if (entity.getTag() == 1) {
            lv_comment.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        banner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        banner.stopTurning();
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Any successful response reveals the content area hidden in onCreate.
        ll_all.setVisibility(View.VISIBLE);
        if (entity.getTag() == 1) {
            // A null page list adds nothing, but the rows are still redrawn and the page counter
            // still moves forward. For example, if the server reports current page 2, the next
            // pull-up asks for page 3.
            List<ShowComment> dataList = ((ShowCommentEntity) entity).getData().getDataList();
            if (dataList != null) {
                commentList.addAll(dataList);
                if (dataList.size() == 0) {
                }
            }
            showCommentList(commentList);
            pageIndex = ((ShowCommentEntity) entity).getData().getCurrentPage();
            pageIndex++;
            lv_comment.onRefreshComplete();
        }
        if (entity.getTag() == 3) {
            if (((ShowTreaDetailEntity) entity).getData() != null)
                initViewData(((ShowTreaDetailEntity) entity).getData());
        }
        // After a new comment, the first page is reloaded without a progress flag, the detail is
        // fetched again so the comment count updates, the box is cleared and comment mode is
        // restored.
        if (entity.getTag() == 2) {
            showToast("评论成功");
            pageIndex = 1;
            getCommentList(1, false, 0);
            getShowDetail(showId);
            et_go_comment.setText("");
            isComment = true;
        }
        if (entity.getTag() == 4) {
            isCollection = "1";
            ToastUtil.showClooection(ShowDetailActivity.this,true);
            setState();
        }
        if (entity.getTag() == 5) {
            isCollection = "0";
            ToastUtil.showClooection(ShowDetailActivity.this,false);
            setState();
        }
        if (entity.getTag() == 6) {
            isLike = "1";
            showToast("秀宝点赞成功");
            setState();
        }
        if (entity.getTag() == 7) {
            isLike = "0";
            showToast("已取消点赞");
            setState();
        }
        if (entity.getTag() == 8) {
            // remainNum arrives as a string, and a value that is not numeric would throw
            // NumberFormatException here.
            int flowerNumber = Integer.parseInt(((FlowerEntity) entity).getData().getRemainNum());
            giveFlowerDialog = new GiveFlowerDialog(this, flowerNumber);
            giveFlowerDialog.setCallBack(this);
        }
        if (entity.getTag() == 9) {
            showToast("送花成功");
        }
        // Reply success follows the same steps as a new comment: back to comment mode, reload page
        // 1 and the detail, and clear the box.
        if (entity.getTag() == 10) {
            isComment = true;
            showToast("评论成功");
            pageIndex = 1;
            getCommentList(1, false, 0);
            getShowDetail(showId);
            et_go_comment.setText("");
        }
        // After a delete, page 1 and the detail are reloaded so the removed row and the count
        // disappear.
        if (entity.getTag() == 11) {
            pageIndex = 1;
            getCommentList(1, false, 0);
            getShowDetail(showId);
            et_go_comment.setText("");
        }
        if (entity.getTag() == 12) {
            // This is the home-package FlowerEntity, not the showtreasure one used for tag 8; type
            // 2 is passed to BuyFlowerDialog with its data.
            com.garteno.wenwanstyle.entity.home.FlowerEntity flowerEntity = (com.garteno.wenwanstyle.entity.home.FlowerEntity) entity;
            buyFlowerDialog = new BuyFlowerDialog(ShowDetailActivity.this, 2, flowerEntity.getData());
        }
    }

    @Override
    public void giveResult(int flowerNumber) {
        // A positive count sends the gift. Zero or less fetches the flower total and price
        // instead, which leads to the buy dialog.
        if (flowerNumber > 0) {
            giveFlower(flowerNumber);
        } else {
            getFlowerTotalAndPrice();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads the detail and restarts comments at page 1. Only the comment response
        // (tag 1) ends the refresh animation.
        getShowDetail(showId);
        getCommentList(1, true, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up keeps the loaded list and requests pageIndex, the page after the last one
        // received.
        getCommentList(1, false, 1);
    }

    @Override
    public void getCallBackOnClickListener(int type, int id) {
        // The id argument is compared with the codes LongClick gave the dialog. A reply opens the
        // keyboard, switches the input box into reply mode and shows the target name as the hint;
        // a delete sends the stored comment id.
        switch (id) {
            case TYPE_HUIFU:
                KeyBoardUtils.openKeybord(et_go_comment, ShowDetailActivity.this);
                isComment = false;
                et_go_comment.setHint("回复" + huiFuName + ":");
                break;
            case TYPE_DELETE:
                deleteComment(deleteCommentID);
                break;
        }
    }

    /**
     * Sends the box's text when the keyboard's send action fires. A visitor who is not logged in
     * is redirected on any editor action, and empty text is ignored. Returning false leaves
     * default handling to the editor.
     */
    class EditerActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (App.getInstance().getInfo() == null) {
                InputActivity(LoginActivity.class, null);
            } else {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    KeyBoardUtils.hiddenKeybord(ShowDetailActivity.this);
                    String content = et_go_comment.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        if (isComment) {
                            addComment(content);
                        } else {
                            saveReplayShowComment(huiFuId, content);
                        }
                    }
                }
            }
            return false;
        }
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        // Position 11 opens the report screen with type "0", an empty group id and this post's id;
        // other positions do nothing here.
        if (position==11){//举报
            Bundle bundle1 = new Bundle();
            bundle1.putString("type","0");
            bundle1.putString("group_id","");
            bundle1.putString("id",showId);
            InputActivity(JuBaoActivity.class,bundle1);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This only warns: any text of 300 characters or more shows the toast on every edit, and
        // nothing here shortens the input.
        String text = et_go_comment.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            if (text.length() >= 300) {
                showToast("评论的字数不能超过300字");
            }
        }
    }
}
