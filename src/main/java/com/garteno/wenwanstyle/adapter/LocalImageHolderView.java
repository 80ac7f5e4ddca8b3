/*
 * Fills banner pages with images and turns a tap on a banner into opening the page it is bound to.
 * createView makes a center-cropped ImageView, and UpdateUI loads the entry's file path into it.
 * ImageClick reads the entry's bind type and bind source, then starts a detail screen with the
 * source as an extra. Type 2 is the exception: it first requests the subject from the server, and
 * the reply arrives in getResult, which picks the detail screen by the subject's activity type.
 */
package com.garteno.wenwanstyle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.garteno.wenwanstyle.activity.discover.TogetherDetailActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.greatproduct.SessionDetailActivity;
import com.garteno.wenwanstyle.activity.greatproduct.StoreDetailActivity;
import com.garteno.wenwanstyle.activity.huodong.MovableActivity;
import com.garteno.wenwanstyle.activity.msgcenter.SystemMessageWebActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.entity.MainBannerEntity;
import com.garteno.wenwanstyle.entity.home.SubjectEntity;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.http.BaseCallResult;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LocalImageHolderView implements Holder<MainBannerEntity.DataEntity> ,BaseCallResult{

	/**
	 * Holds the view from the latest createView call; UpdateUI draws into this field, so each
	 * holder instance serves the one view it created.
	 */
	private ImageView imageView;

	private Context context;

	private List<MainBannerEntity.DataEntity> list;

	public LocalImageHolderView(List<MainBannerEntity.DataEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, MainBannerEntity.DataEntity data) {
		ImageLoader.getInstance().displayImage(data.getFilepath(), imageView,
				ImageLoaderOptionUtil.getDefault640());

	}

	/**
	 * 点击广告图进入专场
	 * 
	 * @param subject
	 */
	private void doSubjectWork(String subject) {

		// Sends the subject id as a body parameter; this object is passed as the callback, so the
		// reply is handled in getResult.
		RequestParams params = new RequestParams();
		params.addBodyParameter("subjectId", subject);

		NetManager.doNetWork(context, "app/activity/getSubjectById",
				SubjectEntity.class, params, this, 1, true);
	}

	@Override
	public void getResult(BaseEntity entity) {
		// Treats the reply as a SubjectEntity; the whole subject data goes to the next screen as a
		// serializable extra under the key item.
		Intent intent = new Intent();
		SubjectEntity subjectEntity = (SubjectEntity) entity;
		SubjectListInfo data = subjectEntity.getData();

		String activityType = data.getActivityType();
		Bundle bd = new Bundle();
		bd.putSerializable("item", data);
		intent.putExtras(bd);
		// Activity type 1 opens the session detail screen; any other value opens the store detail
		// screen.
		if (activityType.equals("1")) {
			intent.setClass(context, SessionDetailActivity.class);
			context.startActivity(intent);
		} else {
			intent.setClass(context, StoreDetailActivity.class);
			context.startActivity(intent);
		}
	}


	/**
	 * 点击广告图跳转到对应页面
	 */
	class ImageClick implements View.OnClickListener{

		MainBannerEntity.DataEntity dataEntity;

		public ImageClick(MainBannerEntity.DataEntity dataEntity) {
			this.dataEntity = dataEntity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			String bindType = dataEntity.getBindType();
			String bindSource = dataEntity.getBindSource();
			String title = dataEntity.getTitle();
			String type = dataEntity.getType();
			// Types 1, 3, 4 and 5 pass the bind source as an id under a screen-specific key, with
			// 3 and 5 also setting isDetail. Type 6 passes it as a URL along with the banner
			// title, type 2 goes through the subject request, and any other type does nothing.
			switch (bindType) {
				case "1":  //单品
					bundle.putString("goodsId", bindSource);
					intent.setClass(context, UnOfficialdetailsActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case "2":  //专场
					doSubjectWork(bindSource);
					break;
				case "3":  //活动
					bundle.putString("activityId", bindSource);
					bundle.putBoolean("isDetail", true);
					intent.setClass(context, MovableActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case "4":  //晒宝贝
					bundle.putString("show_id", bindSource);
					intent.setClass(context, ShowDetailActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case "5":  //不是官方
					bundle.putString("fastReportId", bindSource);
					bundle.putBoolean("isDetail", true);
					intent.setClass(context, TogetherDetailActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case "6"://系统信息
					bundle.putString("loadUrl", bindSource);
					bundle.putString("title_name", title);
					intent.setClass(context, SystemMessageWebActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				default:
					break;
			}

		}
	}
}
