/*
 * Shows a two-level goods category screen: a left column of top-level category names beside a grid
 * of the selected category's subcategories. onCreate runs initView, which sizes the grid cells and
 * sends the category request with tag 1, then initData, which binds the grid adapter to the
 * still-empty list. When requestSuccess gets the tag-1 reply, it shows the first category's
 * subcategories and builds the left column. Clicking a name moves the highlight through changeText
 * and swaps the grid data. Tapping a grid cell opens OffGoodsListActivity for that subcategory.
 */
package com.garteno.wenwanstyle.activity.official;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.classify.ClassifyEntity;
import com.garteno.wenwanstyle.entity.classify.ClassifyList;
import com.garteno.wenwanstyle.entity.classify.GoodsClassifyListEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**商品分类二级界面
 */
public class ClassifyofGoodsActivity extends BaseActivity {

	/**
	 * initLeftType fills this container with one inflated text row per top-level category.
	 */
	@ViewInject(R.id.ll_text_type)
	private LinearLayout ll_text_type;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.tv_edit)
	private TextView tv_edit;
	@ViewInject(R.id.gv_type)
	private GridView gv_type;

	/**
	 * requestSuccess and the left-column click handlers call UpDate on this, so it must exist
	 * before any reply is handled.
	 */
	BaseCommonAdapter<GoodsClassifyListEntity> adapter;
	/**
	 * Top-level categories from the last tag-1 reply; each one carries its own subcategory list.
	 */
	List<ClassifyList> typeList;
	/**
	 * Subcategories now in the grid; replaced, not appended to, when a category is chosen.
	 */
	List<GoodsClassifyListEntity> list;

	UserInfo userInfo;
	LayoutInflater inflater;
	/**
	 * Side of each grid image in pixels, a quarter of the screen width: for example 270 on a
	 * 1080-pixel-wide screen.
	 */
	int picWidth = 0;
	/**
	 * Label now highlighted; changeText resets it before marking the new one.
	 */
	private TextView currentText;
	private int currentPos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.fg_classify);
		tv_edit.setVisibility(View.GONE);
		back.setVisibility(View.VISIBLE);
		hideTopBar();
		// initView must come first because it creates list, which initData hands to the adapter.
		initView();
		initData();
	}

	public void initView() {
		picWidth = ScreenUtils.getScreenWidth() / 4;

		inflater = LayoutInflater.from(this);
		userInfo = App.getInstance().getInfo();

		typeList = new ArrayList<ClassifyList>();
		list = new ArrayList<GoodsClassifyListEntity>();

		getClassifyList();

	}

	/**
	 * 获取分类
	 */
	private void getClassifyList() {
		Class<ClassifyEntity> c = ClassifyEntity.class;
		RequestParams params = new RequestParams();
		// Tag 1 is the value requestSuccess checks to recognise this reply.
		NetManager.doNetWork(this, "app/goods/getGoodsClassify", c, params,
				this, 1, true);

	}

	/**
	 * 初始化左边分类名
	 */
	private void initLeftType() {

		// Rows are built in server order, so row i maps to typeList index i, which the click
		// handler captures as finalI.
		for (int i = 0; i < typeList.size(); i++) {
			final int finalI = i;
			final ClassifyList classifyList = typeList.get(i);

			final TextView ty;
			View view = inflater.inflate(R.layout.item_type_text, null, false);
			ty = (TextView) view.findViewById(R.id.item_type_name);

			// The first row starts highlighted to match requestSuccess, which first shows
			// typeList.get(0)'s subcategories; this also seeds currentText so changeText has a
			// label to reset.
			if (i == 0) {

				ty.setTextColor(getResources().getColor(R.color.color_3eb5ef));
				ty.setBackgroundResource(R.drawable.left_green_back);
				currentText = ty;
			}

			ty.setText(classifyList.getClassifyName());

			ty.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeText(ty, finalI);
					// Takes the clicked category's subcategory list and replaces the grid's data
					// with it.
					list = typeList.get(finalI).getGoodsClassifyList();
					adapter.UpDate(list);
				}
			});

			ll_text_type.addView(view);
		}

	}

	/**
	 * Moves the highlight: the old label gets the plain text color and common background, the
	 * given one gets the highlight color and left_green_back, and currentText and currentPos are
	 * updated.
	 */
	public void changeText(TextView txtView, int pos) {

		// currentText is set only in initLeftType, and the only callers are that method's label
		// click handlers, so a label always exists here.
		currentText.setTextColor(getResources().getColor(R.color.color_666));
		currentText.setBackgroundColor(getResources().getColor(
				R.color.color_common_back));

		txtView.setTextColor(getResources().getColor(R.color.color_3eb5ef));
		txtView.setBackgroundResource(R.drawable.left_green_back);

		currentText = txtView;
		currentPos = pos;

	}

	/**
	 * 设置GridView要显示的数据
	 */
	public void initData() {
		adapter = new BaseCommonAdapter<GoodsClassifyListEntity>(this, list,
				R.layout.item_type_list) {

			@Override
			public void convert(ViewHolder helper,
					final GoodsClassifyListEntity item, int position) {
				super.convert(helper, item, position);
				ImageView imageView = (ImageView) helper
						.getView(R.id.iv_type_item_pic);
				getImageLoader().displayImage(item.getClassifyImg(), imageView);
				RelativeLayout rl_image_parent = (RelativeLayout) helper.getView(R.id.rl_image_parent);
				getImageLoader().displayImage(item.getClassifyImg()
						,imageView, ImageLoaderOptionUtil.getDefault300());
				// Forces each cell's image container to a picWidth-by-picWidth square.
				rl_image_parent.getLayoutParams().width = picWidth;
				rl_image_parent.getLayoutParams().height = picWidth;
				helper.setData(R.id.tv_type_item_name, item.getClassifyName());

				helper.getConvertView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Passes the subcategory's name and id, plus isDetial set to true,
								// under these keys.
								Bundle bundle = new Bundle();
								bundle.putString(
										"type_name",
										item.getClassifyName());
								bundle.putString(
										"type_id",
										item.getGoodsClassifyId());
								bundle.putBoolean("isDetial", true);
								InputActivity(OffGoodsListActivity.class,
										bundle);
							}
						});

			}

		};

		gv_type.setAdapter(adapter);
	}

	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		if (entity.getTag() == 1) {
			// A null or empty data list leaves the grid empty and the left column unbuilt.
			if (((ClassifyEntity) entity).getData() != null
					&& !((ClassifyEntity) entity).getData().isEmpty()) {
				typeList = ((ClassifyEntity) entity).getData();

				// Shows the first category's subcategories before the left column is built, whose
				// first row is highlighted to match.
				list = typeList.get(0).getGoodsClassifyList();
				adapter.UpDate(list);

				initLeftType();
			}

		}
		if (entity.getTag() == 2) {

		}
		if (entity.getTag() == 3) {
		}
	}

	@OnClick(R.id.back)
	private void back(View view) {
		clickLeft();
	}

	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		// A failed request of any tag shows the message carried in the response.
		showToast(entity.getMsg());
	}

}
