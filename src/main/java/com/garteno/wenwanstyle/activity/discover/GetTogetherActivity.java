/*
 * Shows a paged list of the user's friends with their distances. Pulling down reloads the first
 * page, and pulling up loads the next. The request tag carries the mode: 1 means refresh and 2
 * means append, and requestSuccess reads it back from entity.getTag(). currentPage is kept between
 * calls so that each pull-up asks for the page after the last one loaded. Tapping a row opens
 * PersonalDetailActivity for that friend.
 */
package com.garteno.wenwanstyle.activity.discover;

import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.discover.right.GoodFriendEntity;
import com.garteno.wenwanstyle.entity.discover.right.GoodFriendInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚玩友：附近玩友列表
 */
public class GetTogetherActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
	@ViewInject(R.id.common_pull_listView)
	private PullToRefreshListView pull_lv;
	private int currentPage = 1;
	List<GoodFriendInfo> friendList;
	private BaseCommonAdapter<GoodFriendInfo> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleName("聚玩友");
		contentView(R.layout.ac_get_together);
		// The adapter is built before initview creates friendList, so it starts with a null list
		// and receives data only through UpDate.
		getAdapter();
		initview();
	}

	private void initview() {
		friendList = new ArrayList<>();
		doWork(1, true);
	}

	private void getAdapter() {
		// BOTH enables pull-down and pull-up, and both gestures call back into this activity.
		pull_lv.setMode(PullToRefreshBase.Mode.BOTH);
		pull_lv.setOnRefreshListener(this);
		adapter = new BaseCommonAdapter<GoodFriendInfo>(getApplicationContext(), friendList, R.layout.ac_lv_together) {
			@Override
			public void convert(ViewHolder helper, final GoodFriendInfo item, final int position) {
				super.convert(helper, item, position);
				helper.setHttpImage(R.id.head_img, item.getHeadPicUrl(), ImageLoaderOptionUtil.getDefaultHead());
				helper.setData(R.id.tg_name, item.getNickname());
				helper.setData(R.id.tg_distance, item.getDistance() + "m");
				helper.getView(R.id.tg_distance).setVisibility(View.VISIBLE);
				helper.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bd = new Bundle();
						// The user id is passed as a string under watchUserId.
						bd.putString("watchUserId", item.getUserid() + "");
						InputActivity(PersonalDetailActivity.class, bd);
					}
				});
			}
		};
		pull_lv.getRefreshableView().setDividerHeight(6);
		pull_lv.setAdapter(adapter);
	}

	/**
	 * Tag 1 resets to page 1. Tag 2 uses currentPage as advanced by the last success; for example,
	 * after page 1 loads, a pull-up requests page 2.
	 */
	private void doWork(int tag, boolean isShow) {
		if (tag == 1) {
			currentPage = 1;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
		params.addBodyParameter("pageIndex", currentPage + "");
		params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
		NetManager.doNetWork(this, "app/friend/getFriendsListHasDistance", GoodFriendEntity.class, params, this, tag, isShow);
	}

	@Override
	public void requestSuccess(BaseEntity entity) {
		pull_lv.onRefreshComplete();
		super.requestSuccess(entity);
		List<GoodFriendInfo> list = ((GoodFriendEntity) entity).getData().getDataList();
		switch (entity.getTag()) {
			case 1:
				// A refresh discards the old items, while tag 2 keeps them and appends.
				friendList = new ArrayList<>();
				break;
		}
		// A null page adds nothing, but the page counter below still advances.
		if (list != null) {
			friendList.addAll(list);
		}
		adapter.UpDate(friendList);
		// The next page comes from the page number the server reports plus one, not from a local
		// count. A reply for page 3 sets currentPage to 4.
		currentPage = ((GoodFriendEntity) entity).getData().getCurrentPage();
		currentPage++;
	}


	@Override
	public void requestFailed(BaseEntity entity) {
		pull_lv.onRefreshComplete();
		super.requestFailed(entity);
		showToast(entity.getMsg());
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		doWork(1, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		doWork(2, false);

	}
}
