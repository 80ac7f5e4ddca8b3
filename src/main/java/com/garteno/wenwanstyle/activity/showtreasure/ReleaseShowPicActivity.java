/*
 * Screen for publishing a collection item with up to three photos, a name, a description and
 * material and style choices. Photos come from the launching intent, from the camera through the
 * PhotoUtils bitmap callback, or from the gallery picker through onActivityResult. Each photo
 * lands in picPathList at the slot chosen by tag, and resetImageList redraws the three slots from
 * the list's size. A background thread started in onCreate swaps each path received from the
 * intent for a compressed copy made by FileManager. The publish button validates the fields and
 * sends a multipart request through NetManager, and getResult opens MainActivity when the status
 * is 0.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.MyRequestParams;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.FileManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.KeyBoardUtils;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.utils.mediautils.Image;
import com.garteno.wenwanstyle.widget.Select_InputdateDialog;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the listener for both the camera-or-gallery dialog and the PhotoUtils bitmap delivery,
 * so picture input reaches this class through two callbacks.
 */
public class ReleaseShowPicActivity extends BaseActivity implements Select_InputdateDialog.CallBackOnClickListener,PhotoUtils.CallBackBitMapListener{
	private PhotoUtils mPhotoUtils;
	//查看本地图片用
	List<Image> picList;
	//压缩后图片存储路径
	List<String> picPathList;
	/**
	 * Slot number 1 to 3, set by add1 to add3 before the dialog opens; the picture callbacks write
	 * to index tag-1 of picPathList.
	 */
	int tag;//第几张图片标记
	//用户登陆信息
	private UserInfo info=App.getInstance().getInfo();
	// 用户id
	private String userId;
	//封面图路径
	private String pageUrl;
	TipsTwoButtonDialog dialog;
	//宝贝名称
	private String nameid;
	@ViewInject(R.id.et_release_name)
	private EditText name;
	//简介文本
	@ViewInject(R.id.miaoshu)
	private EditText miaoshu;
	//材质类型和款式类型编号
	private String qualityId="",styleId="";
	//简介内容
	private String content;
	//材质类型名称
	@ViewInject(R.id.tv_caizhi_type)
	private TextView tv_caizhi_type;
	//款式类型
	@ViewInject(R.id.tv_kuanshi_type)
	private TextView tv_kuanshi_type;
	@ViewInject(R.id.iv_image1)
	private ImageView iv_image1;
	@ViewInject(R.id.iv_image2)
	private ImageView iv_image2;
	@ViewInject(R.id.iv_image3)
	private ImageView iv_image3;
	@ViewInject(R.id.iv_delete1)
	private ImageView iv_delete1;
	@ViewInject(R.id.iv_delete2)
	private ImageView iv_delete2;
	@ViewInject(R.id.iv_delete3)
	private ImageView iv_delete3;
	@ViewInject(R.id.rl_content1)
	private RelativeLayout rl_content1;
	@ViewInject(R.id.rl_content2)
	private RelativeLayout rl_content2;
	@ViewInject(R.id.rl_content3)
	private RelativeLayout rl_content3;
	/**
	 * Built in onCreate with a directory name; compress delegates to it, so it must exist before
	 * the thread runs.
	 */
	FileManager fileManager;
	// 压缩图片用的子线程
	Thread converthread = new Thread(new Runnable() {

		@Override
		public void run() {
			// The loop replaces each entry still present in place with the compressed file's path,
			// so the list keeps its order and size; it works from a copy of picPathList while click
			// handlers may change it on the UI thread.
			List<String> originals;
			// The copy is taken under the list's own lock because iterating a synchronizedList is
			// not synchronized by itself.
			synchronized (picPathList) {
				originals = new ArrayList<String>(picPathList);
			}
			for(String path : originals){
				String newPath = compress(path);
				synchronized (picPathList) {
					// The position is looked up again because a delete may have moved the path
					// meanwhile. For example, with [a,b,c], deleting a before b is done makes b
					// index 0, so set(0, b'). If the path is gone, i is -1 and the compressed
					// result is dropped.
					int i = picPathList.indexOf(path);
					if (i >= 0) {
						picPathList.set(i, newPath);
					}
				}
			}
			// Posts what=1 to the handler once every copied path has been processed.
			Message message = handler.obtainMessage();
			message.what = 1;
			handler.sendMessage(message);
		}

	});
	/**
	 * 发送handler
	 */
	Handler handler = new Handler() {
		// Runs on the thread that created the handler, the activity's main thread, and reads the
		// message code.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_release_show_pic);
		setTitleName("发布");
		KeyBoardUtils.hiddenKeybord(this);
		mPhotoUtils=PhotoUtils.getInstance();
		mPhotoUtils.setCallBackBitMapListener(this);
		userId=info.getUserid();
		picList=new ArrayList<Image>();
		// Wrapped so the compression thread and the UI click handlers can share one list.
		picPathList=Collections.synchronizedList(new ArrayList<String>());
		fileManager=new FileManager("wenwan_che");
		if (getIntent().getExtras() != null) {
			// Unchecked cast: the caller must put a serializable List<Image> under "data", and
			// index 0 is read below, so it needs at least one entry.
			picList=(List<Image>) getIntent().getExtras().getSerializable("data");
			for(int i=0;i<picList.size();i++)
			{
				// Adding at i, which always equals the current size, appends, so the paths keep
				// picList's order.
				picPathList.add(i,picList.get(i).getPath());
			}
			// Keeps the first uncompressed path; the cover actually sent by addPicture is read
			// from picPathList.get(0).
			pageUrl=picList.get(0).getPath();
			resetImageList();
			// Started only after the list is filled, so the copy in run() sees every initial path;
			// a Thread can be started only once.
			converthread.start();
		}
	}
	//材质类型
	@OnClick(R.id.rl_caizhi_type)
	public void caiZhiClick(View v){
		InputActivityForResult(GetGoodsClassifyActivity.class, null, 100);
	}
	//款式类型
	@OnClick(R.id.rl_kuanshi_type)
	public void kuanShiClick(View v){
		InputActivityForResult(ChooseListActivity.class, null, 200);
	}
	//新增图片1按钮
	@OnClick(R.id.iv_image1)
	public void add1(View v){
		// The view id passed to the dialog comes back as id in getCallBackOnClickListener; tag
		// records which slot the picture will fill.
		tag=1;
		Select_InputdateDialog mSelect_InputdateDialog=new Select_InputdateDialog(this,"拍照","从手机相册中选取","取消",v.getId());
		mSelect_InputdateDialog.setCallBackOnClickListener(this);
	}
	//新增图片2按钮
	@OnClick(R.id.iv_image2)
	public void add2(View v){
		tag=2;
		Select_InputdateDialog mSelect_InputdateDialog=new Select_InputdateDialog(this,"拍照","从手机相册中选取","取消",v.getId());
		mSelect_InputdateDialog.setCallBackOnClickListener(this);
	}
	//新增图片3按钮
	@OnClick(R.id.iv_image3)
	public void add3(View v){
		tag=3;
		Select_InputdateDialog mSelect_InputdateDialog=new Select_InputdateDialog(this,"拍照","从手机相册中选取","取消",v.getId());
		mSelect_InputdateDialog.setCallBackOnClickListener(this);
	}
	//删除图片1
	@OnClick(R.id.iv_delete1)
	public void delete1(View v){
		// Removing by index shifts later entries left. For example, [a,b,c] after delete1 becomes
		// [b,c], and resetImageList then shows b and c in slots 1 and 2 and the add icon in slot
		// 3.
		picPathList.remove(0);
		resetImageList();
	}
	//删除图片2
	@OnClick(R.id.iv_delete2)
	public void delete2(View v){
		picPathList.remove(1);
		resetImageList();
	}
	//删除图片3
	@OnClick(R.id.iv_delete3)
	public void delete3(View v){
		picPathList.remove(2);
		resetImageList();
	}
	/**
	 * （刷新显示图片界面）
	 * 
	 * */
	public void resetImageList() {
		iv_image1.setOnLongClickListener(null);
		iv_image2.setOnLongClickListener(null);
		iv_image3.setOnLongClickListener(null);
		// With n pictures, slots 1..n show images with delete buttons, slot n+1 shows the
		// placeholder icon as the add target, and any further slots are INVISIBLE. INVISIBLE keeps
		// the layout space but takes no clicks. The long-click listeners were cleared first so an
		// emptied slot loses its preview.
		switch (picPathList.size()) {
		case 0:
			rl_content1.setVisibility(View.VISIBLE);
			rl_content2.setVisibility(View.INVISIBLE);
			rl_content3.setVisibility(View.INVISIBLE);
			iv_image1.setImageResource(R.drawable.icon_black_white);
			iv_delete1.setVisibility(View.GONE);
			iv_delete2.setVisibility(View.GONE);
			iv_delete3.setVisibility(View.GONE);
			break;
		case 1:
			rl_content1.setVisibility(View.VISIBLE);
			rl_content2.setVisibility(View.VISIBLE);
			rl_content3.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage("file:///" + picPathList.get(0), new ImageViewAware(iv_image1), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);
			iv_image2.setImageResource(R.drawable.icon_black_white);
			iv_delete1.setVisibility(View.VISIBLE);
			iv_delete2.setVisibility(View.GONE);
			iv_delete3.setVisibility(View.GONE);
			iv_image1.setOnLongClickListener(new LongClick());
			break;
		case 2:
			rl_content1.setVisibility(View.VISIBLE);
			rl_content2.setVisibility(View.VISIBLE);
			rl_content3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file:///" + picPathList.get(0), new ImageViewAware(iv_image1), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);
			ImageLoader.getInstance().displayImage("file:///" + picPathList.get(1), new ImageViewAware(iv_image2), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);
			iv_image3.setImageResource(R.drawable.icon_black_white);
			iv_delete1.setVisibility(View.VISIBLE);
			iv_delete2.setVisibility(View.VISIBLE);
			iv_delete3.setVisibility(View.GONE);
			iv_image1.setOnLongClickListener(new LongClick());
			iv_image2.setOnLongClickListener(new LongClick());
			break;
		case 3:
			rl_content1.setVisibility(View.VISIBLE);
			rl_content2.setVisibility(View.VISIBLE);
			rl_content3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file:///" + picPathList.get(0), new ImageViewAware(iv_image1), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);
			ImageLoader.getInstance().displayImage("file:///" + picPathList.get(1), new ImageViewAware(iv_image2), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);
			ImageLoader.getInstance().displayImage("file:///" + picPathList.get(2), new ImageViewAware(iv_image3), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);
			iv_delete1.setVisibility(View.VISIBLE);
			iv_delete2.setVisibility(View.VISIBLE);
			iv_delete3.setVisibility(View.VISIBLE);
			iv_image1.setOnLongClickListener(new LongClick());
			iv_image2.setOnLongClickListener(new LongClick());
			iv_image3.setOnLongClickListener(new LongClick());
			break;
		}
	}
	//发布
	@OnClick(R.id.shangchuan)
	public void releaseClick(View v){
		// The field checks run only inside the dialog's confirm listener. The order is name, then
		// description, then at least one picture, and the first failure shows a toast and stops.
		// The category ids default to "" and are not checked.
		dialog = new TipsTwoButtonDialog(this, "是否发布", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				nameid=name.getText().toString();
				content=miaoshu.getText().toString();
				tv_caizhi_type.getText().toString();
				if(nameid.equals("")){
					showToast("请输入宝贝名称");
				}
				else if(content.equals("")){
					showToast("请输入描述");
				}else if(picPathList.size()<1){
					showToast("您还没选择图片");
				}else{
					addPicture(true, userId, picPathList, pageUrl,
							nameid,qualityId,styleId,
							content);
				}
				
			}
		});
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is handed to PhotoUtils first, and it may deliver a camera picture through
		// getCallBackBitMapListener.
		mPhotoUtils.onActivityResult(requestCode, resultCode, data,
				ReleaseShowPicActivity.this);
		
		// 5012 is the request code used when opening the gallery picker; the result is accepted
		// only when resultCode also equals it, and only the first returned image is used.
		if (requestCode == 5012 && resultCode==5012) {
			if (data != null) {
				List<Image> images=(List<Image>) data.getExtras().getSerializable("data");
				if(images.size()>0){
					Image image=images.get(0);
					if(image!=null){
						setImage(image);
					}
				}
			}
		}
		//材质类型
		if(requestCode==100&&resultCode==400){
			if(data!=null){
				tv_caizhi_type.setText(data.getStringExtra("name"));
				qualityId=data.getStringExtra("id");
			}
		}//款式类型
		else if(requestCode==200){
			if(data!=null){
				tv_kuanshi_type.setText(data.getStringExtra("name"));
				styleId=data.getStringExtra("id");
			}
		}
	}
	@Override
	public void getCallBackOnClickListener(int type, int id) {
		// Type 1 opens the camera through PhotoUtils. Type 2 opens AddShowPictureActivity limited
		// to one picture, whose answer returns as request 5012.
		switch (type) {
		case 1:
			//拍照
			mPhotoUtils.OpenCamera(ReleaseShowPicActivity.this);
			break;
		case 2:
			//从相册选取
			Bundle b=new Bundle();
			b.putInt("count", 1);
			b.putInt("type", 1);
			InputActivityForResult(AddShowPictureActivity.class, b,5012);
			break;

		default:
			break;
		}
		
	}
	@Override
	public void getCallBackBitMapListener(Bitmap bitmap, String bitmapName) {
        // For slot tag, the path is appended if the list is shorter than the slot, otherwise it
        // replaces index tag-1. For example, tag 2 with size 1 appends at index 1. Only slot 1
        // sets its bitmap directly; resetImageList then reloads every slot from the paths.
        if(tag==1){
    		iv_image1.setImageBitmap(bitmap);
    		if (picPathList.size()<1) {
    			picPathList.add(bitmapName);
    		}else {
    			picPathList.set(0, bitmapName);
    		}
        }
        if(tag==2){
        	if (picPathList.size()<2) {
        		picPathList.add(bitmapName);
    		}else {
    			picPathList.set(1, bitmapName);
    		}
        }
        if(tag==3){
        	if (picPathList.size()<3) {
        		picPathList.add(bitmapName);
    		}else {
    			picPathList.set(2, bitmapName);
    		}
        }
		resetImageList();
	}
	
	/**
	 * 显示图片
	 * 
	 */
	private void setImage(Image image) {
		// Applies the same append-or-replace rule as the camera callback, using the path returned
		// by the picker.
		if (image!=null) {
			if(tag==1){
				ImageLoader.getInstance().displayImage("file:///" + image.getPath(), new ImageViewAware(iv_image1), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);
				if(picPathList.size()<1){
					picPathList.add(image.getPath());
				}else{
					picPathList.set(0, image.getPath());
				}
				resetImageList();
			}
			if(tag==2){
				ImageLoader.getInstance().displayImage("file:///" + image.getPath(), new ImageViewAware(iv_image2), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);
				if(picPathList.size()<2){
					picPathList.add(image.getPath());
				}else{
					picPathList.set(1, image.getPath());
				}
				resetImageList();
			}
			if(tag==3){
				ImageLoader.getInstance().displayImage("file:///" + image.getPath(), new ImageViewAware(iv_image3), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);
				if(picPathList.size()<3){
					picPathList.add(image.getPath());
				}else{
					picPathList.set(2, image.getPath());
				}
				resetImageList();
			}
		}
		
	}
	/*
	 * 添加藏品
	 * 
	 * @param userId 用户编号
	 * 
	 * @param resUrl 藏品主图集合
	 * 
	 * @param pageUrl 封面图
	 * 
	 * @param name 藏品名称
	 * 
	 * @param qualityId 材质类型编号
	 * 
	 * @param styleId 款式类型编号
	 * 
	 * @param content 描述
	 */

	private void addPicture(boolean isShow, String userId, List<String> resUrl,
			String pageUrl, String name, String qualityId, String styleId,
			String content) {
		// The files are read from the picPathList field, and its first entry is also sent as the
		// pageUrl file.
		MyRequestParams params = new MyRequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyFiles("resUrl", picPathList);
		params.addBodyParameter("pageUrl", new File(picPathList.get(0)));
		params.addBodyParameter("qualityId", qualityId);
		params.addBodyParameter("styleId", styleId);
		params.addBodyParameter("name", name);
		params.addBodyParameter("content", content);
		// Posts to the relative endpoint and parses the reply as BaseEntity; the reply is
		// delivered to this activity's getResult, and isShow is passed through.
		NetManager.doNetWork(this, "app/show/addPicture",
				BaseEntity.class, params, this, 1, isShow);
	}

	@Override
	public void getResult(final BaseEntity entity ) {
		// Status 0 opens MainActivity with a custom action string; any other status shows the
		// server message in a toast.
		int status = entity.getStatus();
		if (status == 0) {
			Intent intent=new Intent();
			intent.setClass(this, MainActivity.class);
			intent.setAction("发布完成");
			startActivity(intent);
		} else {
			showToast("---" + entity.getMsg());
		}
	}
	/**
	 * The original file name is reused, and FileManager returns the new path that replaces the
	 * original in picPathList.
	 */
	private String compress(String path){
		Log.e("path", path);
		File rf = new File(path);
		String name = rf.getName();
		return fileManager.compress(path, name);
	}
	class LongClick implements View.OnLongClickListener{
		@Override
		public boolean onLongClick(View v) {
			// Each filled slot opens BrowseLocalPic with the path at the same index;
			// resetImageList attaches this listener only where that index exists. Returning false
			// leaves the long press unconsumed, so the ordinary click on the same view may also
			// fire.
			switch (v.getId()) {
			case R.id.iv_image1:
				String local_url1=picPathList.get(0);
				Bundle b1=new Bundle();
				b1.putString("local_url", local_url1);
				InputActivity(BrowseLocalPic.class, b1);
				break;
			case R.id.iv_image2:
				String local_url2=picPathList.get(1);
				Bundle b2=new Bundle();
				b2.putString("local_url", local_url2);
				InputActivity(BrowseLocalPic.class, b2);
				break;
			case R.id.iv_image3:
				String local_url3=picPathList.get(2);
				Bundle b3=new Bundle();
				b3.putString("local_url", local_url3);
				InputActivity(BrowseLocalPic.class, b3);
				break;

			default:
				break;
			}
			return false;
		}
		
	}
}
