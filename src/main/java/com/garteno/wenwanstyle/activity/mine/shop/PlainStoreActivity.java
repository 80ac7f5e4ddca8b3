/*
 * Runs the form for applying for or revising a plain store. It reads an OpenShopInfo from the
 * launching intent and uses its commonType to choose which fields are shown, filled and locked.
 * Tapping a picture slot opens a choice dialog whose view id is stored in id. The camera or album
 * result comes back through PhotoUtils into getCallBackBitMapListener, which either keeps the
 * local path or uploads the picture and lets getResult store the server's string. On commit the
 * form is validated and sent as a new-store request with files or an update request with image
 * strings, and a successful tag-1 reply closes the screen.
 */
package com.garteno.wenwanstyle.activity.mine.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.AboutActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.BaseStringEntity;
import com.garteno.wenwanstyle.entity.OpenShopInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.widget.Select_InputdateDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * Acts as both the dialog listener and the bitmap listener, so every picture callback funnels into
 * the shared fields below.
 */
public class PlainStoreActivity extends BaseActivity implements
		Select_InputdateDialog.CallBackOnClickListener, PhotoUtils.CallBackBitMapListener {

	private PhotoUtils mPhotoUtils;
	@ViewInject(R.id.tv_state_content)
	private TextView tv_state_content;
	@ViewInject(R.id.iv_pic_card)
	private ImageView iv_pic_card;
	@ViewInject(R.id.iv_pic_card1)
	private ImageView iv_pic_card1;
	@ViewInject(R.id.ed_name)
	private EditText ed_name;
	@ViewInject(R.id.ed_idcard)
	private EditText ed_idcard;
	@ViewInject(R.id.ed_company)
	private EditText ed_company;
	@ViewInject(R.id.ed_companyid)
	private EditText ed_companyids;
	@ViewInject(R.id.iv_pic_card3)
	private ImageView iv_pic_card3;
	@ViewInject(R.id.iv_pic_card4)
	private ImageView iv_pic_card4;
	@ViewInject(R.id.tv_content_main)
	private TextView tv_content_main;
	@ViewInject(R.id.bt_commit)
	private Button bt_commit;
	/**
	 * View id of the slot chosen in the last dialog. getCallBackBitMapListener and getResult both
	 * read it, so an upload reply fills whichever slot is current when the reply arrives.
	 */
	private int id;
	/**
	 * The four picture fields use "" to mean missing, which is what the validators test. Each
	 * holds a local file path, a string returned by an upload, or the value loaded from info.
	 */
	private String businessImage = "";
	private String legalIdentityImg = "";
	private String identityFile = "";
	private String handIdentityFile = "";
	/**
	 * Set once in onCreate; every state check compares its commonType or personType strings.
	 */
	private OpenShopInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_plainstore);
		initdata();
		Intent mIntent = getIntent();
		// The launching intent must carry extras with an OpenShopInfo under "info", since both are
		// dereferenced here without a check.
		info = (OpenShopInfo) mIntent.getExtras().getSerializable(
				"info");

		// 根据认证状态设置界面显示和可编辑性
		switch (info.getCommonType()) {
		// State 0 leaves every field empty and editable, keeps the commit button and skips the
		// loaders.
		case "0":
			tv_state_content.setVisibility(View.GONE);
			break;
		// States 2 and 3 are read-only views: the message shows, the agreement text and commit
		// button are hidden, and both groups of text fields are locked.
		case "2":
			tv_state_content.setVisibility(View.VISIBLE);
			tv_state_content.setText(info.getMessage());
			tv_content_main.setVisibility(View.GONE);
			bt_commit.setVisibility(View.GONE);
			setDate();
			setInfo();
			editText1();
			editText2();
			break;

		case "3":
			tv_state_content.setVisibility(View.VISIBLE);
			tv_state_content.setText(info.getMessage());
			bt_commit.setVisibility(View.GONE);
			tv_content_main.setVisibility(View.GONE);
			setDate();
			setInfo();
			editText1();
			editText2();
			break;
		// State 4 fills the form but locks nothing. Along with state 0, it is the only state in
		// which the identity pictures can be replaced.
		case "4":
			tv_state_content.setVisibility(View.VISIBLE);
			tv_state_content.setText(info.getMessage());
			setDate();
			setInfo();
			break;
		// States 5 and 6 lock only the name and ID number, so the company fields and company
		// pictures stay open to change.
		case "5":
			tv_state_content.setVisibility(View.VISIBLE);
			tv_state_content.setText(info.getMessage());
			setDate();
			setInfo();
			editText2();
			break;
		case "6":
			editText2();
			tv_state_content.setVisibility(View.VISIBLE);
			tv_state_content.setText(info.getMessage());
			setDate();
			setInfo();
			break;
		// Any other value shows the stored data without a commit button and without locking the
		// text fields.
		default:
			tv_state_content.setVisibility(View.VISIBLE);
			tv_state_content.setText(info.getMessage());
			bt_commit.setVisibility(View.GONE);
			setDate();
			setInfo();
			break;
		}
	}

	/**
	 * Copies the company part of info into the form; onCreate calls it right after setDate in
	 * every branch that loads data.
	 */
	private void setInfo() {
		ed_company.setText(info.getCompanyName());
		ed_companyids.setText(info.getBusinessLicense());
		legalIdentityImg = info.getLegalIdentityImg();
		businessImage = info.getBusinessImage();
		// The legal and business image fields start as the stored addresses. A later pick empties
		// them until the uploaded address arrives.
		ImageLoaderOptionUtil.displayImage(info.getBusinessImage(),
				iv_pic_card3);
		ImageLoaderOptionUtil.displayImage(info.getLegalIdentityImg(),
				iv_pic_card4);
	}

	// 填写店铺信息后不可编辑
	private void editText1() {
		// Turning off focus in both modes keeps the text visible but stops it from being edited.
		ed_company.setFocusable(false);
		ed_company.setFocusableInTouchMode(false);
		ed_companyids.setFocusable(false);
		ed_companyids.setFocusableInTouchMode(false);
	}

	// 实名信息不可编辑
	private void editText2() {
		ed_idcard.setFocusable(false);
		ed_idcard.setFocusableInTouchMode(false);
		ed_name.setFocusable(false);
		ed_name.setFocusableInTouchMode(false);

	}

	/**
	 * Seeds identityFile and handIdentityFile from info, so doWorkall resends the stored identity
	 * pictures when the user replaces neither.
	 */
	private void setDate() {
		ed_name.setText(info.getRealName());
		ed_idcard.setText(info.getIdentityNumber());
		identityFile = info.getIdentityImg();
		handIdentityFile = info.getHandleIdentityImg();
		ImageLoaderOptionUtil.displayImage(info.getIdentityImg(), iv_pic_card);
		ImageLoaderOptionUtil.displayImage(info.getHandleIdentityImg(),
				iv_pic_card1);
	}

	/**
	 * Runs before the state switch, so sizing and the photo listener are set up whatever the
	 * state.
	 */
	private void initdata() {
		setTitleName("普通店铺");
		mPhotoUtils = PhotoUtils.getInstance();
		// Registers this activity as the target for picked bitmaps.
		mPhotoUtils.setCallBackBitMapListener(this);
		tv_content_main
				.setText(Html
						.fromHtml("<font>提交即视为同意</font><font color=\"#e37174\">《文顽派用户协议》</font><font></font>"));
		// 图片宽高比 29:20
		int pictureWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30)) / 2;
		int pictureHeight = pictureWidth * 20 / 29;
		// The existing LayoutParams objects are changed in place, giving all four slots the same
		// size.
		iv_pic_card.getLayoutParams().width = pictureWidth;
		iv_pic_card.getLayoutParams().height = pictureHeight;

		iv_pic_card1.getLayoutParams().width = pictureWidth;
		iv_pic_card1.getLayoutParams().height = pictureHeight;

		iv_pic_card3.getLayoutParams().width = pictureWidth;
		iv_pic_card3.getLayoutParams().height = pictureHeight;

		iv_pic_card4.getLayoutParams().width = pictureWidth;
		iv_pic_card4.getLayoutParams().height = pictureHeight;

	}

	public void doWork(boolean showProgress, int tag, String storeId,
			String realName, String identityNumber, String companyName,
			String businessLicense, String identityUrl,
			String handIdentityUrl, String businessImage,
			String legalIdentityImg) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo()
				.getUserid());
		params.addBodyParameter("storeId", storeId);
		params.addBodyParameter("realName", realName);
		params.addBodyParameter("identityNumber", identityNumber);
		params.addBodyParameter("companyName", companyName);
		params.addBodyParameter("businessLicense", businessLicense);
		params.addBodyParameter("identityUrl", identityUrl);
		params.addBodyParameter("handIdentityUrl", handIdentityUrl);
		params.addBodyParameter("businessImage", new File(businessImage));
		params.addBodyParameter("legalIdentityImg", new File(legalIdentityImg));
		NetManager.doNetWork(this, "app/store/updateCommmonStore.do",
				BaseEntity.class, params, this, 1, showProgress);
	}

	/**
	 * Sends text as plain parameters and all four pictures as File parts built from the path
	 * arguments, so each is expected to be a local path. The user id comes from the app's
	 * logged-in info, and tag 1 marks the reply as final.
	 */
	public void doWorkAdd(boolean showProgress, int tag, String realName,
			String identityNumber, String companyName, String businessLicense,
			String identityUrl, String handIdentityUrl, String businessImage,
			String legalIdentityImg) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo()
				.getUserid());
		params.addBodyParameter("realName", realName);
		params.addBodyParameter("identityNumber", identityNumber);
		params.addBodyParameter("companyName", companyName);
		params.addBodyParameter("businessLicense", businessLicense);
		params.addBodyParameter("identityFile", new File(identityUrl));
		params.addBodyParameter("handIdentityFile", new File(handIdentityUrl));
		params.addBodyParameter("businessImage", new File(businessImage));
		params.addBodyParameter("legalIdentityImg", new File(legalIdentityImg));
		NetManager.doNetWork(this, "app/store/saveCommmonStore.do",
				BaseEntity.class, params, this, 1, showProgress);
	}

	/**
	 * Asks for a BaseStringEntity, whose data getResult stores as the picture's string. NetManager
	 * is given tag 2 rather than the tag argument, so this reply never matches the tag-1 check
	 * that closes the screen.
	 */
	public void doWorkUpImage(boolean showProgress, int tag, String commonImg) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("commonImg", new File(commonImg));
		NetManager.doNetWork(this, "app/mine/commonUpImg.do",
				BaseStringEntity.class, params, this, 2, showProgress);
	}

	/**
	 * Unlike doWorkAdd, sends all four pictures as strings rather than files, and adds storeId and
	 * storeType from info. A picture field that is still empty is sent as an empty string.
	 */
	public void doWorkall(boolean showProgress, int tag, String storeId,
			String realName, String identityNumber, String companyName,
			String businessLicense, String identityImgUrl,
			String handleIdentityImgUrl, String businessImageUrl,
			String legalIdentityImgUrl) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo()
				.getUserid());
		params.addBodyParameter("storeId", storeId);
		params.addBodyParameter("realName", realName);
		params.addBodyParameter("identityNumber", identityNumber);
		params.addBodyParameter("identityImgUrl", identityImgUrl);
		params.addBodyParameter("handleIdentityImgUrl", handleIdentityImgUrl);
		params.addBodyParameter("companyName", companyName);
		params.addBodyParameter("businessLicense", businessLicense);
		params.addBodyParameter("businessImageUrl", businessImageUrl);
		params.addBodyParameter("legalIdentityImgUrl", legalIdentityImgUrl);
		params.addBodyParameter("storeType", info.getStoreType());

		NetManager.doNetWork(this, "app/store/updateTotalCommmonStore",
				BaseEntity.class, params, this, 1, showProgress);
	}

	/**
	 * With status 0, a tag-1 reply shows its message and finishes the screen. An upload reply is
	 * recognised by its BaseStringEntity type, and its data goes into the slot named by id. Any
	 * other status only shows the server message.
	 */
	@Override
	public void getResult(BaseEntity result) {
		super.getResult(result);
		if (result.getStatus() == 0) {
			if (result.getTag() == 1) {
				showToast(result.getMsg());
				finish();
			}
			if (result instanceof BaseStringEntity) {
				String image = ((BaseStringEntity) result).getData();
				switch (id) {
				case R.id.iv_pic_card3:
					businessImage = image;
					break;
				case R.id.iv_pic_card4:
					legalIdentityImg = image;
					break;
				case R.id.iv_pic_card:
					identityFile = image;
					break;
				case R.id.iv_pic_card1:
					handIdentityFile = image;
					break;
				}
			}
		} else {
			showToast(result.getMsg());
		}
	}

	/**
	 * Identity pictures can be changed only in states 0 and 4; in any other state the tap does
	 * nothing. The view id given to the dialog comes back through getCallBackOnClickListener.
	 */
	@OnClick(R.id.iv_pic_card)
	public void onClick1(View v) {
		if (info.getCommonType().equals("0")
				|| info.getCommonType().equals("4")) {
			Select_InputdateDialog mSelect_InputdateDialog = new Select_InputdateDialog(
					this, "拍照", "从手机相册中选取", "取消", v.getId());
			mSelect_InputdateDialog.setCallBackOnClickListener(this);
		}

	}

	@OnClick(R.id.iv_pic_card1)
	public void onClick2(View v) {
		if (info.getCommonType().equals("0")
				|| info.getCommonType().equals("4")) {
			Select_InputdateDialog mSelect_InputdateDialog = new Select_InputdateDialog(
					this, "拍照", "从手机相册中选取", "取消", v.getId());
			mSelect_InputdateDialog.setCallBackOnClickListener(this);
		}

	}

	/**
	 * Company pictures are also open in states 5 and 6, which matches the states whose company
	 * text fields stay editable.
	 */
	@OnClick(R.id.iv_pic_card3)
	public void onClick3(View v) {
		if (info.getCommonType().equals("0")
				|| info.getCommonType().equals("4")
				|| info.getCommonType().equals("5")
				|| info.getCommonType().equals("6")) {
			Select_InputdateDialog mSelect_InputdateDialog = new Select_InputdateDialog(
					this, "拍照", "从手机相册中选取", "取消", v.getId());
			mSelect_InputdateDialog.setCallBackOnClickListener(this);
		}
	}

	@OnClick(R.id.iv_pic_card4)
	public void onClick4(View v) {
		if (info.getCommonType().equals("0")
				|| info.getCommonType().equals("4")
				|| info.getCommonType().equals("5")
				|| info.getCommonType().equals("6")) {
			Select_InputdateDialog mSelect_InputdateDialog = new Select_InputdateDialog(
					this, "拍照", "从手机相册中选取", "取消", v.getId());
			mSelect_InputdateDialog.setCallBackOnClickListener(this);
		}

	}

	/**
	 * Hands AboutActivity and a Bundle carrying contentType "1" and the agreement title to
	 * InputActivity.
	 */
	@OnClick(R.id.tv_cansale)
	public void onClick5(View v) {
		String contentType = "1";
		String title = "文玩派用户协议";
		Bundle mBundle = new Bundle();
		mBundle.putString("contentType", contentType);
		mBundle.putString("title", title);
		InputActivity(AboutActivity.class, mBundle);
	}

	/**
	 * Only state 0 with personType "0" creates a store through doWorkAdd. Every other case, state
	 * 5 included, updates through doWorkall. The button is visible only in states 0, 4, 5 and 6.
	 */
	@OnClick(R.id.bt_commit)
	public void onClickCommit(View v) {
		if (info.getCommonType().equals("0")
				&& info.getPersonType().equals("0")) {
			doWorkAdd();

		} else if (info.getCommonType().equals("5")) {
			doWorkall();
		} else {
			doWorkall();
		}

	}

	/**
	 * Checks the fields in a fixed order and shows a toast only for the first empty one. The
	 * identity picture fields are not checked here and are sent as they stand.
	 */
	private void doWorkall() {
		String company = ed_company.getText().toString();
		String ed_companyid = ed_companyids.getText().toString();
		String realName = ed_name.getText().toString();
		String identityNumber = ed_idcard.getText().toString();
		if (realName.equals("")) {
			showToast("请填写真实姓名");
		} else if (identityNumber.equals("")) {
			showToast("请填写正确身份证号码");
		} else if (company.equals("")) {
			showToast("请填写真实企业名称");
		} else if (ed_companyid.equals("")) {
			showToast("请填写营业执照号");
		} else if (businessImage.equals("")) {
			showToast("请上传营业执照照片");
		} else if (legalIdentityImg.equals("")) {
			showToast("请上传法人身份证照片");
		} else {
			doWorkall(true, 1, info.getStoreId(), realName, identityNumber,
					company, ed_companyid, identityFile, handIdentityFile,
					businessImage, legalIdentityImg);
		}
	}

	@SuppressWarnings("unused")
	private void doWork() {
		String company = ed_company.getText().toString();
		String ed_companyid = ed_companyids.getText().toString();
		if (company.equals("")) {
			showToast("请填写真实企业名称");
		} else if (ed_companyid.equals("")) {
			showToast("请填写营业执照号");
		} else if (businessImage.equals("")) {
			showToast("请上传营业执照照片");
		} else if (legalIdentityImg.equals("")) {
			showToast("请上传法人身份证照片");
		} else {
			doWork(true, 1, info.getStoreId(), info.getRealName(),
					info.getIdentityNumber(), company, ed_companyid,
					info.getIdentityImg(), info.getHandleIdentityImg(),
					businessImage, legalIdentityImg);
		}
	}

	/**
	 * Requires all four pictures as well as the text fields. On this path upload is false, so each
	 * picture field holds the local path that the public doWorkAdd turns into a File.
	 */
	private void doWorkAdd() {
		String company = ed_company.getText().toString();
		String ed_companyid = ed_companyids.getText().toString();

		String realName = ed_name.getText().toString();
		String identityNumber = ed_idcard.getText().toString();

		if (realName.equals("")) {
			showToast("请填写真实姓名");
		} else if (identityNumber.equals("")) {
			showToast("请填写正确身份证号码");
		} else if (identityFile.equals("")) {
			showToast("请上传身份证照片");
		} else if (handIdentityFile.equals("")) {
			showToast("请上传手持身份证照片");
		} else if (company.equals("")) {
			showToast("请填写真实企业名称");
		} else if (ed_companyid.equals("")) {
			showToast("请填写营业执照号");
		} else if (businessImage.equals("")) {
			showToast("请上传营业执照照片");
		} else if (legalIdentityImg.equals("")) {
			showToast("请上传法人身份证照片");
		} else {
			doWorkAdd(true, 1, realName, identityNumber, company, ed_companyid,
					identityFile, handIdentityFile, businessImage,
					legalIdentityImg);
		}

	}

	@Override
	public void getCallBackOnClickListener(int type, int id) {
		this.id = id;
		switch (type) {
		case 1:
			mPhotoUtils.OpenCamera(this);
			break;
		case 2:
			mPhotoUtils.OpenPhoto(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is forwarded to PhotoUtils along with this activity as the
		// callback target.
		super.onActivityResult(requestCode, resultCode, data);
		mPhotoUtils.onActivityResult(requestCode, resultCode, data, this);
	}

	@Override
	public void getCallBackBitMapListener(Bitmap mBitmap, String path) {
		// Which field and image receive the picked picture depends on the view id stored by the
		// last dialog choice. A result arriving for an id not listed here changes nothing.
		// For states 4, 5 and 6 the picture is uploaded at once. Its field stays empty until
		// getResult stores the string returned by the server, and doWorkall later sends that
		// string. In state 0 with a personType other than "0" it is uploaded the same way;
		// otherwise the local path is kept, and doWorkAdd sends it as a file.
		boolean upload = info.getCommonType().equals("6")
				|| info.getCommonType().equals("4")
				|| info.getCommonType().equals("5")
				|| (info.getCommonType().equals("0") && !info.getPersonType().equals("0"));
		// For example, in state 5, picking the business licence picture sets businessImage to "",
		// shows the bitmap and uploads the path. In state 0 with personType "0", businessImage
		// becomes the path and nothing is sent yet.
		String image = upload ? "" : path;
		switch (id) {
		case R.id.iv_pic_card3:
			businessImage = image;
			iv_pic_card3.setImageBitmap(mBitmap);
			break;
		case R.id.iv_pic_card4:
			legalIdentityImg = image;
			iv_pic_card4.setImageBitmap(mBitmap);
			break;
		case R.id.iv_pic_card:
			identityFile = image;
			iv_pic_card.setImageBitmap(mBitmap);
			break;
		case R.id.iv_pic_card1:
			handIdentityFile = image;
			iv_pic_card1.setImageBitmap(mBitmap);
			break;
		}
		if (upload) {
			doWorkUpImage(true, 10, path);
		}

	}
}
