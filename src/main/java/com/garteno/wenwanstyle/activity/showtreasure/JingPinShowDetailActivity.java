/*
 * Renders the detail screen of one show item and lets the user like, collect, comment on, reply
 * to, report, share and send flowers to it. Every server call goes through NetManager with an
 * integer tag, and every reply comes back into requestSuccess or requestFailed, which branch on
 * that tag. The tag numbers in the request methods and the branches must stay matched. The "0"/"1"
 * strings in isLike and isCollection both drive the icons in setState and decide whether onClick
 * sends the add request or the cancel request. A long press on a comment stores that row's user,
 * name and id; the action dialog's callback then either switches the editor into reply mode or
 * deletes the comment, and the keyboard's send action posts a new comment or a reply.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
 * The activity registers itself as the listener for pull-to-refresh, the flower dialog, the
 * comment action dialog, the share dialog and the comment editor's text changes, so all of those
 * callbacks are methods of this class.
 */
public class JingPinShowDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, GiveFlowerDialog.FlowerCallBack, Select_InputdateDialog.CallBackOnClickListener, OnItemClickListener, TextWatcher {
    private ImageView cover;

    private ImageView playImage;

    private VideoView videos;

    /**
     * Passed to Select_InputdateDialog as its id and compared in getCallBackOnClickListener; the
     * two values only need to differ from each other.
     */
    final int TYPE_HUIFU = 111;

    final int TYPE_DELETE = 222;
    @ViewInject(R.id.lv_comment)
    private PullToRefreshScrollView lv_comment;
    @ViewInject(R.id.dctv_support)
    private DrawableCenterTextView dctv_support;
    ShareDialog dialog;
    /**
     * 评论编辑框
     */
    @ViewInject(R.id.et_go_comment)
    private EditText et_go_comment;
    Select_InputdateDialog commentDialog;
    @ViewInject(R.id.show_banner)
    private ConvenientBanner banner;
    @ViewInject(R.id.ll_comment_list)
    private LinearLayout ll_comment_list;
    LayoutInflater inflater;
    /**
     * Read from the "show_id" intent extra and sent with nearly every request; defaults to empty
     * when the key is absent.
     */
    String showId = "";
    /**
     * Holds "0" or "1". A value other than these matches no case in setState or onClick, so no
     * icon is chosen and no request is sent.
     */
    String isLike = "0";
    String isCollection = "0";
    @ViewInject(R.id.iv_shoucang)
    private ImageView iv_shoucang;
    /**
     * Next comment page to request. It is reset to 1 for a fresh load and otherwise set from the
     * server's current page plus one after each list response.
     */
    int pageIndex = 1;
    /**
     * True means the send action posts a new comment, false means it posts a reply. It becomes
     * false when Reply is chosen and returns to true only after a reply succeeds (tag 10).
     */
    private boolean isComment = true;// 是否是评论
    private String huiFuName = "";// 回复人名
    private String huiFuId = "";
    private String deleteCommentID = "";
    String showName = "";
    String shareImage = "";
    /**
     * Video address from the detail response; stays null until tag 3 arrives, and is opened when
     * the play icon is tapped.
     */
    String resUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_jing_pin_show_detail);
        setTitleName("秀宝详情");
        inflater = LayoutInflater.from(this);
        setIbRightImg(R.drawable.dot_horizontal);

        KeyBoardUtils.hiddenKeybord(this);
        showId = getIntent().getExtras().getString("show_id", "");
        initView();
    }

    private void initView() {
        // Media height is 190/320 of the screen width, with the multiplication done first to keep
        // integer precision. For example, 1080 px wide gives 1080*190/320 = 641 px.
        int measureHeight = ScreenUtils.getScreenWidth() * 190 / 320;
        commentList = new ArrayList<ShowComment>();
        dctv_support.setOnClickListener(this);
        // BOTH enables pull-down (full reload) and pull-up (next page) callbacks.
        lv_comment.setMode(PullToRefreshBase.Mode.BOTH);
        findViewById(R.id.iv_songhua).setOnClickListener(this);
        findViewById(R.id.iv_shoucang).setOnClickListener(this);
        findViewById(R.id.iv_head_play_img).setOnClickListener(this);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        cover = (ImageView) findViewById(R.id.iv_head_cover_image);
        videos = (VideoView) findViewById(R.id.iv_head_cover_video);
        videos.getLayoutParams().height = measureHeight;
        cover.getLayoutParams().height = measureHeight;
        banner.getLayoutParams().height = measureHeight;
        lv_comment.setOnRefreshListener(this);
        // Detail (tag 3) and the first comment page (tag 1) are requested at the same time; jiazai
        // 0 resets paging before the first page.
        getShowDetail(showId);
        getCommentList(1, true, 0);
        et_go_comment.setOnEditorActionListener(new EditerActionListener());
        et_go_comment.addTextChangedListener(this);
    }

    /**
     * Handles the keyboard's action key on the comment editor.
     */
    class EditerActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Without a logged-in user, any editor action opens the login screen instead of
            // sending.
            if (App.getInstance().getInfo() == null) {
                InputActivity(LoginActivity.class, null);
            } else {
                // 4 is the numeric value of EditorInfo.IME_ACTION_SEND, so both tests match the
                // same action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == 4) {// 发送
                    KeyBoardUtils.hiddenKeybord(JingPinShowDetailActivity.this);
                    String content = et_go_comment.getText().toString();
                    // Empty text sends nothing. isComment decides between a new comment and a
                    // reply to the user stored in huiFuId.
                    if (!TextUtils.isEmpty(content)) {
                        if (isComment) {// 添加评论
                            addComment(content);
                        } else {// 回复别人
                            saveReplayShowComment(huiFuId, content);
                        }
                    }
                }
            }
            // Returning false reports the action as not consumed.
            return false;
        }
    }

    /**
     * Fills the image carousel. Each page holder is given the same picture list, and the indicator
     * uses the normal and focused drawables in that order.
     */
    private void setShowBanner(final List<String> picList) {
        banner.setPages(new CBViewHolderCreator<ShowPicsHolder>() {

            @Override
            public ShowPicsHolder createHolder() {
                return new ShowPicsHolder(JingPinShowDetailActivity.this, picList);
            }

        }, picList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    List<ShowComment> commentList;

    /**
     * Rebuilds every comment row from the full list on each call. removeAllViews comes first, so
     * appending a page re-renders all rows and does not duplicate the earlier ones.
     */
    private void showCommentList(List<ShowComment> list) {
        ll_comment_list.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ShowComment item = list.get(i);
            View commentView = inflater.inflate(R.layout.item_comment, null, false);
            TextView tv_comment_content = (TextView) commentView.findViewById(R.id.tv_comment_content);
            TextView tv_commenter_name = (TextView) commentView.findViewById(R.id.tv_commenter_name);
            TextView tv_comment_time = (TextView) commentView.findViewById(R.id.tv_comment_time);
            CircleImageView civ_comment_layer_head = (CircleImageView) commentView.findViewById(R.id.civ_comment_layer_head);
            // Type "0" is a plain comment and "1" is a reply prefixed with the replied-to user's
            // name. Any other type leaves the content text as inflated.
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
            // The long-press handler captures this row's author id, name and comment id for a
            // later reply or delete.
            commentView.setOnLongClickListener(new LongClick(item.getCommentUserId(), item.getCommentUserName(), item.getShowmentId()));
            ll_comment_list.addView(commentView);
            civ_comment_layer_head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opening a commenter's profile requires login; the profile receives the
                    // commenter's id as "watchUserId".
                    if (App.getInstance().getInfo() == null) {
                        InputActivity(LoginActivity.class, null);
                    } else {
                        Bundle bd = new Bundle();
                        bd.putString("watchUserId", "" + item.getCommentUserId());
                        InputActivity(PersonalDetailActivity.class, bd);
                    }

                }
            });
        }
    }

    /**
     * Maps the isLike and isCollection strings to icon and label. For an unmatched isLike value,
     * drawable stays null, and setCompoundDrawables then clears the left icon.
     */
    private void setState() {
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
     * Fills the header from a detail response. showName and shareImage are kept for the share
     * dialog built in ibClickRight.
     */
    private void initViewData(final ShowTreaDetailData data) {
        showName = data.getName();
        shareImage = data.getPageUrl();
        playImage = (ImageView) findViewById(R.id.iv_head_play_img);
        ImageView civ_head_holder_img = (ImageView) findViewById(R.id.civ_head_holder_img);
        TextView tv_head_holder_name = (TextView) findViewById(R.id.tv_head_holder_name);
        TextView tv_head_holder_zan_number = (TextView) findViewById(R.id.tv_head_holder_zan_number);
        WebView wv_head_detail_content = (WebView) findViewById(R.id.wv_head_detail_content);
        TextView tv_head_detail_type = (TextView) findViewById(R.id.tv_head_detail_type);
        TextView tv_head_detail_comment_number = (TextView) findViewById(R.id.tv_head_detail_comment_number);
        getImageLoader().displayImage(data.getPageUrl(), cover);
        resUrl = data.getResUrl();
        getImageLoader().displayImage(data.getHeadPortraitPath(), civ_head_holder_img);
        tv_head_holder_name.setText(data.getNickname());
        tv_head_holder_zan_number.setText("" + data.getLikeNumber());
        WebSettings webSettings = wv_head_detail_content.getSettings();
        // JavaScript is switched off and the item's HTML content is loaded with a base URL, so
        // relative links and images in it resolve against that base.
        webSettings.setJavaScriptEnabled(false);
        wv_head_detail_content.loadDataWithBaseURL("http://app.curio-show.example/curio/", data.getContent(), "text/html", "utf-8", null);
        tv_head_detail_type.setText(data.getClassifyName() + " " + data.getTwoclassifyName() + " " + data.getStyleName());
        tv_head_detail_comment_number.setText("评论" + data.getCommentNum());
        // Tapping the owner's avatar opens the creator's profile. Unlike the comment avatars, this
        // path has no login check.
        civ_head_holder_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                bd.putString("watchUserId", "" + data.getCreater());
                InputActivity(PersonalDetailActivity.class, bd);
            }
        });
        // Type 0 shows the image carousel and hides the cover and play icon. Type 1 hides the
        // carousel and shows the cover image with a play icon. Other values change neither.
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
        // The flags are turned into strings so they can match the "0"/"1" cases used by setState
        // and onClick.
        isLike = data.getIsLike() + "";
        isCollection = data.getIsCollect() + "";
        setState();
    }

    /**
     * 获取数据
     *
     * @param showId
     */
    private void getShowDetail(String showId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        // userId is sent only when logged in; the like and collect flags in the tag 3 response
        // then feed setState.
        if (App.getInstance().getInfo() != null) {
            params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        }
        NetManager.doNetWork(this, "app/show/selectShowDeatil", ShowTreaDetailEntity.class, params, this, 3, true);
    }

    /**
     * 评论列表
     *
     * @param tag
     * @param show
     * @param jiazai 0为非加载，1为加载
     */
    private void getCommentList(int tag, boolean show, int jiazai) {
        // jiazai 0 restarts at page 1 with a fresh list, so the response fills an empty list.
        // jiazai 1 keeps both, so the next page is appended. Every caller passes tag 1, so the
        // reply is handled by the tag 1 branch.
        if (jiazai == 0) {
            pageIndex = 1;
            commentList = new ArrayList<ShowComment>();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("pageIndex", pageIndex + "");
        NetManager.doNetWork(this, "app/show/selectAllCommentList", ShowCommentEntity.class, params, this, tag, show);
    }

    /**
     * 添加评论
     *
     * @param comment
     */
    private void addComment(String comment) {
        // Reads the user id without a null check; its only caller, the editor listener, checks
        // login first. The reply arrives as tag 2.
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
        // Like the like and unlike requests, this only sends. isCollection changes in
        // requestSuccess (tags 4 and 5) after the server confirms, so the icon never runs ahead of
        // the server.
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/saveCollectInfo", StringEntity.class, params, this, 4, true);
    }

    private void cancelCollect() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/cancelCollectInfo", StringEntity.class, params, this, 5, true);
    }

    /**
     * 点赞
     */
    private void addLike() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/saveShowClickLike", StringEntity.class, params, this, 6, true);
    }

    /**
     * 取消点赞
     */
    private void cancelLike() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/show/cancelShowClickLike", StringEntity.class, params, this, 7, true);
    }

    /**
     * 获取鲜花数
     */
    private void getMyFlower() {
        // Tag 8: the remaining flower count in the reply is used to open GiveFlowerDialog.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/flower/getFlowerTotalAndPrice", FlowerEntity.class, params, this, 8, true);
    }

    /**
     * 送花
     */
    private void giveFlower(int number) {
        // Tag 9; number is the count chosen in GiveFlowerDialog and is always positive here,
        // because giveResult filters out other values.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("showId", showId);
        params.addBodyParameter("num", "" + number);
        NetManager.doNetWork(this, "app/show/saveGiveFlower.do", StringEntity.class, params, this, 9, true);
    }

    /**
     * 回复评论
     */
    private void saveReplayShowComment(String replyUserId, String replyComment) {
        // Tag 10; replyUserId is the huiFuId stored by the last long press.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());// 回复者的id
        params.addBodyParameter("showId", showId);// 秀宝的id
        params.addBodyParameter("comment", replyComment);// 回复的内容
        params.addBodyParameter("replayUserId", replyUserId);// 被回复者的id
        NetManager.doNetWork(this, "app/show/saveReplayShowComment.do", StringEntity.class, params, this, 10, true);
    }

    /**
     * 删除评论
     */
    private void deleteComment(String showmentId) {
        // Only the comment's own id is sent. Success (tag 11) reloads the first page and the
        // detail.
        RequestParams params = new RequestParams();
        params.addBodyParameter("showmentId", showmentId);
        NetManager.doNetWork(this, "app/show/deleteShowComment.do", StringEntity.class, params, this, 11, true);
    }

    /**
     * Holds one comment row's values until the row is long-pressed, then copies them into the
     * activity's shared reply and delete fields.
     */
    class LongClick implements View.OnLongClickListener {
        String beCommentUserId = "";
        String commentUserName = "";
        String showmentId = "";

        public LongClick(String beCommentUserId, String commentUserName, String showmentId) {
            super();
            this.beCommentUserId = beCommentUserId;
            this.commentUserName = commentUserName;
            this.showmentId = showmentId;
        }

        @Override
        public boolean onLongClick(View v) {
            // Without login, a long press only opens the login screen.
            if (App.getInstance().getInfo() == null) {
                InputActivity(LoginActivity.class, null);
                return false;
            }
            // 记录被长按的评论，供回复或删除使用
            huiFuName = commentUserName;
            huiFuId = beCommentUserId;
            deleteCommentID = showmentId;
            // Comments whose user id equals the current user's get a Delete/Cancel dialog; all
            // others get Reply/Cancel. Both dialogs report back to getCallBackOnClickListener with
            // the TYPE constant.
            if (App.getInstance().getInfo().getUserid().equals(beCommentUserId)) {
                commentDialog = new Select_InputdateDialog(JingPinShowDetailActivity.this, "删除", "取消", TYPE_DELETE);
                commentDialog.setCallBackOnClickListener(JingPinShowDetailActivity.this);
            } else {
                commentDialog = new Select_InputdateDialog(JingPinShowDetailActivity.this, "回复", "取消", TYPE_HUIFU);
                commentDialog.setCallBackOnClickListener(JingPinShowDetailActivity.this);
            }
            // False reports the long press as not consumed.
            return false;
        }

    }

    @Override
    public void ibClickRight() {
        // Sharing requires login, because the share address carries the current user's id together
        // with showId. The title and image stay empty until the detail has loaded.
        if (App.getInstance().getInfo() != null) {
            dialog = new ShareDialog(this);
            Bundle bundle = new Bundle();
            bundle.putString("shareUrl", "http://app.curio-show.example/curio/app/h5/h5ShowDetailShare" + "?showId=" + showId + "&userid=" + App.getInstance().getInfo().getUserid());
            bundle.putString("title", showName);
            bundle.putString("text", "精品秀宝");
            bundle.putString("image_url", shareImage);
            bundle.putBoolean("is_show", true);
            dialog.setArguments(bundle);
            dialog.showDialog();
            dialog.setOnItemClickListener(this);
        } else {
            InputActivity(LoginActivity.class, null);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own view ids first, and then this switch handles the screen's
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_songhua:// 送花
                if (App.getInstance().getInfo() == null) {
                    InputActivity(LoginActivity.class, null);
                } else {
                    getMyFlower();
                }
                break;
            // The current flag chooses the request: "0" adds a collect and "1" cancels it. The
            // like button below works the same way with isLike.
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
            case R.id.dctv_support:
                switch (isLike) {
                    case "0":
                        if (App.getInstance().getInfo() == null) {
                            InputActivity(LoginActivity.class, null);
                        } else {
                            addLike();
                        }
                        break;
                    case "1":
                        if (App.getInstance().getInfo() == null) {
                            InputActivity(LoginActivity.class, null);
                        } else {
                            cancelLike();
                        }
                        break;
                }
                break;
            // Hands resUrl to any app that handles video/mp4 through an ACTION_VIEW intent.
            case R.id.iv_head_play_img:
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(Uri.parse(resUrl), "video/mp4");
                startActivity(it);


                break;
        }

    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        showToast(entity.getMsg());
        // Only the comment-list request stops the pull-to-refresh spinner on failure; failures on
        // other tags only show the server's message.
        if (entity.getTag() == 1) {
            lv_comment.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel turns every 5000 ms while the screen is in the foreground and stops in
        // onPause.
        banner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止翻页
        banner.stopTurning();
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Appends the page to commentList and redraws every row. A null page appends nothing, but
        // the list is still redrawn and paging still advances.
        if (entity.getTag() == 1) {
            List<ShowComment> dataList = ((ShowCommentEntity) entity).getData().getDataList();
            if (dataList != null) {
                commentList.addAll(dataList);
                if (dataList.size() == 0) {
                }
            }
            showCommentList(commentList);
            // The next page is one past the server's reported page. For example, current page 2
            // makes the next pull-up request page 3.
            pageIndex = ((ShowCommentEntity) entity).getData().getCurrentPage();
            pageIndex++;
            lv_comment.onRefreshComplete();
        }
        if (entity.getTag() == 3) {
            if (((ShowTreaDetailEntity) entity).getData() != null) {
                initViewData(((ShowTreaDetailEntity) entity).getData());
            }
        }
        // After a new comment, both the first page and the detail (for its comment count) are
        // reloaded and the editor is cleared. Tags 10 and 11 do the same.
        if (entity.getTag() == 2) {
            showToast("评论成功");
            pageIndex = 1;
            getCommentList(1, false, 0);
            getShowDetail(showId);
            et_go_comment.setText("");
        }
        if (entity.getTag() == 4) {// 收藏成功
            isCollection = "1";
            ToastUtil.showClooection(this, true);
            setState();
        }
        if (entity.getTag() == 5) {// 取消收藏成功
            isCollection = "0";
            ToastUtil.showClooection(this, false);
            setState();
        }
        if (entity.getTag() == 6) {// 点赞成功
            isLike = "1";
            showToast("秀宝点赞成功");
            setState();
        }
        if (entity.getTag() == 7) {// 取消点赞成功
            isLike = "0";
            showToast("已取消点赞");
            setState();
        }
        if (entity.getTag() == 8) {// 获取鲜花数
            // The remaining count arrives as a string and is parsed with Integer.parseInt before
            // it is passed to the dialog.
            int flowerNumber = Integer.parseInt(((FlowerEntity) entity).getData().getRemainNum());
            giveFlowerDialog = new GiveFlowerDialog(this, flowerNumber);
            giveFlowerDialog.setCallBack(this);
        }
        if (entity.getTag() == 9) {// 送花成功
            showToast("送花成功");
        }
        if (entity.getTag() == 10) {// 回复评论
            // Returns the editor to new-comment mode after a successful reply.
            isComment = true;
            showToast("评论成功");
            pageIndex = 1;
            getCommentList(1, false, 0);
            getShowDetail(showId);
            et_go_comment.setText("");
        }
        if (entity.getTag() == 11) {// 删除评论成功
            pageIndex = 1;
            getCommentList(1, false, 0);
            getShowDetail(showId);
            et_go_comment.setText("");
        }
        // Reply to getFlowerTotalAndPrice, parsed into the home FlowerEntity type, which is then
        // handed to the purchase dialog.
        if (entity.getTag() == 12) {
            com.garteno.wenwanstyle.entity.home.FlowerEntity flowerEntity = (com.garteno.wenwanstyle.entity.home.FlowerEntity) entity;
            buyFlowerDialog = new BuyFlowerDialog(this, 2, flowerEntity.getData());
        }
    }

    GiveFlowerDialog giveFlowerDialog;
    BuyFlowerDialog buyFlowerDialog;

    @Override
    public void giveResult(int flowerNumber) {
        if (flowerNumber > 0) {
            giveFlower(flowerNumber);
        } else {
            getFlowerTotalAndPrice();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down repeats the initial load: the detail plus page 1 with a paging reset.
        getShowDetail(showId);
        getCommentList(1, true, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-up keeps the current list and pageIndex (jiazai 1), so the next page is appended.
        getCommentList(1, false, 1);
    }

    @Override
    public void getCallBackOnClickListener(int type, int id) {
        // Branches on id, which carries the TYPE constant the dialog was created with; type is not
        // used.
        switch (id) {
            case TYPE_HUIFU:
                KeyBoardUtils.openKeybord(et_go_comment, JingPinShowDetailActivity.this);
                // Reply mode lasts until a reply succeeds, and the hint names the user stored by
                // the last long press.
                isComment = false;
                et_go_comment.setHint("回复" + huiFuName + ":");
                break;
            case TYPE_DELETE:
                // Deletes the comment whose id the last long press stored.
                deleteComment(deleteCommentID);
                break;

            default:
                break;
        }

    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        // Position 11 from the share dialog opens the report screen for this item, with type "0"
        // and an empty group id.
        if (position == 11) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("type", "0");
            bundle2.putString("group_id", "");
            bundle2.putString("id", showId);
            InputActivity(JuBaoActivity.class, bundle2);
        }

    }

    /**
     * Uses the same endpoint as getMyFlower, but parses into the home FlowerEntity type under tag
     * 12 and passes false instead of true as the last argument.
     */
    private void getFlowerTotalAndPrice() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/flower/getFlowerTotalAndPrice", com.garteno.wenwanstyle.entity.home.FlowerEntity.class, params, this, 12, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = et_go_comment.getText().toString();
        // Warns on every edit once the text reaches 300 characters; the text itself is not
        // shortened.
        if (!TextUtils.isEmpty(text) && text.length() >= 300) {
            showToast("评论的字数不能超过300字");
        }
    }

}
