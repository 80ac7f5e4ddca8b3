/*
 * Adds or edits one store album picture together with its description. With a ShopDetailInfo under
 * "info" in the intent it runs in edit mode: the remote image and text are shown, and commit sends
 * the new text with the existing image URL. Without it, it runs in add mode: the local file at
 * "path" is decoded downsampled for preview, and commit uploads that file with the text and store
 * id. A success reply shows the server message and closes the screen.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.mine.ShopDetailInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

public class ShowImageActivity extends BaseActivity {
	@ViewInject(R.id.iv_image)
	private ImageView iv_image;
	@ViewInject(R.id.ed_name)
	private EditText ed_name;

	private String path;
	private String storeId;
	private ShopDetailInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_showimage);
		setTitleName("");
		initDate();
	}

	private void initDate() {
		Intent intent = getIntent();
		if (intent != null) {

			path = intent.getStringExtra("path");
			storeId = intent.getStringExtra("id");

			// Two-pass decode: the first pass only reads the image size into options, which sets
			// the sample size for the real decode. In edit mode the path is empty, nothing
			// decodes, and the remote image set below replaces the preview.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = calculateInSampleSize(options, 200, 200);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			iv_image.setImageBitmap(bitmap);

			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				info = (ShopDetailInfo) bundle.getSerializable("info");
				if (info != null) {
					ed_name.setText(info.getContent());
					ImageLoaderOptionUtil.displayImage(info.getStroeImgSrc(),
							iv_image);
				}

			}
		}

	}

	/**
	 * Doubles the sample size while both half-dimensions divided by it still exceed the target.
	 * Example: 1600x1200 against 200x200 gives halves 800x600; 1 and 2 pass, 4 fails since 200 is
	 * not over 200, so it returns 4 and decodes 400x300. Images no larger than the target keep 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options op, int reqWidth,
			int reqheight) {
		int inSampleSize = 1;
		final int originalWidth = op.outWidth;
		final int originalHeight = op.outHeight;

		if (originalWidth > reqWidth || originalHeight > reqheight) {
			final int halfWidth = originalWidth / 2;
			final int halfHeight = originalHeight / 2;

			while ((halfWidth / inSampleSize) > reqWidth
					&& (halfHeight / inSampleSize) > reqheight) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	@OnClick(R.id.tv_commit)
	public void onClickCommit(View v) {
		String name = ed_name.getText().toString().toString();
		// Only an exactly empty description is rejected; spaces pass.
		if (name.equals("")) {
			showToast("请输入图片描述");
		} else {
			// Mode is chosen by whether an existing picture was passed in, not by the path.
			if (info != null) {
				doWorkUpDate(true, 2, info.getStoreImgId(), name,
						info.getStroeImgSrc());
			} else {
				doWork(true, 1, storeId, name, path);
			}
		}

	}

	/** 添加相册 */
	public void doWork(boolean isShow, int tag, String storeId, String content,
			String storeImg) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeId", storeId);
		params.addBodyParameter("content", content);
		// Sends the picture as a file part read from the local path.
		params.addBodyParameter("storeImg", new File(storeImg));
		NetManager.doNetWork(this, "app/store/saveStoreImg.do",
				BaseEntity.class, params, this, 1, isShow);

	}

	/** 编辑相册 */
	public void doWorkUpDate(boolean isShow, int tag, String storeImgId,
			String content, String imgUrl) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeImgId", storeImgId);
		params.addBodyParameter("content", content);
		params.addBodyParameter("imgUrl", imgUrl);
		// Both requests use tag 1 whatever tag is passed, and getResult does not check it.
		NetManager.doNetWork(this, "app/store/updateStoreImg.do",
				BaseEntity.class, params, this, 1, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Any success closes the screen; on failure it stays open so the user can retry.
		if (entity.getStatus() == 0) {
			showToast(entity.getMsg());
			finish();
		} else {
			showToast(entity.getMsg());
		}
	}

}
