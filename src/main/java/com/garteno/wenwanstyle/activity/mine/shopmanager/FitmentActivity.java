/*
 * Shows and edits a store's decoration. On creation it loads the store name, logo, rank and cover
 * image from selectStoreDressInfo.do for the store passed under "info". The ll_huanyizhang click
 * opens a photo dialog. The chosen camera or gallery action goes through PhotoUtils, whose
 * callback shows the bitmap and uploads the file to updateStoreBackImg.do with tag 2. The right
 * button opens FormatActivity for cooperating stores only; when that screen returns result 1243,
 * this screen closes too.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.mine.FitmentEntity;
import com.garteno.wenwanstyle.entity.mine.FitmentInfo;
import com.garteno.wenwanstyle.entity.mine.ShopManagerInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.garteno.wenwanstyle.widget.dialog.PhotoDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * 店铺装修
 *
 */
public class FitmentActivity extends BaseActivity implements OnItemClickListener,PhotoUtils.CallBackBitMapListener{
	@ViewInject(R.id.cc_headview)
	private CircleImageView cc_headview;
	@ViewInject(R.id.iv_image)
	private ImageView iv_image;

	private ShopManagerInfo info;

	private I_BaseDialog mCreateDialog;

	private PhotoUtils mPhotoUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_fitment);
		
		// Sets the cover height to width*38/64; multiplying first keeps integer division from
		// truncating early, e.g. 1080*38 = 41040, /64 = 641.
		iv_image.getLayoutParams().height= ScreenUtils.getScreenWidth()*38/64;
		
		setPhoto();
	}
	private void setPhoto(){
		mCreateDialog = new CreateDialog(FitmentActivity.this);
		mCreateDialog.setDialog(new PhotoDialog(FitmentActivity.this));
		mCreateDialog.setOnItemClickListener(FitmentActivity.this);
		
		mPhotoUtils = PhotoUtils.getInstance();
		mPhotoUtils.setCallBackBitMapListener(this);
		// 32:19 and 128:76 reduce to the same ratio (128/32 = 76/19 = 4), which is the
		// width:height of the cover view sized above (38/64 = 19/32).
		mPhotoUtils.setXY(32, 19, 128, 76);//设置比例

		//向前页请求数据 注意为ShopManagerInfo类型
		info =(ShopManagerInfo)getIntent().getExtras().getSerializable("info");

		//更改title
		setTitleName(info.getStoreName());

		setRightName("封面");
		// Runs after info is read because the request needs its storeId.
		doWork(true,1,info.getStoreId());
	}
	/**
	 * 访问网络
	 */
	public void doWork(boolean isShow, int tag,String storeId){
		RequestParams params = new RequestParams();
		// Depends on the logged-in user info held by App being present.
		params.addBodyParameter("userId",  App.getInstance().getInfo().getUserid());
		params.addBodyParameter("storeId", storeId);
		NetManager.doNetWork(this, "app/store/selectStoreDressInfo.do", FitmentEntity.class, params, this, 1, isShow);
	}
	/**
	 * 访问网络 上传封面图片
	 * tag区分网络访问
	 */
	public void doWorkbg(boolean isShow, int tag,String storeId, String bg_url){
		RequestParams params = new RequestParams();
		// Sends the local file path returned by PhotoUtils as a file body part.
		params.addBodyParameter("storeBackImg",  new File(bg_url));
		params.addBodyParameter("storeId", storeId);
		NetManager.doNetWork(this, "app/store/updateStoreBackImg.do", BaseEntity.class, params, this, tag, isShow);
	}
	/**
	 * 网络访问结果
	 * nettag区分网络访问
	 */
	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		if (entity.getStatus() == 0) {
			// Dress-info replies arrive as FitmentEntity and upload replies as BaseEntity with tag
			// 2, so the type check handles the first case and the tag check the second.
			if(entity instanceof  FitmentEntity){
				FitmentEntity lentity = (FitmentEntity) entity;
				FitmentInfo fitmentInfo=lentity.getData();
				String name=fitmentInfo.getStoreName();
				String logo=fitmentInfo.getStoreLogo();
				String storeBackImg=fitmentInfo.getStoreBackImg();
				ImageLoaderOptionUtil.displayImage(storeBackImg, iv_image);
				ImageLoaderOptionUtil.displayImage(logo, cc_headview);
				setContent(R.id.tv_name,name);
				setContent(R.id.tv_rankName, "声望：" + fitmentInfo.getRankName());
			}

			// On success only the upload shows a toast; loading the info stays silent.
			if(entity.getTag() == 2){
				showToast(entity.getMsg());
			}
		}else{
			showToast(entity.getMsg());
		}
	}

	@OnClick(R.id.ll_huanyizhang)
	@Override
	public void onClick(View view) {
		mCreateDialog.showDialog();
	}

	@Override
	public void OnItemClick(int position, View v, Bundle bundle) {
		// position here holds the id of the tapped dialog view, not a list index.
		switch(position){
			case R.id.tv_bt1:
				mPhotoUtils.OpenCamera(FitmentActivity.this);
				break;
			case R.id.tv_bt2:
				mPhotoUtils.OpenPhoto(FitmentActivity.this);
				break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1243 is both the request code used in onClickRight and the result FormatActivity sets on
		// success, so a saved layout also closes this screen; all other results go to PhotoUtils.
		if (requestCode==1243&&resultCode==1243){
			finish();
		}else {

			mPhotoUtils.onActivityResult(requestCode, resultCode, data,this);
		}
	}
	@Override
	public void getCallBackBitMapListener(Bitmap mBitmap, String imageUrl) {
		// The picked bitmap is shown immediately, before the upload reply arrives.
		iv_image.setImageBitmap(mBitmap);
		//上传选中的封面图片
		doWorkbg(true, 2, info.getStoreId(), imageUrl);
	}
	@OnClick(R.id.right)
	public void onClickRight(View view) {
		//进入设置视图 只有认证商户才有操作权限
		if(info.getStoreCooperation().equals("1")){
			Bundle bundle = new Bundle();
			bundle.putSerializable("info",info);
			InputActivityForResult(FormatActivity.class, bundle,1243);
		}else{
			showToast("抱歉，只有认证商户才有操作权限。");
		}
	}
}
