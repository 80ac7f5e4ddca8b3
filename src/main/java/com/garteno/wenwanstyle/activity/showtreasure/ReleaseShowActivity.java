/*
 * Publishes a recorded video with a cover image, name, description, material and style. Intent
 * extras supply the local video and cover paths. The cover can be replaced by camera or gallery
 * through PhotoUtils, and material and style come back from picker screens through
 * onActivityResult. After the user confirms, the video is uploaded through AliUploadManager. The
 * resulting object key is passed to the handler, which posts the form to app/show/addVideo, and
 * getResult returns to MainActivity on success.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.alibabaoss.AliUploadManager;
import com.garteno.wenwanstyle.alibabaoss.OSSCallback;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.KeyBoardUtils;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.garteno.wenwanstyle.widget.Select_InputdateDialog;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 秀出你的宝
 */
public class ReleaseShowActivity extends BaseActivity implements
		Select_InputdateDialog.CallBackOnClickListener,
		PhotoUtils.CallBackBitMapListener, OSSCallback,View.OnLongClickListener{

	@ViewInject(R.id.tv_caizhi_type)
	private TextView tv_caizhi_type;

	@ViewInject(R.id.tv_kuanshi_type)
	private TextView tv_kuanshi_type;

	@ViewInject(R.id.iv_fengmian_pic)
	private ImageView iv_fengmian_pic;

	@ViewInject(R.id.et_release_name)
	private EditText name;

	@ViewInject(R.id.miaoshu)
	private EditText miaoshu;
	private PhotoUtils mPhotoUtils;

	/**
	 * Both start empty, so an unchosen material or style is sent as an empty string rather than
	 * null.
	 */
	private String qualityId = "", styleId = "";
	/**
	 * info, nameid and content are captured when the user confirms, and are read later by the
	 * handler once the upload finishes.
	 */
	private UserInfo info;
	private String nameid;

	private String content;
	AliUploadManager uploadManager;

	/**
	 * resUrl is the local video path: it is uploaded and played on long press. pageUrl is the
	 * cover path, either from the extras or replaced by the photo callback.
	 */
	private String resUrl;
	private String pageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_release_show);
		setTitleName("发布");
		KeyBoardUtils.hiddenKeybord(this);
		mPhotoUtils = PhotoUtils.getInstance();
		// Registering here routes cropped or captured photos back to getCallBackBitMapListener.
		mPhotoUtils.setCallBackBitMapListener(this);
		// Must run before displayImage, which reads pageUrl.
		getpath();
		ImageLoader.getInstance().displayImage("file://"+pageUrl, iv_fengmian_pic);
		iv_fengmian_pic.setOnLongClickListener(this);
	}

	/**
	 * With no extras, both paths stay null.
	 */
	private void getpath() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				resUrl = bundle.getString("video");
				pageUrl = bundle.getString("image");
			}

		}
	}

	@OnClick(R.id.iv_fengmian_pic)
	public void picClick(View view) {
		// The dialog calls back getCallBackOnClickListener with type 1 for camera and 2 for the
		// gallery.
		Select_InputdateDialog mSelect_InputdateDialog = new Select_InputdateDialog(
				this, "拍照", "从手机相册中选取", "取消", view.getId());
		mSelect_InputdateDialog.setCallBackOnClickListener(this);
	}

	@OnClick(R.id.rl_release_caizhi_type)
	public void caiZhiClick(View view) {
		// Request code 100 is matched in onActivityResult to fill the material.
		InputActivityForResult(GetGoodsClassifyActivity.class, new Bundle(), 100);
	}
	
	@OnClick(R.id.rl_release_kuanshi_type)
	public void kuanShiClick(View view) {
		InputActivityForResult(ChooseListActivity.class, new Bundle(), 200);
	}
	
	TipsTwoButtonDialog dialog;
	@OnClick(R.id.tv_fabu)
	public void releaseClick(View view) {
		// Validation and upload happen only after the user confirms this dialog.
		dialog = new TipsTwoButtonDialog(this, "是否发布", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				info = App.getInstance().getInfo();
				nameid = name.getText().toString();
				content = miaoshu.getText().toString();

				// An empty name or description aborts before any upload. Whitespace-only text
				// passes.
				if (nameid.equals("")) {
					showToast("请输入宝贝名称");
					return;
				}
				if (content.equals("")) {
					showToast("请输入描述");
					return;
				}
				uploadManager = new AliUploadManager(ReleaseShowActivity.this);
				uploadManager.setOssCallback(ReleaseShowActivity.this);
				// The upload result arrives asynchronously through onSuccess(String) or onFailure.
				uploadManager.upLoad(StringUtils.getCurrentTime(), resUrl);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to PhotoUtils first, and the material and style branches below still
		// check their own request codes.
		mPhotoUtils.onActivityResult(requestCode,resultCode,data,this);

		//材质
		if (requestCode == 100 && resultCode == 400) {
			if (data != null) {
				tv_caizhi_type.setText(data.getStringExtra("name"));
				qualityId = data.getStringExtra("id");
			}
			//款式
		} else if (requestCode == 200 && data != null) {
			tv_kuanshi_type.setText(data.getStringExtra("name"));
			styleId = data.getStringExtra("id");
		}
	}

	@Override
	public void getCallBackBitMapListener(Bitmap map, String url) {
		iv_fengmian_pic.setImageBitmap(map);
		// Replacing pageUrl means the later submission sends the newly chosen cover file.
		pageUrl = url;
	}

	@Override
	public void getCallBackOnClickListener(int type, int id) {
		// Any other type, such as the cancel choice, does nothing.
		switch (type) {
		case 1:
			mPhotoUtils.OpenCamera(this);
			break;
		case 2:
			mPhotoUtils.OpenPhoto(this);
			break;
		}

	}

	private void doWorked(boolean isShow, String userId, String resUrl,
			String pageUrl, String name, String qualityId, String styleId,
			String content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("resUrl", resUrl);
		// The cover is sent as a file part, while resUrl here is the uploaded object key, not the
		// local path.
		params.addBodyParameter("pageUrl", new File(pageUrl));
		params.addBodyParameter("qualityId", qualityId);
		params.addBodyParameter("styleId", styleId);
		params.addBodyParameter("name", name);
		params.addBodyParameter("content", content);
		NetManager.doNetWork(this, "app/show/addVideo", BaseEntity.class,
				params, this, 1, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Status 0 opens MainActivity with a marker action. Any other status shows the server
		// message.
		if (entity.getStatus() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.setAction("发布完成");
			startActivity(intent);
		} else {
			showToast("---" + entity.getMsg());
		}
	}

	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onSuccess(String objectKey) {
		Log.e("onSuccess","onSuccess");
		// The key travels through the handler, so doWorked runs on the thread that created the
		// handler.
		Message message = handler.obtainMessage();
		message.what = 1;
		message.obj = objectKey;
		handler.sendMessage(message);
		Log.e("线程", Thread.currentThread().getName() + "--------");
	}

	@Override
	public void onFailure() {
		Log.e("onFailure","onFailure");
	}

	// Upload finished: submit the record on the main thread
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 1 triggers the submission, matching the message built in onSuccess.
			if (msg != null && msg.what == 1) {
				String objectk = (String) msg.obj;
				doWorked(true, info.getUserid(), objectk, pageUrl, nameid,
						qualityId, styleId, content);
			}
		}
	};

	@Override
	public boolean onLongClick(View v) {
		try 
		{ 
		// 播放视频
		Intent intent = new Intent("android.intent.action.VIEW"); 
		intent.setDataAndType(Uri.fromFile(new File(resUrl)), "video/*"); 
		startActivity(intent); 
		} catch(ActivityNotFoundException e) { 
			//没有安装适当的应用程序用于处理该文件类型 
			showToast("您当前没有安装可以打开该文件类型的应用");
		} 
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
