/*
 * Shows one store's album: a header with the store logo, description and picture count, above a
 * list of the store's album pictures. The starting intent must carry a ShopManagerInfo under
 * "info", and each onResume requests the store header data and the picture list again, using that
 * store's id. getResult handles both replies and tells them apart by entity class, since both
 * requests use tag 1. The header's add button goes through ImageActivity and then
 * ShowImageActivity to upload a picture, and its edit button opens EditActivity. Each row's edit
 * button opens a dialog whose item choice either opens ShowImageActivity to edit that picture or
 * deletes it; a successful delete (tag 3) reloads the list.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.mine.ShopDetailEntity;
import com.garteno.wenwanstyle.entity.mine.ShopDetailInfo;
import com.garteno.wenwanstyle.entity.mine.ShopHeandEntity;
import com.garteno.wenwanstyle.entity.mine.ShopHeandInfo;
import com.garteno.wenwanstyle.entity.mine.ShopManagerInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.mediautils.Image;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.EditDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ShopDetailActivity extends BaseActivity implements
		OnItemClickListener {
	@ViewInject(R.id.common_pull_listView)
	private PullToRefreshListView common_pull_listView;
	/**
	 * Created while mlist is still unassigned; rows arrive later through UpDate in getResult.
	 */
	private BaseCommonAdapter<ShopDetailInfo> adapter;
	private View headerView;
	/**
	 * Item dialog shared by all rows; each row puts its own item into the dialog's arguments
	 * before showing it, and OnItemClick reads it back.
	 */
	private I_BaseDialog mI_baseDialog;
	private ShopManagerInfo info;
	private List<ShopDetailInfo> mlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleName("店铺详情");
		contentView(R.layout.common_pull_listview);
		initdata();
	}

	private void initdata() {
		initHeadFoot(common_pull_listView);
		ListView listView = common_pull_listView.getRefreshableView();
		headerView = addHeaderView();
		listView.addHeaderView(headerView);
		adapter = getAdapter();
		common_pull_listView.setAdapter(adapter);
		// Pull-to-refresh is turned off; the data is reloaded in onResume instead, so returning
		// from the add, edit or image screens shows fresh content.
		common_pull_listView.setMode(PullToRefreshBase.Mode.DISABLED);

		mI_baseDialog = new CreateDialog(this);
		mI_baseDialog.setDialog(new EditDialog(this));
		mI_baseDialog.setOnItemClickListener(this);
		// onResume runs after onCreate and dereferences this field, so it must be set here.
		info = (ShopManagerInfo) getIntent().getExtras().getSerializable("info");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests go out with tag 1, so getResult's tag-3 branch never fires for them.
		doWork(true, 0, info.getStoreId());
		doWorkList(true, 0, info.getStoreId());
	}

	/**
	 * 设置listView的头部
	 */
	public View addHeaderView() {
		View view = LayoutInflater.from(this).inflate(R.layout.head_shopdetail,
				null);
		view.setOnClickListener(this);
		new CreateHeaderListener(view).invoke();
		return view;
	}

	class CreateHeaderListener implements View.OnClickListener {
		private View view;

		public CreateHeaderListener(View view) {
			this.view = view;
		}

		public void invoke() {
			ImageView imageview = (ImageView) view
					.findViewById(R.id.iv_iamge_add);
			imageview.setOnClickListener(this);
			ImageView iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
			iv_edit.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_iamge_add:
				// 添加相册
				Bundle bundles = new Bundle();
				// The result request code must match the check in onActivityResult, or the chosen
				// image is never forwarded to ShowImageActivity.
				bundles.putInt(ImageActivity.NAME, 1);
				InputActivityForResult(ImageActivity.class, bundles,
						ImageActivity.REQUEST);

				break;
			case R.id.iv_edit:
				// 编辑部分
				Bundle bundle = new Bundle();
				// Passes the activity's store info, not any row item, to the edit screen.
				bundle.putSerializable("info", info);
				InputActivity(EditActivity.class, bundle);

				break;

			default:
				break;
			}

		}
	}

	/** 加载 */
	public void doWork(boolean isShow, int tag, String storeId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeId", storeId);
		NetManager.doNetWork(this, "app/store/selectStoreDetail.do",
				ShopHeandEntity.class, params, this, 1, isShow);

	}

	// 相册详情
	public void doWorkList(boolean isShow, int tag, String storeId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeId", storeId);
		NetManager.doNetWork(this, "app/store/selectStoreImgList.do",
				ShopDetailEntity.class, params, this, 1, isShow);
	}

	/**
	 * Unlike the two loaders, this passes its tag through; OnItemClick uses 3 so getResult can
	 * recognise the delete reply.
	 */
	public void doWorkdel(boolean isShow, int tag, String storeImgId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeImgId", storeImgId);
		NetManager.doNetWork(this, "app/store/deleteStoreImg.do",
				BaseEntity.class, params, this, tag, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);

		if (entity.getStatus() == 0) {
			if (entity instanceof ShopHeandEntity) {
				// This local shadows the activity's info field only inside this block; the tag-3
				// branch below uses the field.
				ShopHeandInfo info = ((ShopHeandEntity) entity).getData();
				CircleImageView circleImageView = (CircleImageView) headerView
						.findViewById(R.id.cc_headview);
				TextView textView = (TextView) headerView
						.findViewById(R.id.tv_content_main);
				textView.setText(info.getStoreDescription());
				ImageLoaderOptionUtil.displayImage(info.getStoreLogo(),
						circleImageView);
			}
			if (entity instanceof ShopDetailEntity) {
				mlist = ((ShopDetailEntity) entity).getData();
				adapter.UpDate(mlist);
				TextView textview = (TextView) headerView
						.findViewById(R.id.tv_list_number);
				// For example, a list of 5 pictures shows "相册（5）".
				textview.setText("相册（" + mlist.size() + "）");
			}
			// Only the delete reply carries tag 3: reloading the list refreshes both the rows and
			// the header count.
			if (entity.getTag() == 3) {
				doWorkList(true, 0, info.getStoreId());
				showToast(entity.getMsg());
			}
		} else {
			showToast(entity.getMsg());
		}
	}

	public BaseCommonAdapter<ShopDetailInfo> getAdapter() {
		BaseCommonAdapter<ShopDetailInfo> adapter = new BaseCommonAdapter<ShopDetailInfo>(
				this, mlist, R.layout.item_shopdetail) {
			@Override
			public void convert(ViewHolder helper, final ShopDetailInfo item,
					int position) {
				super.convert(helper, item, position);
				// Binds each recycled row to its current item, replacing the previous item's click
				// listener.
				new CreateItemListener(helper, item).inovke();
			}
		};
		return adapter;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ImageActivity.REQUEST
				&& resultCode == ImageActivity.RESULT) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// Only the first picked image is used.
					Image iamge = ((List<Image>) bundle.getSerializable("data"))
							.get(0);
					// Reuses the returned intent, retargeted, so its extras travel along; with no
					// "info" extra, ShowImageActivity runs in add mode and uploads the file at
					// "path".
					data.setClass(this, ShowImageActivity.class);
					data.putExtra("path", iamge.getPath());
					data.putExtra("id", info.getStoreId());
					startActivity(data);
				}
			}
		}
	}

	@Override
	public void OnItemClick(int position, View v, Bundle bundle) {
		ShopDetailInfo infos = (ShopDetailInfo) bundle.getSerializable("info");
		// Position 1 opens ShowImageActivity in edit mode (empty path plus the item under "info");
		// position 2 deletes the item with tag 3; other positions do nothing.
		switch (position) {
		case 2:
			doWorkdel(true, 3, infos.getStoreImgId());
			break;
		case 1:
			Intent data = new Intent();
			data.setClass(this, ShowImageActivity.class);
			data.putExtra("path", "");
			data.putExtra("id", info.getStoreId());
			Bundle bundles = new Bundle();
			bundles.putSerializable("info", infos);
			data.putExtras(bundles);
			startActivity(data);
			break;

		default:
			break;
		}
	}

	class CreateItemListener implements View.OnClickListener {
		private ViewHolder helper;
		private ShopDetailInfo item;

		public CreateItemListener(ViewHolder helper, ShopDetailInfo item) {
			this.helper = helper;
			this.item = item;
		}

		/** 初始化空间的方法 */
		public CreateItemListener inovke() {
			helper.getView(R.id.iv_edit).setOnClickListener(this);
			ImageView imageView = (ImageView) helper.getView(R.id.iv_image);
			TextView textView = (TextView) helper.getView(R.id.tv_conetn);
			textView.setText(item.getContent());
			// Height is width-proportional at 38:64 on the screen width less 12dp. Example: a
			// 1080px screen with dp2px(12) returning 36 gives (1080 - 36) * 38 / 64 = 619 after
			// integer division. Multiplying before dividing keeps precision.
			imageView.getLayoutParams().height = (ScreenUtils.getScreenWidth() - ScreenUtils
					.dp2px(12)) * 38 / 64;
			ImageLoaderOptionUtil.displayImage(item.getStroeImgSrc(),
					imageView);
			return this;
		}

		@Override
		public void onClick(View v) {
			// The item goes into the dialog arguments under "info", the key OnItemClick reads.
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", item);
			mI_baseDialog.setArguments(bundle);
			mI_baseDialog.showDialog();
		}
	}

}
