/*
 * Local photo picker. ImageProvider supplies the device images, shown in a grid in reversed order.
 * Each cell has a check toggle, capped at count selections taken from the "count" extra. Tapping a
 * cell body opens BrowseLocalPic for that file. The right button returns the checked Image list
 * under "data" with result code RESULT.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.showtreasure.BrowseLocalPic;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册
 */
public class ImageActivity extends BaseActivity {
	/**
	 * RESULT and REQUEST share 999; a caller starts this screen with REQUEST and matches RESULT.
	 */
	public static int RESULT = 999;
	public static int REQUEST = 999;
	public static String NAME = "count";
	/**
	 * Stays 1 when there are no extras; extras without "count" give 0, so no image can be checked.
	 */
	private int count = 1;//可选择照片数量
	/**
	 * Number of images currently checked; onClick keeps it in step with the issign flags.
	 */
	private int current = 0;

	@ViewInject(R.id.common_pull_gridView)
	private PullToRefreshGridView common_pull_gridView;

	private List<Image> mlist;

	private BaseCommonAdapter<Image> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			count = bundle.getInt(ImageActivity.NAME);
		}
		setTitleName("相册");
		contentView(R.layout.common_pull_gridview1);
		initdata();
	}

	private void initdata() {
		common_pull_gridView.setMode(PullToRefreshBase.Mode.DISABLED);

		ImageProvider mImageProvider = new ImageProvider(this);
		mlist = mImageProvider.getList();
		// Reverses the provider's list in place, and the adapter shows that same list.
		Collections.reverse(mlist);
		adapter = getAdapter();
		common_pull_gridView.setAdapter(adapter);
		// The label starts as current/count, e.g. "(0/1)完成".
		setRightName("("+current+"/"+count+")完成");
	}

	public BaseCommonAdapter<Image> getAdapter() {
		BaseCommonAdapter<Image> adapter = new BaseCommonAdapter<Image>(ImageActivity.this, mlist, R.layout.item_image) {
			@Override
			public void convert(ViewHolder helper, final Image item, int position) {
				super.convert(helper, item, position);
				
				// A new listener is made on each bind, so clicks act on the item bound to that
				// cell.
				new CreateItemListener(helper, item).invoke();
			}
		};
		return adapter;
	}
	
	/**完成
	 * 
	 * */
	@OnClick(R.id.right)
	public void setFinish(View view){
		// With an empty image list the button does nothing, not even a toast.
		if (mlist != null && mlist.size() > 0) {
			setResult();
		}
	}

	private void setResult() {
		List<Image> newlist = new ArrayList<>();
		for (Image image : mlist) {
			if (image.issign()) {
				newlist.add(image);
			}
		}
		// newlist is never null here; an empty list means nothing was checked, so a toast is
		// shown.
		if (newlist != null && newlist.size() > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", (Serializable) newlist);
			intent.putExtras(bundle);
			setResult(ImageActivity.RESULT, intent);
			finish();
		} else {
			ToastUtil.showShort(this, "请选择照片！");
		}

	}

	class CreateItemListener implements View.OnClickListener{
		private ViewHolder helper;
		private Image item;
		public CreateItemListener(ViewHolder helper, Image item) {
			this.helper=helper;
			this.item=item;
		}
		public void invoke(){
			ImageView image = helper.getView(R.id.iv_back_image);
			RelativeLayout rl_content=helper.getView(R.id.rl_content);
			// Three square cells share the width left after 24dp, e.g. 1080 px at density 3 gives
			// (1080-72)/3 = 336 px.
			int with=(ScreenUtils.getScreenWidth()- ScreenUtils.dp2px(24))/3;
			image.getLayoutParams().height=with;
			rl_content.getLayoutParams().height=with;

			ImageLoader.getInstance().displayImage("file:///" + item.getPath(),
					new ImageViewAware(image), ImageLoaderOptionUtil.getDefault50(), new ImageSize(80, 80), null, null);

			ImageView iv_gou = helper.getView(R.id.iv_gou);
			//当前图片是否已被选择
			boolean sign = item.issign();
			if (sign) {
				iv_gou.setImageResource(R.drawable.ic_gou_true);
			} else {
				iv_gou.setImageResource(R.drawable.ic_gou_false);
			}
			//ImageView设置监听
			iv_gou.setOnClickListener(this);
			//整个item都可以点击
			rl_content.setOnClickListener(this);

		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_content:
					//浏览原图
					Bundle bundle = new Bundle();
					bundle.putString("local_url", item.getPath());
					InputActivity(BrowseLocalPic.class, bundle);
					break;
				case R.id.iv_gou:
					//设置按钮
					//当前图片是否已被选择
					boolean sign = item.issign();
					// Below the limit a tap toggles the check. At the limit only unchecking works:
					// with count 3 and current 3, tapping a checked image makes current 2, while
					// tapping an unchecked one changes nothing.
					if (current < count) {
						if (sign) {
							//当前图片已被选择 点击去除设置
							item.setIssign(false);
							current = current - 1;
						} else {
							//当前图片未被选择 点击选择
							item.setIssign(true);
							current = current + 1;
						}
					} else {
						//超过选图最大值限制 去除以选
						if (sign) {
							item.setIssign(false);
							current = current - 1;
						}
					}
					setRightName("(" + current + "/" + count + ")完成");
					//刷新
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}
}
