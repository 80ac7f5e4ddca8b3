/*
 * Shows one group note with its author, images, comment count and paged comment floors, and lets
 * the user comment, reply to a comment, delete comments, delete the note or report it. Every
 * server call goes through NetManager.doNetWork with an integer tag, and requestSuccess tells
 * responses apart by entity.getTag(): 1 detail, 11 view count, 2 first comment page, 5 next page,
 * 3 comment added, 4 comment deleted, 6 note deleted. Long-press dialogs and the submit button
 * share state through fields: commType, huiFuId, huiFuName and deleteCommentID are set before add
 * or delete reads them. louZhuId is filled only when the detail response reaches rebuildView, and
 * every owner check compares the current user id with it.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.JuBaoActivity;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.showtreasure.TopicComment;
import com.garteno.wenwanstyle.entity.showtreasure.TopicCommentEntity;
import com.garteno.wenwanstyle.entity.showtreasure.TopicDetailData;
import com.garteno.wenwanstyle.entity.showtreasure.TopicDetailEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.KeyBoardUtils;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.garteno.wenwanstyle.widget.Select_InputdateDialog;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.JuBaoDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */
public class TopicDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, Select_InputdateDialog.CallBackOnClickListener,OnItemClickListener {


    /**
     * Pull-to-refresh scroll view set to Mode.BOTH in initView: pulling down reloads page one,
     * pulling up fetches the next page.
     */
    @ViewInject(R.id.lv_comment)
    private PullToRefreshScrollView lv_comment;
    /**
     * Holds one inflated row per comment; showComment empties it and rebuilds it from the whole
     * accumulated list on every load.
     */
    @ViewInject(R.id.ll_comment_list)
    private LinearLayout ll_comment_list;
    LayoutInflater inflater;
    /**
     * Comments gathered so far across pages; getCommentList replaces it with a new empty list
     * whenever it is called with tag 2.
     */
    List<TopicComment> list;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.tv_support)
    private TextView tv_support;

    /**
     * Declared final with constant initialisers, so both can be used as case labels in
     * getCallBackOnClickListener.
     */
    final int TYPE_HUIFU = 111;
    final int TYPE_DELETE = 222;
    String groupNoteId = "";//笔记id
    String louZhuId = "";//楼主ID
    String title = "";
    int pageIndex = 1;
    /**
     * Sent as commType by add(); set to "1" when the user picks reply and set back to "0" after a
     * comment is posted.
     */
    String commType = "0";//评论类型 0--评论帖子  1--回复他人

    /**
     * Top-right menu dialog built in initView; ibClickRight passes it a type argument and
     * OnItemClick handles its choices.
     */
    I_BaseDialog baseDialog;
    Select_InputdateDialog commentDialog;

    /**
     * huiFuName and huiFuId belong to the last long-pressed comment: the name goes into the reply
     * hint and the id is sent as becommentId.
     */
    private String huiFuName = "";
    private String huiFuId = "";
    /**
     * Set on long press and read by the delete branch of getCallBackOnClickListener, so it always
     * refers to the last comment pressed.
     */
    private String deleteCommentID = "";
    private String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_topic_detail);
        setIbRightImg(R.drawable.dot_vertical);
        // getExtras() must be non-null here; groupNoteId and groupId must be read before initView,
        // because every request it starts sends them.
        groupNoteId = getIntent().getExtras().getString("group_note_id");
        groupId = getIntent().getExtras().getString("group_id");
        title = getIntent().getExtras().getString("group_note_name");
        setTitleName(title);
        inflater = LayoutInflater.from(TopicDetailActivity.this);
        KeyBoardUtils.hiddenKeybord(this);
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        // Mode.BOTH enables both onPullDownToRefresh and onPullUpToRefresh.
        lv_comment.setMode(PullToRefreshBase.Mode.BOTH);
        lv_comment.setOnRefreshListener(TopicDetailActivity.this);
        baseDialog = new CreateDialog(TopicDetailActivity.this);
        baseDialog.setDialog(new JuBaoDialog(TopicDetailActivity.this));
        baseDialog.setOnItemClickListener(TopicDetailActivity.this);
        // Starts three requests at once: note detail (tag 1), view count (tag 11) and comment page
        // one (tag 2) with a progress indicator. The tag-2 response also requests the detail
        // again.
        getTopicDetail();
        addLiuLan();
        getCommentList(true, 2);
    }


    /**
     * Fills the header views from the tag-1 response. Apart from the image list it only sets text,
     * so calling it again on each reload just overwrites the header.
     */
    public void rebuildView(TopicDetailData data) {
        CircleImageView civ_louzhu_head = (CircleImageView) findViewById(R.id.civ_louzhu_head);
        TextView tv_louzhu_name = (TextView) findViewById(R.id.tv_louzhu_name);
        TextView tv_topic_time = (TextView) findViewById(R.id.tv_topic_time);
        TextView tv_topic_title = (TextView) findViewById(R.id.tv_topic_title);
        TextView tv_topic_content = (TextView) findViewById(R.id.tv_topic_content);
        TextView tv_topic_pinglun_number = (TextView) findViewById(R.id.tv_topic_pinglun_number);
        LinearLayout ll_pic_list = (LinearLayout) findViewById(R.id.ll_pic_list);
        getImageLoader().displayImage(data.getHeadPortraitPath(), civ_louzhu_head);
        tv_louzhu_name.setText(data.getNickname());
        tv_topic_time.setText(data.getCreateDate());
        tv_topic_title.setText(data.getTitle());
        tv_topic_content.setText(data.getContent());
        // Kept as a String so the owner checks can compare it with equals() to the current user
        // id.
        louZhuId = data.getUserId() + "";
        tv_topic_pinglun_number.setText("评论" + data.getCommentNum());
        // addPics clears the image layout first, so repeated detail loads do not duplicate
        // pictures.
        addPics(ll_pic_list, data.getGroupImg());
    }


    /**
     * 显示楼
     *
     * @param commentList
     */
    private void showComment(List<TopicComment> commentList) {
        // The full list is redrawn each time, so a page appended by pull-up shows up together with
        // all earlier rows.
        ll_comment_list.removeAllViews();
        for (int i = 0; i < commentList.size(); i++) {
            final TopicComment comment = commentList.get(i);
            View commentView = inflater.inflate(R.layout.item_topic_comment, null, false);
            CircleImageView head = (CircleImageView) commentView.findViewById(R.id.civ_comm_head);
            TextView nickName = (TextView) commentView.findViewById(R.id.tv_comm_nick);
            TextView time = (TextView) commentView.findViewById(R.id.tv_comm_time);
            TextView lou_number = (TextView) commentView.findViewById(R.id.tv_lou_number);
            TextView comm_comment = (TextView) commentView.findViewById(R.id.tv_comm_comment);
            getImageLoader().displayImage(comment.getHeadPortraitPath(), head, ImageLoaderOptionUtil.getDefaultHead());
            nickName.setText(comment.getNickname());
            time.setText(comment.getCreateDate());
            // Floor numbers are list positions plus two: the first comment (i = 0) reads 2楼 and
            // the tenth (i = 9) reads 11楼.
            lou_number.setText((i + 2) + "楼");
            // commType "1" marks a reply and gets a prefix with the replied-to nickname; any other
            // value leaves the content view as inflated.
            switch (comment.getCommType()) {
                case "0":
                    comm_comment.setText(comment.getContent());
                    break;
                case "1":
                    comm_comment.setText("回复: " + comment.getBenickname() + ":" + comment.getContent());
                    break;
            }
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // getCommentId() holds the commenting user's id, because addNoteComment sends
                    // the current user id under commentId, so this opens that user's profile.
                    bundle.putString("watchUserId", comment.getCommentId());
                    InputActivity(PersonalDetailActivity.class, bundle);
                }
            });
            // Each row gets its own LongClick that carries the commenter id, nickname and
            // noteCommentId. The activity fields are filled only when a row is pressed.
            commentView.setOnLongClickListener(new LongClick(comment.getCommentId(), comment.getNickname(), comment.getNoteCommentId()));
            ll_comment_list.addView(commentView);
        }
    }

    /**
     * Picks delete or reply for a long-pressed comment and first copies that comment's ids into
     * the activity fields that the dialog callback reads.
     */
    class LongClick implements View.OnLongClickListener {
        String beCommentUserId = "";
        String commentUserName = "";
        String showmentId = "";

        public LongClick(String beCommentUserId, String commentUserName, String showmentId) {
            this.beCommentUserId = beCommentUserId;
            this.commentUserName = commentUserName;
            this.showmentId = showmentId;
        }

        @Override
        public boolean onLongClick(View v) {
            huiFuName = commentUserName;
            huiFuId = beCommentUserId;
            deleteCommentID = showmentId;
            // The note owner always gets delete, even on other people's comments, so this path
            // never offers the owner a reply option.
            if (App.getInstance().getInfo().getUserid().equals(louZhuId)) {
                //是楼主，可以删除
                commentDialog = new Select_InputdateDialog(TopicDetailActivity.this, "删除", "取消", TYPE_DELETE);
                commentDialog.setCallBackOnClickListener(TopicDetailActivity.this);
            } else {
                // A user who is neither the owner nor the author of this comment falls through to
                // the reply dialog.
                if (App.getInstance().getInfo().getUserid().equals(beCommentUserId)) {
                    //不是楼主，是评论人
                    commentDialog = new Select_InputdateDialog(TopicDetailActivity.this, "删除", "取消", TYPE_DELETE);
                    commentDialog.setCallBackOnClickListener(TopicDetailActivity.this);
                } else {
                    commentDialog = new Select_InputdateDialog(TopicDetailActivity.this, "回复", "取消", TYPE_HUIFU);
                    commentDialog.setCallBackOnClickListener(TopicDetailActivity.this);
                }
            }
            return false;
        }
    }


    /**
     * Gives each picture wrap-content size with a top margin of 5 pixels; setMargins takes pixel
     * values, not dp.
     */
    public LinearLayout.LayoutParams getParam() {
        int d = ScreenUtils.dp2px(180f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 5, 0, 0);
        return params;
    }


    /**
     * Adds one centre-cropped ImageView per URL; a null list leaves the layout empty. Tapping an
     * image opens BrowsePictureActivity at that image's index.
     */
    public void addPics(LinearLayout layout, final List<String> picList) {
        layout.removeAllViews();
        if (picList != null) {
            for (int i = 0; i < picList.size(); i++) {
                ImageView imageView = new ImageView(TopicDetailActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                getImageLoader().displayImage(picList.get(i), imageView);
                layout.addView(imageView, getParam());
                // i changes on every loop pass, so the index is copied into a final local the
                // click listener can capture.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The cast works only if the list is an ArrayList at runtime; the browser
                        // gets the whole list plus the tapped position.
                        bundle.putStringArrayList("pic_list", (ArrayList<String>) picList);
                        bundle.putInt("position", finalI);
                        InputActivity(BrowsePictureActivity.class, bundle);
                    }
                });
            }
        }
    }

    /**
     * get : 获取笔记信息
     */
    public void getTopicDetail() {
        // Tag 1; requestSuccess passes non-null data to rebuildView, which also sets louZhuId.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("groupNoteId", groupNoteId);
        NetManager.doNetWork(this, "app/noteCommtent/selectNoteDeatil", TopicDetailEntity.class, params, this, 1, true);
    }

    /**
     * post : 增加笔记的浏览数量
     */


    private void addLiuLan() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("groupNoteId", groupNoteId);
        params.addBodyParameter("clickNum", "1");//点击浏览+1
        // Tag 11 has no branch of its own in requestSuccess; that callback only ends the refresh
        // animation for it.
        NetManager.doNetWork(this, "app/noteCommtent/addClickNum", StringEntity.class, params, this, 11, true);
    }
    /**
     * get : 笔记的楼层列表
     */


    public void getCommentList(boolean show, int tag) {
        // Tag 2 starts over at page one with a new list, and tag 5 keeps both so the next page is
        // appended. Example: after page one comes back with currentPage 1, pageIndex is 2 and
        // pull-up requests page 2.
        if (tag == 2) {
            pageIndex = 1;
            list = new ArrayList<TopicComment>();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("groupNoteId", groupNoteId);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("pageIndex", pageIndex + "");

        // show controls the loading indicator; only the first load in initView passes true.
        NetManager.doNetWork(this, "app/noteCommtent/selectAllNoteCommentList", TopicCommentEntity.class, params, this, tag, show);
    }

    /**
     * post : 添加笔记评论
     */
    public void addNoteComment(boolean show, String ccommType, String content, String becommentId) {
        RequestParams params = new RequestParams();
        // becommentId is sent only for replies, so a stale huiFuId left over from an earlier long
        // press is ignored while commType is "0".
        if (ccommType.equals("1")) {
            params.addBodyParameter("becommentId", becommentId);
        }
        params.addBodyParameter("commentId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("noteId", groupNoteId);


        params.addBodyParameter("commType", ccommType);//0--评论 1---回复
        params.addBodyParameter("content", content);
        params.addBodyParameter("groupId", groupId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());

        // Tag 3; on success the input box and commType are reset and comments reload from page
        // one.
        NetManager.doNetWork(this, "app/noteCommtent/addNoteComment", StringEntity.class, params, this, 3, show);

    }

    /**
     * 删除评论
     *
     * @param noteCommentId
     */
    private void deleteNoteComment(String noteCommentId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("noteCommentId", noteCommentId);//评论ID
        params.addBodyParameter("groupId", groupId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        // Tag 4; requestSuccess then reloads the detail and the first comment page so the floors
        // and the comment count match again.
        NetManager.doNetWork(this, "app/noteCommtent/deleteNoteComment", StringEntity.class, params, this, 4, true);
    }

    /**
     * 删除笔记
     */
    private void deleteNote() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("groupNoteId", groupNoteId);//笔记ID
        params.addBodyParameter("groupId", groupId);
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        // Tag 6; on success the activity finishes.
        NetManager.doNetWork(this, "app/group/deleteNote", StringEntity.class, params, this, 6, true);
    }


    @Override
    public void ibClickRight() {
        // Type "1" or "2" tells the dialog which menu to show. Before rebuildView sets louZhuId,
        // the owner check compares against its initial value.
        Bundle bundle = new Bundle();
        //是楼主，显示删除、编辑dialog
        if (App.getInstance().getInfo().getUserid().equals(louZhuId)) {
            bundle.putString("type", "1");
        }
        //其他人，显示举报Dialog
        else {
            bundle.putString("type", "2");
        }
        baseDialog.setArguments(bundle);
        baseDialog.showDialog();
    }

    /**
     * Posts the text as a plain comment or as a reply, depending on commType. TextUtils.isEmpty
     * rejects only an empty string, so text of just spaces is still sent.
     */
    @OnClick(R.id.tv_comment_submit)
    public void add(View view) {
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("评论内容不能为空");
        } else {
            addNoteComment(true, commType, content, huiFuId);
        }
    }

    /**
     * 主页
     *
     * @param view
     */
    @OnClick(R.id.ll_louzhu_info)
    public void louZhuClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("watchUserId", louZhuId);
        InputActivity(PersonalDetailActivity.class, bundle);
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // Stops the pull-to-refresh indicator on failure too, so it does not keep spinning after a
        // failed page load.
        lv_comment.onRefreshComplete();
        showToast(entity.getMsg());
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Runs for every tag, including ones unrelated to the list, so any reply ends a pending
        // refresh.
        lv_comment.onRefreshComplete();
        //笔记详情
        if (entity.getTag() == 1) {
            if (((TopicDetailEntity) entity).getData() != null) {
                rebuildView(((TopicDetailEntity) entity).getData());
            }
        }
        //第一次加载评论列表
        if (entity.getTag() == 2) {
            if (((TopicCommentEntity) entity).getData() != null) {
                List<TopicComment> newList = ((TopicCommentEntity) entity).getData().getDataList();
                if (newList != null) {
                    list.addAll(newList);
                }
                showComment(list);
                // Loading comments also refetches the detail so the comment count in the header
                // stays current.
                getTopicDetail();
                // The server's currentPage, plus one, becomes the next page to request; a missing
                // data object leaves pageIndex unchanged.
                pageIndex = ((TopicCommentEntity) entity).getData().getCurrentPage();
                pageIndex++;
            }
        }
        //上拉加载完成
        if (entity.getTag() == 5) {
            // Same handling as tag 2; only the request side differs, because tag 5 does not reset
            // the list or pageIndex.
            if (((TopicCommentEntity) entity).getData() != null) {
                List<TopicComment> newList = ((TopicCommentEntity) entity).getData().getDataList();
                if (newList != null) {
                    list.addAll(newList);
                }
                showComment(list);
                getTopicDetail();
                pageIndex = ((TopicCommentEntity) entity).getData().getCurrentPage();
                pageIndex++;
            }

        }
        //添加评论成功
        if (entity.getTag() == 3) {
            showToast("评论成功");
            // The tag-2 reload also resets pageIndex, so a new comment shows up once page one is
            // redrawn.
            pageIndex = 1;
            getCommentList(false, 2);
            et_content.setHint("写评论");
            et_content.setText("");
            getTopicDetail();
            // Returns the input to plain-comment mode after a reply has been sent.
            commType = "0";
        }
        //删除评论成功
        if (entity.getTag() == 4) {
            getTopicDetail();
            getCommentList(false, 2);
        }
        //删除笔记
        if (entity.getTag() == 6) {
            // Closes the screen because the note it shows no longer exists.
            finish();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Refreshes the header and starts the comment list again from page one.
        getTopicDetail();
        getCommentList(false, 2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // Tag 5 keeps the current list and pageIndex, so the next server page is appended.
        getCommentList(false, 5);
    }

    @Override
    public void getCallBackOnClickListener(int type, int id) {

        // Switches on the TYPE_HUIFU or TYPE_DELETE code given to Select_InputdateDialog in
        // LongClick; type is not read.
        switch (id) {
            case TYPE_HUIFU:
                // Reply mode: the keyboard opens and the hint names the target. The next submit
                // sends commType "1" with huiFuId.
                KeyBoardUtils.openKeybord(et_content, this);
                commType = "1";
                et_content.setHint("回复" + huiFuName + ":");
                break;
            case TYPE_DELETE:
                // Deletes the comment whose noteCommentId LongClick last saved in deleteCommentID.
                deleteNoteComment(deleteCommentID);
                showToast("删除的id" + deleteCommentID);
                break;

        }
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        switch (position) {
            //举报
            case 1: {
                // Opens the report screen with type "1" and the ids of this group and note.
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "1");
                bundle1.putString("group_id", groupId);
                bundle1.putString("id", groupNoteId);//笔记id
                InputActivity(JuBaoActivity.class, bundle1);
            }
            break;
            //删除
            case 2: {
                // Sends the delete request; the screen closes only when tag 6 succeeds.
                deleteNote();
            }
            break;
        }
    }


}
