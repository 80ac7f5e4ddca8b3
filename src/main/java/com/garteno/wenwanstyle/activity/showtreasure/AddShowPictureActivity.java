/*
 * Lets the user pick up to a set number of photos from the device gallery in a grid, then hands
 * the picks on. initdata reads the limit and mode from the intent extras, loads the images from
 * ImageProvider, reverses their order and binds them through an adapter whose cells are wired by
 * CreateItemListener. Each tick toggles a flag stored on the Image itself, and current counts the
 * ticked images for the "(current/count)" text on the right of the title. clickRight gathers the
 * flagged images and, according to TYPE, either opens ReleaseShowPicActivity or returns them to
 * the caller.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.ToastUtil;
import com.garteno.wenwanstyle.utils.mediautils.Image;
import com.garteno.wenwanstyle.utils.mediautils.ImageProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddShowPictureActivity extends BaseActivity {
	private BaseCommonAdapter<Image> adapter;
	/**
	 * Upper limit on ticked photos. It stays 3 unless the starting intent's "count" extra gives
	 * another value.
	 */
	private int count = 3;// 照片张数
	/**
	 * Kept in step with the flags on the Image items by onClick, and shown in the right-hand title
	 * text.
	 */
	private int current = 0;// 计算已经选择的图片
	public static int RESULT = 999;
	public static int REQUEST = 999;
	/**
	 * Read from the "type" extra. Any value other than 0 sends the picks back with result code
	 * 5012 instead of opening the posting screen.
	 */
	public int TYPE = 0;//0直接跳转发帖界面 1仅仅数据返回

	@ViewInject(R.id.common_pull_gridView)
	private PullToRefreshGridView common_pull_gridView;
	private List<Image> mlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_add_show_picture);

		setTitleName("相册");
		setImageLeft(R.drawable.icon_cha);

		initdata();

	}

	private void initdata() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Missing keys fall back to 3 and 0, so an intent without these extras behaves like
			// the field defaults.
			count = bundle.getInt("count",3);
			TYPE= bundle.getInt("type",0);
		}
		// Pull-to-refresh is switched off, so the grid only displays the gallery list.
		common_pull_gridView.setMode(PullToRefreshBase.Mode.DISABLED);
		ImageProvider mImageProvider = new ImageProvider(this);
		mlist = mImageProvider.getList();
		// Reverses the list in place, so the grid shows ImageProvider's items in the opposite
		// order.
		Collections.reverse(mlist);
		adapter = getAdapter();
		common_pull_gridView.setAdapter(adapter);

		// Starts as "(0/3)完成" with the default limit, since nothing is ticked yet.
		setRightName("("+current+"/"+count+")"+"完成");
	}

	/**
	 * A fresh CreateItemListener is built on every bind, so each reused cell view refers to the
	 * Image now at its position.
	 */
	public BaseCommonAdapter<Image> getAdapter() {
		BaseCommonAdapter<Image> adapter = new BaseCommonAdapter<Image>(this,
				mlist, R.layout.item_image) {
			@Override
			public void convert(ViewHolder helper, Image item, int position) {
				super.convert(helper, item, position);
				new CreateItemListener(helper, item).invoke();
			}
		};

		return adapter;
	}

	/**
	 * 为每个图片项设置显示和点击事件
	 */
	class CreateItemListener implements View.OnClickListener {
		private ViewHolder helper;
		private Image item;

		public CreateItemListener(ViewHolder helper, Image item) {
			this.helper = helper;
			this.item = item;
		}

		/**
		 * Sizes, loads and wires one cell. It runs on each bind because row views are reused
		 * across positions.
		 */
		public void invoke() {
			ImageView image = helper.getView(R.id.iv_back_image);
			RelativeLayout rl_content = helper.getView(R.id.rl_content);
			// Splits the screen width, less dp2px(24), into three square cells. For example, a
			// 1080-pixel screen with dp2px(24) = 72 gives (1080 - 72) / 3 = 336 pixels per side.
			int with = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(24)) / 3;
			image.getLayoutParams().height = with;
			rl_content.getLayoutParams().height = with;

			// Loads the local file through a file URI, decoded at 80x80 to keep grid thumbnails
			// small.
			ImageLoader.getInstance().displayImage("file:///" + item.getPath(),
					new ImageViewAware(image), ImageLoaderOptionUtil.getDefault50(),
					new ImageSize(80, 80), null, null);

			ImageView iv_gou = helper.getView(R.id.iv_gou);
			// The tick icon mirrors the flag on the Image, which keeps its state across rebinding.
			boolean sign = item.issign();
			if (sign)
				iv_gou.setImageResource(R.drawable.ic_gou_true);
			else
				iv_gou.setImageResource(R.drawable.ic_gou_false);

			iv_gou.setOnClickListener(this);
			rl_content.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_content:
				// 查看大图
				Bundle bundle = new Bundle();
				bundle.putString("local_url", item.getPath());
				// Passes the path under "local_url". Since no "is_local" extra is set,
				// BrowseLocalPic takes its local-file branch.
				InputActivity(BrowseLocalPic.class,bundle);
				break;
			case R.id.iv_gou:
				boolean sign = item.issign();
				// Below the limit a tick toggles either way; at the limit only unticking is
				// allowed. For example, with count 3 and three ticked, tapping a fourth image's
				// tick changes nothing.
				if (current < count) {
					if (sign) {
						item.setIssign(false);
						current--;
					} else {
						item.setIssign(true);
						current++;
					}
				} else {
					if (sign) {
						item.setIssign(false);
						current--;
					}
				}

				setRightName("("+current+"/"+count+")"+"完成");
				// Rebinds all cells so the changed icon appears.
				adapter.notifyDataSetChanged();
				break;

			}
		}
	}

	@Override
	public void clickRight() {
		super.clickRight();
		
		// With an empty or absent gallery list the button does nothing, not even the toast.
		if(mlist!=null&&mlist.size()>0){
			List<Image>newList = new ArrayList<Image>();
			for(Image image:mlist){
				if(image.issign()){
					newList.add(image);
				}
			}
			
			if(newList!=null&&newList.size()>0){
				if(TYPE == 0){
					Bundle bundle = new Bundle();
					// The selection travels as Serializable under "data". ArrayList implements
					// Serializable, which makes the cast hold.
					bundle.putSerializable("data", (Serializable)newList);
					InputActivity(ReleaseShowPicActivity.class, bundle);
					// Finishing here removes the picker, so going back from the posting screen
					// does not return to it.
					finish();
				}else{
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", (Serializable)newList);
					intent.putExtras(bundle);
					// The caller reads the picks from "data" in its result handling, under result
					// code 5012.
					setResult(5012, intent);
					finish();
				}
			}else {
				ToastUtil.showShort(this,"请选择照片！");
			}
		}

	}
}
