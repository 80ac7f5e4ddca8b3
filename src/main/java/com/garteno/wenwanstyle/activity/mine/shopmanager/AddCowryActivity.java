/*
 * Runs a goods form that either creates a listing (state 1) or edits an existing one (state 2,
 * loaded from the server by goods id). The form collects up to six gallery images, one cover
 * image, an optional video with its thumbnail, three category choices, and price, stock and text
 * fields. Images come from the camera through PhotoUtils or from the picker screen; they show as
 * tiles in two grids, and their paths or returned URLs are kept in two string lists that
 * validation and submission read. Every request goes through NetManager with a numeric tag, and
 * getResult routes each response by entity class and tag into the shared fields contentFile,
 * contentVideo and goodsVideoPhoto. Video files go to a separate upload manager whose callbacks
 * pass through a Handler, and category picks come back through onNewIntent.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.showtreasure.AddShowVideoActivity;
import com.garteno.wenwanstyle.activity.showtreasure.BrowseLocalPic;
import com.garteno.wenwanstyle.alibabaoss.AliUploadManager;
import com.garteno.wenwanstyle.alibabaoss.OSSCallback;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.BaseStringEntity;
import com.garteno.wenwanstyle.entity.GetCowryEntity;
import com.garteno.wenwanstyle.entity.GetCowryInfo;
import com.garteno.wenwanstyle.entity.GoodsInfo;
import com.garteno.wenwanstyle.entity.Imageinfo;
import com.garteno.wenwanstyle.entity.ImageuMltiEntity;
import com.garteno.wenwanstyle.entity.ImageuMltiInfo;
import com.garteno.wenwanstyle.entity.mine.Stuff;
import com.garteno.wenwanstyle.entity.mine.StyleInfo;
import com.garteno.wenwanstyle.entity.mine.ZijmClassifyInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.MyRequestParams;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.FileManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ObserveUpDateManager;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.utils.ProgressDialogUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.garteno.wenwanstyle.utils.imageutils.CompressImageUtil;
import com.garteno.wenwanstyle.utils.mediautils.Image;
import com.garteno.wenwanstyle.utils.mediautils.Video;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.garteno.wenwanstyle.widget.dialog.PhotoDialog;
import com.garteno.wenwanstyle.widget.dialog.WenWanDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves four listener roles: dialog item clicks choose camera or picker, the bitmap callback
 * receives camera shots, the upload callback reports video uploads, and long clicks preview the
 * video.
 */
public class AddCowryActivity extends BaseActivity implements OnItemClickListener, PhotoUtils.CallBackBitMapListener, OSSCallback, View.OnLongClickListener {
    private FileManager mFileManager;
    private TipsTwoButtonDialog dialog;
    /**
     * 照片类
     */
    private I_BaseDialog mI_baseDialog;
    private ObserveUpDateManager mObserveUpDateManager;
    private PhotoUtils mPhotoUtils;
    /**
     * Gallery image entries, capped at showcount. In create mode they are local file paths sent as
     * files on save; in edit mode they are server URLs joined into goodsImages.
     */
    List<String> mlist = new ArrayList<>();
    /**
     * Cover image entry, capped at showcount1. Whenever a cover is uploaded or loaded, its address
     * is also kept in contentFile.
     */
    List<String> mlist1 = new ArrayList<>();
    @ViewInject(R.id.iv_image_add)
    private ImageView iv_image_add;
    @ViewInject(R.id.iv_image_add1)
    private ImageView iv_image_add1;
    @ViewInject(R.id.iv_add_video)
    private ImageView iv_add_video;
    @ViewInject(R.id.ll_bottons_layout)
    LinearLayout ll_bottons_layout;
    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;
    @ViewInject(R.id.iv_video)
    private ImageView iv_video;
    private String goodsId;
    private String goodtype;
    /**
     * Side of each square tile in pixels: a quarter of the screen width after 50dp of margins. For
     * example, a 1080 px wide screen at density 3 gives (1080 - 150) / 4 = 232.
     */
    private int widtn;
    /**
     * 1 when creating and 2 when editing, read from the launching extras. It decides whether
     * picked images stay local until save or are uploaded at once.
     */
    private int state;
    /**
     * Id of the add button that last opened the photo dialog. Camera and picker results are routed
     * by it, so it must be set before either result arrives.
     */
    private int viewId;

    @ViewInject(R.id.gl)
    private GridLayout gl;
    @ViewInject(R.id.gl1)
    private GridLayout gl1;
    /**
     * These three selections start null. They are filled by onNewIntent or rebuilt from loaded
     * details, and isHint blocks saving while any of them is still null.
     */
    private StyleInfo mStyleInfo;
    private Stuff mStuff;
    private ZijmClassifyInfo mZijmClassifyInfo;
    @ViewInject(R.id.tv_class)
    private TextView tv_class;

    @ViewInject(R.id.tv_model)
    private TextView tv_model;
    @ViewInject(R.id.tv_undercarriage)
    private TextView tv_undercarriage;
    @ViewInject(R.id.tv_material)
    private TextView tv_material = null;
    @ViewInject(R.id.ed_name)
    private EditText ed_name;
    @ViewInject(R.id.ed_goodsMarketPrince)
    private EditText ed_goodsMarketPrince;
    @ViewInject(R.id.ed_goodsDiscountPrince)
    private EditText ed_goodsDiscountPrince;
    @ViewInject(R.id.ed_goodsRepertories)
    private EditText ed_goodsRepertories;
    @ViewInject(R.id.ed_goodsContent)
    private EditText ed_goodsContent;
    /**
     * Camera bitmap kept between an edit-mode upload request (tag 4 or 5) and its response, so
     * getResult can show it in the new tile without reloading the URL.
     */
    private Bitmap map;

    /**
     * 最大显示照片张数
     */
    private int showcount = 6;
    private int showcount1 = 1;
    private AliUploadManager uploadManager;
    /**
     * Shown while a video uploads and closed by the handler on either success or failure.
     */
    private WenWanDialog uploadDialog;

    private String contentFile = "";// 缩略图地址
    private String contentVideo = "";// 视频地址
    private String goodsVideoPhoto = "";//视频缩略图地址
    private String isActivity =""; // 是否参加活动 （是：1）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_addcowry);
        setTitleName("我要卖宝");
        setRightName("完成");
        uploadDialog = new WenWanDialog(this, R.style.CustomProgressDialog);
        uploadDialog.setCancelable(false);
        // initdata sets up the photo dialog, photo callback, tile sizes and upload manager before
        // onState can start the details request.
        initdata();
        onState();
    }

    /**
     * 根据状态显示控件
     */
    private void onState() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        state = bundle.getInt("type");
        // Only an existing listing can be listed, unlisted or deleted, so any other state hides
        // those bottom buttons.
        if (state == 2) {
            goodsId = bundle.getString("goodsId");
            goodtype = bundle.getString("goodtype");
            isActivity = bundle.getString("isActivity");
            // The details response fills the form through GetCowry. goodtype "1" shows the
            // take-down label, and any other value shows put-on-sale; onClickUndercarriage
            // branches on the same value.
            doWorkGetDate(true, 2, goodsId);
            if (goodtype.equals("1")) {
                tv_undercarriage.setText("下架");
            } else {
                tv_undercarriage.setText("上架");
            }
        } else {
            ll_bottons_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化参数
     */
    private void initdata() {
        mI_baseDialog = new CreateDialog(this);
        mI_baseDialog.setDialog(new PhotoDialog(this));
        mI_baseDialog.setOnItemClickListener(this);
        // 初始化照片工具类
        mPhotoUtils = PhotoUtils.getInstance();
        mPhotoUtils.setCallBackBitMapListener(this);
        // 获取屏幕宽
        widtn = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50)) / 4;
        iv_image_add.getLayoutParams().height = widtn;
        iv_image_add.getLayoutParams().width = widtn;

        iv_image_add1.getLayoutParams().height = widtn;
        iv_image_add1.getLayoutParams().width = widtn;

        iv_add_video.getLayoutParams().height = widtn;
        iv_add_video.getLayoutParams().width = widtn;
        rl_content.getLayoutParams().height = widtn;
        rl_content.getLayoutParams().width = widtn;
        StringUtils.setPricePoint(ed_goodsMarketPrince);
        StringUtils.setPricePoint(ed_goodsDiscountPrince);
        uploadManager = new AliUploadManager(this);
        uploadManager.setOssCallback(this);
        // Used by setVoide to build and save the video thumbnail file.
        mFileManager = new FileManager("wenwan_che");
        // A long press on the video tile opens a preview through onLongClick.
        rl_content.setOnLongClickListener(this);
    }


    /**
     * 添加
     */
    public void doWork(boolean isShow, int tag, String goodsFirstType,
                       String goodsSecondType, String goodsCustomType,
                       String goodsStyle, String goodsName,
                       String goodsMarketPrince, String goodsDiscountPrince,
                       String goodsRepertories, String goodsContent, List<String> file,
                       String contentFile, String contentVideo, String goodsVideoPhoto) {
        // Creates the listing in one multipart request. Gallery images go as local files under
        // "file", while cover, video and thumbnail are sent as addresses already uploaded. With
        // tag 1, a successful response closes the screen.
        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("storeId", App.getInstance().getMineInfo().getStoreId());
        params.addBodyParameter("goodsFirstType", goodsFirstType);
        params.addBodyParameter("goodsSecondType", goodsSecondType);
        params.addBodyParameter("goodsCustomType", goodsCustomType);
        params.addBodyParameter("goodsStyle", goodsStyle);
        params.addBodyParameter("goodsName", goodsName);
        params.addBodyParameter("goodsMarketPrince", goodsMarketPrince);
        // The discount is optional, so an empty or null value is sent as an empty string.
        if (TextUtils.isEmpty(goodsDiscountPrince)) {
            params.addBodyParameter("goodsDiscountPrince", "");
        } else {
            params.addBodyParameter("goodsDiscountPrince", goodsDiscountPrince);
        }
        params.addBodyParameter("goodsRepertories", goodsRepertories);
        params.addBodyParameter("goodsContent", goodsContent);
        params.addBodyParameter("contentFile", contentFile);
        params.addBodyParameter("contentVideo", contentVideo);
        params.addBodyParameter("goodsVideoPhoto", goodsVideoPhoto);
        params.addBodyFiles("file", file);
        Log.e("goodsVideoPhoto ", goodsVideoPhoto + "---------------");
        String baseUrl = "app/goods/saveGoods.do";
        NetManager.doNetWork(this, baseUrl, BaseEntity.class, params, this,
                tag, isShow);
    }

    /**
     * 更新商品
     */
    public void doWorkUpData(boolean isShow, int tag, String goodsFirstType,
                             String goodsSecondType, String goodsCustomType,
                             String goodsStyle, String goodsName,
                             String goodsMarketPrince, String goodsDiscountPrince,
                             String goodsRepertories, String goodsContent, String goodsImages,
                             String contentFile, String contentVideo) {
        // In edit mode every image was uploaded when picked, so images are sent as one
        // comma-joined URL string instead of files. goodsVideoPhoto is read from the field, not
        // from a parameter.
        RequestParams params = new RequestParams();

        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("goodsFirstType", goodsFirstType);
        params.addBodyParameter("goodsSecondType", goodsSecondType);
        params.addBodyParameter("goodsCustomType", goodsCustomType);
        params.addBodyParameter("goodsStyle", goodsStyle);
        params.addBodyParameter("goodsName", goodsName);
        params.addBodyParameter("goodsMarketPrince", goodsMarketPrince);
        params.addBodyParameter("goodsDiscountPrince", goodsDiscountPrince);
        params.addBodyParameter("goodsRepertories", goodsRepertories);
        params.addBodyParameter("goodsContent", goodsContent);
        params.addBodyParameter("contentFile", contentFile);
        params.addBodyParameter("contentVideo", contentVideo);
        params.addBodyParameter("goodsImages", goodsImages);
        params.addBodyParameter("goodsVideoPhoto", goodsVideoPhoto);
        String baseUrl = "app/goods/updateGoods.do";
        NetManager.doNetWork(this, baseUrl, BaseEntity.class, params, this,
                tag, isShow);
    }

    //上架接口
    public void doWorkUpGoods(boolean isShow, int tag, String goodsId) {
        // Puts the goods on sale for the current user. Tag 1 makes a successful response close the
        // screen.
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        String baseUrl = "app/goods/upGoods";
        NetManager.doNetWork(this, baseUrl, BaseStringEntity.class, params,
                this,
                tag, isShow);
    }

    /***
     * 文件上传
     */
    public void doWork(boolean isShow, int tag, String url) {
        // Uploads one image file and gets back its stored address. The tag chosen by the caller
        // decides where getResult puts that address: 2 cover, 4 gallery in edit mode, 5 cover in
        // edit mode, 6 video thumbnail.
        RequestParams params = new RequestParams();
        params.addBodyParameter("commonImg", new File(url));
        String baseUrl = "app/mine/commonUpImg.do";
        NetManager.doNetWork(this, baseUrl, BaseStringEntity.class, params,
                this,
                tag, isShow);
    }

    /**
     * 商品下架
     *
     * @param isShow
     * @param tag
     * @param goodsId
     */
    public void doWorkUndercarriage(boolean isShow, int tag, String goodsId) {
        // Takes the goods off sale. As with the other final actions, tag 1 closes the screen on
        // success.
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());

        String baseUrl = "app/goods/downGoods";

        NetManager.doNetWork(this, baseUrl, BaseStringEntity.class, params,
                this,
                tag, isShow);
    }

    /**
     * 删除
     *
     * @param isShow
     * @param tag
     * @param goodsId
     */
    public void doWorkDel(boolean isShow, int tag, String goodsId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("userid", App.getInstance().getInfo()
                .getUserid());

        String baseUrl = "app/goods/delGoods";

        NetManager.doNetWork(this, baseUrl, BaseStringEntity.class, params,
                this,
                tag, isShow);
    }

    /**
     * 获取商品详情
     *
     * @param isShow
     * @param tag
     * @param goodsId
     */
    public void doWorkGetDate(boolean isShow, int tag, String goodsId) {
        // The response is parsed as GetCowryEntity, and getResult recognises it by that class.
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsId", goodsId);
        String baseUrl = "app/goods/getGoodsDetail";
        NetManager.doNetWork(this, baseUrl, GetCowryEntity.class, params,
                this,
                tag, isShow);
    }

    /**
     * 上传图片 Tag 3
     *
     * @param isShow
     * @param tag
     * @param files
     */
    public void doWorkUploadList(boolean isShow, int tag, List<String> files) {
        // Sends many picked images in one request. The ImageuMltiEntity response carries a
        // comma-separated URL list that setImageMlti turns into gallery tiles.
        MyRequestParams params = new MyRequestParams();
        params.addBodyFiles("commonImg", files);
        String url = "/app/mine/commonUpImgs";
        NetManager.doNetWork(this, url, ImageuMltiEntity.class, params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 means success. Any other status only shows the server message and leaves the
        // form unchanged.
        if (entity.getStatus() == 0) {
            // Tag 1 marks the final actions (save, update, list, unlist, delete). These finish the
            // activity whatever the entity class, and the checks below still run afterwards.
            if (entity.getTag() == 1) {
                showToast(entity.getMsg());
                finish();
            }
            // Single-file uploads return the stored address as data. The tag picked at request
            // time tells which slot that address fills.
            if (entity instanceof BaseStringEntity) {
                //conmmonUpimg 传接口
                if (entity.getTag() == 2) {
                    contentFile = ((BaseStringEntity) entity).getData();
                } else if (entity.getTag() == 3) {
                    contentVideo = ((BaseStringEntity) entity).getData();
                } else if (entity.getTag() == 4) {
                    String url = ((BaseStringEntity) entity).getData();
                    mlist.add(url);
                    // Uses the camera bitmap kept in map for the tile and inserts it just before
                    // the grid's current last child, so that child stays at the end.
                    gl.addView(addItemView(map, url, mlist, gl, iv_image_add, showcount), gl.getChildCount() - 1);
                    isShowGONE(mlist, iv_image_add, showcount);
                } else if (entity.getTag() == 5) {
                    String url = ((BaseStringEntity) entity).getData();
                    // The returned cover address also becomes contentFile, which updates and saves
                    // send.
                    contentFile = url;
                    mlist1.add(url);
                    gl1.addView(addItemView(map, url, mlist1, gl1, iv_image_add1, showcount1), gl1.getChildCount() - 1);
                    isShowGONE(mlist1, iv_image_add1, showcount1);
                } else if (entity.getTag() == 6) {
                    String url = ((BaseStringEntity) entity).getData();
                    goodsVideoPhoto = url;
                    Log.e("goodsVideoPhoto", goodsVideoPhoto);
                }
            }
            if (entity instanceof GetCowryEntity) {
                GetCowry((GetCowryEntity) entity);
            }

            if (entity instanceof ImageuMltiEntity) {
                ImageuMltiInfo info=((ImageuMltiEntity) entity).getData();
                setImageMlti(info);
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    /**
     * 设置上传图片
     * @param info
     */
    private void setImageMlti(ImageuMltiInfo info) {
        if (info!=null){
            // Each comma-separated address becomes one gallery tile. For example, "u1,u2" adds two
            // entries and two tiles, and the add button's visibility is rechecked after each one.
            String[] strings= info.getCompressUrlTotal().split(",");
            for (String s:strings){
                mlist.add(s);
                Log.e("getResult: ",s+"------");
                gl.addView(addItemView(null, s, mlist, gl, iv_image_add, showcount), gl.getChildCount() - 1);
                isShowGONE(mlist, iv_image_add, showcount);
            }
        }

    }

    //获取商品详情
    private void GetCowry(GetCowryEntity entity) {
        // Splits the details into goods fields and the gallery image list, then fills the form
        // from each.
        GetCowryInfo info = entity.getData();
        //获取图片
        List<Imageinfo> imagelist = info.getImageList();
        GoodsInfo mGoodsInfo = info.getGoods();
        setCowryInfo(mGoodsInfo);
        setImages(imagelist);
    }

    private void setCowryInfo(GoodsInfo mGoodsInfo) {
        goodsId = mGoodsInfo.getGoodsId();
        String goodsName = mGoodsInfo.getGoodsName();
        String goodsMarketPrince = mGoodsInfo.getGoodsMarketPrince();
        String goodsDiscountPrince = mGoodsInfo.getGoodsDiscountPrince();
        String goodsRepertories = mGoodsInfo.getGoodsRepertories();
        String goodsContentoodsContent = mGoodsInfo.getGoodsContent();
        //材质
        String goodsSecondTypeName = mGoodsInfo.getGoodsSecondTypeName();
        //款式名称
        String goodsStyleName = mGoodsInfo.getGoodsStyleName();
        //自建分类名称
        String goodsCustomTypeName = mGoodsInfo.getGoodsCustomTypeName();


        String goodsVideoAddress = mGoodsInfo.getGoodsVideoAddress();
        String goodsPicAddress = mGoodsInfo.getGoodsPicAddress();

        /***
         * 实例化对象
         */
        mStyleInfo = new StyleInfo();
        mStyleInfo.setStyleName(mGoodsInfo.getGoodsStyleName());
        mStyleInfo.setGoodsStyleId(mGoodsInfo.getGoodsStyle());
        /****
         * 材质
         */
        mStuff = new Stuff();
        mStuff.setGoodsClassifyId(mGoodsInfo.getGoodsSecondType());
        mStuff.setGoodsClassifyId1(mGoodsInfo.getGoodsFirstType());
        /**
         * 自建分类Id
         */
        mZijmClassifyInfo = new ZijmClassifyInfo();
        mZijmClassifyInfo.setStoreCustomtypeId(mGoodsInfo.getGoodsCustomType());

        ed_name.setText(goodsName);
        ed_goodsMarketPrince.setText(goodsMarketPrince);
        ed_goodsDiscountPrince.setText(goodsDiscountPrince);
        ed_goodsRepertories.setText(goodsRepertories);
        ed_goodsContent.setText(goodsContentoodsContent);
        tv_model.setText(goodsStyleName);
        tv_material.setText(goodsSecondTypeName);
        tv_class.setText(goodsCustomTypeName);
        // An empty picture address means the goods has no cover. Otherwise the cover fills the
        // single cover slot and contentFile.
        if (!goodsPicAddress.equals("")) {
            contentFile = goodsPicAddress;
            mlist1.add(goodsPicAddress);
            gl1.addView(addItemView(null, goodsPicAddress, mlist1, gl1, iv_image_add1, showcount1), gl1.getChildCount() - 1);
            isShowGONE(mlist1, iv_image_add1, showcount1);
        }
        // For an existing video, its address and thumbnail are recorded and the add button is
        // swapped for the preview tile.
        if (!goodsVideoAddress.equals("")) {
            contentVideo = goodsVideoAddress;
            goodsVideoPhoto = mGoodsInfo.getGoodsVideoPhoto();
            iv_add_video.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            ImageLoaderOptionUtil.displayImage(goodsVideoPhoto, iv_video);
        }
    }

    private void setImages(List<Imageinfo> imagelist) {
        // Each stored image URL becomes a gallery entry and tile. A null or empty list leaves the
        // gallery empty.
        if (imagelist != null&&imagelist.size() > 0) {
            for (Imageinfo imageinfo : imagelist) {
                String url = imageinfo.getGoodsImgSrc();
                mlist.add(url);
                gl.addView(addItemView(null, url, mlist, gl, iv_image_add, showcount), gl.getChildCount() - 1);
                isShowGONE(mlist, iv_image_add, showcount);
            }
        }

    }

    @OnClick(2131558553)
    public void onClickDel(View v) {
        // Confirming sends the deletion with tag 1, so success closes the screen. The listener
        // reads the dialog field, which this statement assigns before any click can happen.
        dialog = new TipsTwoButtonDialog(this, "是否确定删除该商品？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWorkDel(true, 1, goodsId);
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_del)
    public void onVideoDel(View v) {
        if (isActivity.equals("1")){
            showToast("参加活动商品不能修改商品信息");
        }else {
            Log.e("onVideoDel: ","111");
            // Swaps back to the add button and clears both video addresses, so the next save or
            // update sends empty values.
            iv_add_video.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            contentVideo = "";
            goodsVideoPhoto = "";
        }

    }

    @OnClick(2131558552)
    public void onClickUndercarriage(View v) {
        // The confirmation offered follows the current sale state in goodtype. Both requests use
        // tag 1, so success closes the screen.
        if (goodtype.equals("1")) {
            dialog = new TipsTwoButtonDialog(this, "是否确定下架？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doWorkUndercarriage(true, 1, goodsId);
                    dialog.dismiss();
                }
            });
        } else {
            dialog = new TipsTwoButtonDialog(this, "是否确定上架？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doWorkUpGoods(true, 1, goodsId);
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * 完成
     */
    @OnClick({R.id.tv_title_right, R.id.right})
    public void onClicktRight(View v) {
        if (isActivity.equals("1")){
            showToast("参加活动商品不能修改商品信息");
        }else {
            // State 1 saves a new listing. Any other state updates the existing one by goodsId.
            if (state == 1) {
                add();
            } else {
                updata();
            }
        }

    }

    private void updata() {
        String goodsName = ed_name.getText().toString().toString();
        String goodsMarketPrince = ed_goodsMarketPrince.getText().toString().toString();
        String goodsDiscountPrince = ed_goodsDiscountPrince.getText().toString().toString();
        String goodsRepertories = ed_goodsRepertories.getText().toString().toString();
        String goodsContent = ed_goodsContent.getText().toString().toString();
        boolean isHint = isHint(goodsName, goodsMarketPrince, goodsDiscountPrince, goodsRepertories);
        if (!isHint) {
            // Joins the gallery URLs with a comma after each one, then drops the last comma:
            // ["a","b"] gives "a,b," and then "a,b". isHint has already rejected an empty list, so
            // the substring end never goes below zero.
            String goodsImages = "";
            for (String s : mlist) {
                goodsImages = goodsImages + s + ",";
            }
            goodsImages = goodsImages.substring(0, goodsImages.length() - 1);
            doWorkUpData(true, 1, mStuff.getGoodsClassifyId1(), mStuff.getGoodsClassifyId(),
                    mZijmClassifyInfo.getStoreCustomtypeId(),
                    mStyleInfo.getGoodsStyleId(), goodsName, goodsMarketPrince, goodsDiscountPrince, goodsRepertories,
                    goodsContent, goodsImages, contentFile, contentVideo);
        }
    }

    /**
     * 添加
     */
    private void add() {
        String goodsName = ed_name.getText().toString().toString();
        String goodsMarketPrince = ed_goodsMarketPrince.getText().toString().toString();
        String goodsDiscountPrince = ed_goodsDiscountPrince.getText().toString().toString();
        String goodsRepertories = ed_goodsRepertories.getText().toString().toString();
        String goodsContent = ed_goodsContent.getText().toString().toString();
        boolean isHint = isHint(goodsName, goodsMarketPrince, goodsDiscountPrince, goodsRepertories);
        if (!isHint) {
            // The same field values as an update, but the gallery is sent as the list of local
            // paths for file upload, plus the video thumbnail address.
            doWork(true, 1, mStuff.getGoodsClassifyId1(),
                    mStuff.getGoodsClassifyId(),
                    mZijmClassifyInfo.getStoreCustomtypeId(),
                    mStyleInfo.getGoodsStyleId(),
                    goodsName, goodsMarketPrince, goodsDiscountPrince, goodsRepertories,
                    goodsContent, mlist, contentFile, contentVideo, goodsVideoPhoto);
        }
    }

    /**
     * 校验输入
     *
     * @param goodsName
     * @param goodsMarketPrince
     * @param goodsDiscountPrince
     * @param goodsRepertories
     * @return
     */
    private boolean isHint(String goodsName, String goodsMarketPrince, String goodsDiscountPrince, String goodsRepertories) {
        // Checks run in order and stop at the first failure, which alone gets a toast; true means
        // submission is blocked. Example: market "100" and discount "120" pass the earlier checks
        // and fail the discount-above-price check. Prices go through Float.parseFloat, so text
        // that is not numeric throws NumberFormatException.
        boolean isHint = false;
        if (mlist.size() == 0) {
            isHint = true;
            showToast("请上传宝贝图片");
        } else if (goodsName.equals("")) {
            isHint = true;
            showToast("请输入宝贝名称");
        } else if (goodsMarketPrince.equals("")) {
            isHint = true;
            showToast("请输入价格");
        } else if (Float.parseFloat(goodsMarketPrince) <= 0.0f) {
            isHint = true;
            showToast("输入价格不能等于0");
        } else if (!TextUtils.isEmpty(goodsDiscountPrince) && Float.parseFloat(goodsDiscountPrince) <= 0.0f) {
            isHint = true;
            showToast("输入价格不能等于0");
        } else if (!TextUtils.isEmpty(goodsDiscountPrince) && Float.parseFloat(goodsDiscountPrince) > Float.parseFloat(goodsMarketPrince)) {
            isHint = true;
            showToast("折扣价格不能大于价格");
        } else if (goodsRepertories.equals("")) {
            isHint = true;
            showToast("请输入库存数量");
        } else if (mStuff == null) {
            isHint = true;
            showToast("请选择材质");
        } else if (mStyleInfo == null) {
            isHint = true;
            showToast("请选择款式");
        } else if (mZijmClassifyInfo == null) {
            isHint = true;
            showToast("请选择自建分类");
        }
        return isHint;
    }

    @OnClick(R.id.ll_stuff)
    public void onClickStuff(View v) {
        if (isActivity.equals("1")){
            showToast("参加活动商品不能修改商品信息");
        }else {
            InputActivity(StuffActivity.class, null);
        }

    }

    @OnClick({R.id.iv_image_add})
    @Override
    public void onClick(View v) {
        if (isActivity.equals("1")){
            showToast("参加活动商品不能修改商品信息");
        }else {
            // Records that the gallery button opened the dialog, so the camera or picker result
            // goes to the gallery grid.
            viewId = v.getId();
            mI_baseDialog.showDialog();
        }
    }

    @OnClick({R.id.iv_image_add1})
    public void onClick1(View v) {
        if (isActivity.equals("1")){
            showToast("参加活动商品不能修改商品信息");
        }else {
            // Same as onClick, but targets the single cover slot.
            viewId = v.getId();
            mI_baseDialog.showDialog();
        }
    }

    @OnClick(R.id.ll_style)
    public void onClickStyle(View v) {
        if (isActivity.equals("1")){
            showToast("参加活动商品不能修改商品信息");
        }else {
            InputActivity(StyleActivity.class, null);
        }
    }

    @OnClick(R.id.rl_video)
    public void onClickVideo(View v) {
        if (isActivity.equals("1")){
            showToast("参加活动商品不能修改商品信息");
        }else {
            // Request code 1000 is matched in setVoide, together with result code 1000.
            Bundle bundle = new Bundle();
            bundle.putInt("state", 1);
            InputActivityForResult(AddShowVideoActivity.class, bundle, 1000);
        }
    }

    @OnClick(R.id.ll_zijm_classify)
    public void onClickZijm(View v) {
        if (isActivity.equals("1")){
            showToast("参加活动商品不能修改商品信息");
        }else {
            InputActivity(ZijmClassifyActivity.class, null);
        }
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        switch (v.getId()) {
            case R.id.tv_bt1:
                mPhotoUtils.OpenCamera(this);
                break;
            case R.id.tv_bt2:

                // Tells the picker how many more images fit. For example, four gallery images
                // leave 6 - 4 = 2, and an empty cover slot leaves 1 - 0 = 1. If viewId matches
                // neither button, count stays 0.
                int count = 0;
                switch (viewId) {
                    case R.id.iv_image_add:
                        count = showcount - mlist.size();
                        break;
                    case R.id.iv_image_add1:
                        count = showcount1 - mlist1.size();
                        break;
                }

                Bundle bundles = new Bundle();
                bundles.putInt(ImageActivity.NAME, count);
                InputActivityForResult(ImageActivity.class, bundles, ImageActivity.REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    public void getCallBackBitMapListener(Bitmap map, String url) {
        switch (viewId) {
            case R.id.iv_image_add:
                // In create mode the gallery shot stays a local path and is only sent as a file on
                // save. In edit mode the tile is added only when the tag 4 upload returns its URL.
                if (state == 1) {
                    mlist.add(url);
                    gl.addView(addItemView(map, url, mlist, gl, iv_image_add, showcount), gl.getChildCount() - 1);
                    isShowGONE(mlist, iv_image_add, showcount);
                } else {
                    //文件上传
                    this.map = map;
                    doWork(true, 4, url);
                }
                break;
            case R.id.iv_image_add1:
                if (state == 1) {
                    mlist1.add(url);
                    gl1.addView(addItemView(map, url, mlist1, gl1, iv_image_add1, showcount1), gl1.getChildCount() - 1);
                    isShowGONE(mlist1, iv_image_add1, showcount1);
                    // The cover is uploaded straight away even when creating, because saving sends
                    // the cover as an address in contentFile.
                    doWork(true, 2, url);
                } else {
                    this.map = map;
                    doWork(true, 5, url);
                }
                break;
            default:
                break;
        }
    }

    public View addItemView(Bitmap map, String url, List<String> mlist, GridLayout gl, ImageView iv_image_add, int showcount) {
        // Inflates one tile and lets CreateItemView fill it and wire its delete and preview
        // actions. The caller decides where the tile goes.
        View view = LayoutInflater.from(AddCowryActivity.this).inflate(R.layout.item_addcowry, null);
        CreateItemView mCreateItemView = new CreateItemView(view, map, url, mlist, gl, iv_image_add, showcount);
        mCreateItemView.invoke();
        return view;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.rl_content:
                // Previewing needs a video address. Until one is set, a toast is shown and the
                // long press is not consumed.
                if (TextUtils.isEmpty(contentVideo)) {
                    showToast("您还没有添加视频，不能预览");
                    return false;
                }
                try {
                    Intent it2 = new Intent(Intent.ACTION_VIEW);
                    // Addresses starting with "http" open as mp4 by URL. Any other value, such as
                    // the object key set after an upload, falls back to the local file from
                    // setVoide.
                    if (contentVideo.startsWith("http")) {
                        it2.setDataAndType(Uri.parse(contentVideo), "video/mp4");
                    } else {
                        it2.setDataAndType(Uri.fromFile(new File(localVideoPath)), "video/*");
                    }
                    startActivity(it2);
                } catch (ActivityNotFoundException e) {
                    showToast("您当前没有安装可以打开该文件类型的应用");
                }
                break;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all three handlers, and each one filters by its own request and
        // result codes.
        this.setVoide(requestCode, resultCode, data);
        mPhotoUtils.onActivityResult(requestCode, resultCode, data, this);
        if (requestCode == ImageActivity.REQUEST && resultCode == ImageActivity.RESULT) {
            if (data != null) {
                setTableLayout(data);
            }
        }
    }

    private void setTableLayout(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // Compresses the picked images, keeps them in tempList, and schedules the grid work
            // two seconds later behind a progress dialog.
            List<Image> list = (List<Image>) bundle.getSerializable("data");
            CompressImageUtil compressImageUtil = new CompressImageUtil(list);
            list = compressImageUtil.compress();
            this.tempList = list;
            // postDelayed only uses the Thread as a Runnable: its run() executes on the handler's
            // looper thread, which is the main thread because the handler is created while the
            // activity is constructed. No new thread starts, so views can be changed there.
            handler.postDelayed(thread, 2000);
            ProgressDialogUtil.showProgressDialog(this);
        }
    }

    List<Image> tempList = new ArrayList<>();
    Thread thread = new Thread() {
        public void run() {
            super.run();
            // Create mode shows the local files as tiles, while edit mode uploads them first.
            if (state == 1) {
                onPickedWhileCreating(tempList);
            } else {
                onPickedWhileEditing(tempList);
            }
            ProgressDialogUtil.closeDialog();
        }
    };

    private void onPickedWhileEditing(List<Image> list) {
        switch (viewId) {
            case R.id.iv_image_add:
                // Gallery picks go out in one batch upload with tag 3, and their tiles appear once
                // setImageMlti handles the response. A null list sends nothing.
                List<String> filelist = new ArrayList<>();
                if (list != null) {
                    for (Image mImage : list) {
                        String path = mImage.getPath();
                        filelist.add(path);
                    }
                    doWorkUploadList(true, 3, filelist);
                }
                break;
            case R.id.iv_image_add1:
                // The cover tile shows at once from the local file, and the first path is uploaded
                // with tag 2 to get contentFile. This needs at least one picked image.
                allItemView(list, gl1, mlist1, iv_image_add1, showcount1);
                doWork(true, 2, list.get(0).getPath());
                break;
        }
    }

    private void onPickedWhileCreating(List<Image> list) {
        switch (viewId) {
            case R.id.iv_image_add:
                // Gallery picks stay local paths until save sends them as files.
                allItemView(list, gl, mlist, iv_image_add, showcount);
                break;
            case R.id.iv_image_add1:
                allItemView(list, gl1, mlist1, iv_image_add1, showcount1);
                doWork(true, 2, list.get(0).getPath());
                break;
        }
    }

    private void allItemView(List<Image> list, GridLayout gl, List<String> mlist, ImageView imageview, int showcount) {
        for (Image mImage : list) {
            String url = mImage.getPath();
            mlist.add(url);
            // Two-pass decode: the first pass reads only the dimensions, and the second decodes a
            // scaled-down copy so tile bitmaps stay small.
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, op);
            op.inPreferredConfig = Bitmap.Config.ARGB_4444;
            // For example, a 1600 x 1200 photo gets a sample size of 4, giving a 400 x 300 bitmap.
            op.inSampleSize = calculateInSampleSize(op, 200, 200);
            op.inJustDecodeBounds = false;
            Bitmap map01 = BitmapFactory.decodeFile(url, op);
            gl.addView(addItemView(map01, url, mlist, gl, imageview, showcount), gl.getChildCount() - 1);
            isShowGONE(mlist, imageview, showcount);
        }
    }

    private void isShowGONE(List<String> mlist, ImageView imageview, int showcount) {
        // Hides the add button exactly when the list reaches its cap and shows it otherwise. For
        // example, the sixth gallery image hides it, and deleting one tile shows it again.
        if (mlist.size() == showcount) {
            imageview.setVisibility(View.GONE);
        } else {
            imageview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图片
     *
     * @param op
     * @param reqWidth
     * @param reqheight
     * @return
     */
    public int calculateInSampleSize(BitmapFactory.Options op, int reqWidth,
                                     int reqheight) {
        int outWight = op.outWidth;
        int outHeight = op.outHeight;
        int inSampleSize = 1;
        // Doubles the sample size while both halved dimensions, divided by it, stay above the
        // request. For 1600 x 1200 at 200 x 200: halves 800 x 600 pass at 1 and 2, and at 4 the
        // width 200 is no longer above 200, so the result is 4. Images that already fit return 1.
        if (outWight > reqWidth || outHeight > reqheight) {
            int halfWight = outWight / 2;
            int halfHight = outHeight / 2;
            while (halfWight / inSampleSize > reqWidth
                    && halfHight / inSampleSize > reqheight) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    private void setVoide(int requestCode, int resultCode, Intent data) {
        // Only a video picked on the screen opened with code 1000 and returned with code 1000 is
        // handled.
        if (requestCode == 1000 && resultCode == 1000) {
            Bundle bundle = data.getExtras();
            Video video = (Video) bundle.getSerializable("item");
            iv_add_video.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            String path = video.getPath();
            localVideoPath = path;
            ImageLoaderOptionUtil.displayImage("file:///" + path, iv_video);
            // A 100 x 100 thumbnail is saved as page.jpg and uploaded with tag 6, so
            // goodsVideoPhoto gets its address.
            Bitmap bitmap = mFileManager.getVideoThumbnail(100, 100, path);
            String imagepath = mFileManager.SaveFile("page.jpg", bitmap);
            //上传视频缩略图
            doWork(true, 6, imagepath);
            // The video file is uploaded under a key built from the current time. Completion
            // arrives through onSuccess or onFailure, which close uploadDialog.
            uploadManager.upLoad(StringUtils.getCurrentTime(), path);
            uploadDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Bundle bundle = intent.getExtras();
                // The selection screens report back through a new intent whose action names the
                // kind: style, material or custom category. Each case replaces the object read by
                // isHint and by the submit methods, and shows its name.
                switch (action) {
                    case "款式":
                        mStyleInfo = (StyleInfo) bundle.getSerializable("item");
                        tv_model.setText(mStyleInfo.getStyleName());
                        break;
                    case "材质":
                        mStuff = (Stuff) bundle.getSerializable("item");
                        tv_material.setText(mStuff.getClassifyName());
                        break;
                    case "自建分类":
                        mZijmClassifyInfo = (ZijmClassifyInfo) bundle.getSerializable("item");
                        tv_class.setText(mZijmClassifyInfo.getClassifyName());
                        break;
                }
            }
        }
    }

    /**
     * One image tile. It knows its entry, the list and grid it belongs to, the add button to show
     * again, and that list's cap.
     */
    class CreateItemView implements View.OnClickListener, View.OnLongClickListener {
        private View view;
        private Bitmap bitmap;
        private String url;
        List<String> mlist;
        GridLayout layout;
        ImageView imageView;
        /**
         * Cap of the owning list, passed on to isShowGONE after a delete.
         */
        private int count = 0;

        public CreateItemView(View view, Bitmap bitmap, String url, List<String> mlist, GridLayout layout, ImageView imageView, int count) {
            this.view = view;
            this.url = url;
            this.bitmap = bitmap;
            this.mlist = mlist;
            this.layout = layout;
            this.imageView = imageView;
            this.count = count;
        }

        public void invoke() {
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            ImageView ic_del = (ImageView) view.findViewById(R.id.iv_del);
            RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            // A decoded or camera bitmap is shown directly. Without one, the image is loaded from
            // the path or URL.
            if (bitmap != null) {
                iv_image.setImageBitmap(bitmap);
            } else {
                ImageLoaderOptionUtil.displayImage(url, iv_image);
            }
            // Uses the same quarter-width formula as widtn, so tiles match the add buttons.
            rl_content.getLayoutParams().width = getWith();
            rl_content.getLayoutParams().height = getWith();
            ic_del.setOnClickListener(this);
            iv_image.setOnLongClickListener(this);

        }

        public int getWith() {
            // 获取屏幕宽
            int widtn = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50)) / 4;
            return widtn;
        }

        @Override
        public void onClick(View v) {
            if (isActivity.equals("1")){
                showToast("参加活动商品不能修改商品信息");
            }else {
                // Removes the first entry equal to this tile's path or URL, then the tile view
                // itself.
                mlist.remove(url);
                // Comparing by identity tells a cover tile from a gallery tile. Deleting the cover
                // clears contentFile, so an update no longer sends it.
                if (mlist == mlist1) {
                    contentFile = "";
                }
                layout.removeView(view);
                isShowGONE(mlist, imageView, count);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            Bundle bundle = new Bundle();
            // BrowseLocalPic receives either the in-memory bitmap or the address. "is_local" is
            // set to 1 only for addresses starting with "http".
            if (bitmap != null) {
                bundle.putParcelable("bitmap", bitmap);
            } else {
                bundle.putString("local_url", url);
                if (url.startsWith("http")) {
                    bundle.putInt("is_local", 1);
                }
            }

            InputActivity(BrowseLocalPic.class, bundle);
            return false;
        }
    }

    /**
     * Path of the last video picked in setVoide. The preview uses it when contentVideo is not an
     * http address.
     */
    String localVideoPath = "";

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSuccess(String objectKey) {
        Log.e("onSuccess==", "onSuccess");
        // Passes the object key to the handler, so contentVideo and the dialog change on the
        // handler's looper thread.
        Message message = handler.obtainMessage();
        message.obj = objectKey;
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void onFailure() {
        // Failure posts a message with what 2, which the handler treats as an upload failure.
        Message message = handler.obtainMessage();
        message.what = 2;
        handler.sendMessage(message);
        Log.e("onFailure==", "onFailure");
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // what 1 stores the uploaded video's object key as contentVideo. Any other code
                // reports failure, and the upload dialog is closed in both cases.
                if (msg.what == 1) {
                    contentVideo = (String) msg.obj;
                    showToast("上传视频成功");
                    if (uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                        uploadDialog.cancel();
                    }
                    Log.e("contentVideo==", contentVideo);
                } else {
                    if (uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                        uploadDialog.cancel();
                    }
                    showToast("上传视频失败");
                }
            }
        }
    };

}
