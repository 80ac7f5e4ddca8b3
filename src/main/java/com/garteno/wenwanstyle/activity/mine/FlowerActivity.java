/*
 * Shows a header with the user's remaining, received and given flower counts and two tabs, above a
 * pull-to-refresh list of received or given flower records. Three doWork overloads, told apart
 * only by argument order, send requests through NetManager. Every response returns to getResult,
 * which dispatches on entity type to setNumber, setList or a BuyFlowerDialog. posation picks the
 * list endpoint, and list both holds the rows shown and sets the next page number.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.FlowerEntity;
import com.garteno.wenwanstyle.entity.mine.Flower;
import com.garteno.wenwanstyle.entity.mine.FlowerInfo;
import com.garteno.wenwanstyle.entity.mine.FlowerNumEntity;
import com.garteno.wenwanstyle.entity.mine.FlowerNumInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.BuyFlowerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FlowerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.common_pull_listView)
	private PullToRefreshListView common_pull_listView;
	private BaseCommonAdapter<Flower> adapter;
	/**
	 * This is the next page to request. doWork sends the current value and then increments it, so
	 * after page 1 is sent it holds 2. A pull-up first takes it from the rows loaded, so a failed
	 * page is asked for again.
	 */
	private int pageIndex = 1;
	/**
	 * Index into urls: 0 loads received flowers and 1 loads given ones. The header tabs set it
	 * before each reload, so later page requests use the same endpoint.
	 */
	private int posation = 0;
	/**
	 * Stays null until the first list response arrives. setList then replaces or extends it and
	 * hands it to the adapter.
	 */
	private List<Flower> list = null;
	private View heandview;

	// 0: 收到的花朵, 1: 送出的花朵
	private String[] urls = new String[] { "app/flower/selectReceiveFlowerNum.do", "app/flower/selectGiveFlowerNum.do" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.common_pull_listview);
		setIbRightImg(R.drawable.official_maill_title_icon);
		setTitleName("花朵");
		initdate();
	}

	private void initdate() {
		initHeadFoot(common_pull_listView);
		ListView mlistview = common_pull_listView.getRefreshableView();
		heandview = getHeadView();
		mlistview.addHeaderView(heandview);
		adapter = getAdapter();
		common_pull_listView.setOnRefreshListener(this);
		common_pull_listView.setAdapter(adapter);
		// Two requests run at start: the header counts, shown with a progress indicator, and page
		// 1 of the received list, which posation still selects as 0.
		doWork(true, 0, App.getInstance().getInfo().getUserid());
		doWork(false, 1);
	}

	@Override
	public void ibClickRight() {
		super.ibClickRight();
		// Asks for the user's flower total and price with tag 2. getResult opens a BuyFlowerDialog
		// with the response.
		doWork(true, App.getInstance().getInfo().getUserid(), 2);
	}

	// 获取花朵信息
	private void doWork(boolean isShow, String userid, int tag) {
		// Chosen by its (boolean, String, int) argument order. The response is parsed as the
		// home-package FlowerEntity, which getResult recognizes by type.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		NetManager.doNetWork(this, "app/flower/getFlowerTotalAndPrice", FlowerEntity.class, params, this, tag, isShow);
	}

	// 获取花朵总收送信息
	public void doWork(boolean isShow, int tag, String userid) {
		// Chosen by its (boolean, int, String) argument order. The request goes out with tag 1
		// whatever tag is passed. getResult tells the response apart by its FlowerNumEntity type,
		// not by tag.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userid);
		NetManager.doNetWork(this, "app/flower/selectFlowerTotalNum.do", FlowerNumEntity.class, params, this, 1, isShow);

	}

	/**
	 * Tag 1 restarts at page 1 and makes setList replace the rows. Any other tag derives the page
	 * from the rows loaded at ten per page, so 23 rows give 23 / 10 + 1 = 3, and setList appends
	 * the new page.
	 */
	public void doWork(boolean isShow, int tag) {
		if (tag == 1)
			pageIndex = tag;
		else if (list != null)
			pageIndex = list.size() / 10 + 1;
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
		params.addBodyParameter("pageIndex", pageIndex++ + "");
		params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
		NetManager.doNetWork(this, urls[posation], com.garteno.wenwanstyle.entity.mine.FlowerEntity.class, params, this, tag, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Status 0 means success. Any other status ends the pull and shows the server message.
		// The entity types are checked one after another, so one response could match more than
		// one branch.
		if (entity.getStatus() == 0) {
			if (entity instanceof FlowerNumEntity) {
				setNumber((FlowerNumEntity) entity);
			}
			if (entity instanceof com.garteno.wenwanstyle.entity.mine.FlowerEntity) {
				FlowerInfo info = ((com.garteno.wenwanstyle.entity.mine.FlowerEntity) entity).getData();
				setList(info, entity.getTag());
			}
			if (entity instanceof com.garteno.wenwanstyle.entity.home.FlowerEntity) {
				com.garteno.wenwanstyle.entity.home.FlowerInfo data =  ((com.garteno.wenwanstyle.entity.home.FlowerEntity) entity).getData();
				new BuyFlowerDialog(this, 1,data);
			}
		} else {
			common_pull_listView.onRefreshComplete();
			showToast(entity.getMsg());
		}
	}

	private void setNumber(FlowerNumEntity entity) {
		FlowerNumInfo info = entity.getData();
		TextView textView = (TextView) heandview.findViewById(R.id.tv_number);
		TextView tv_receive = (TextView) heandview.findViewById(R.id.tv_receive);
		TextView tv_send = (TextView) heandview.findViewById(R.id.tv_send);
		textView.setText("现有数量：" + info.getRemainNum());
		tv_receive.setText("收到 (" + info.getReceiveNum() + ")");
		tv_send.setText("送出(" + info.getGiveNum() + ")");
	}

	// 获取适配器
	public BaseCommonAdapter<Flower> getAdapter() {
		// list is still null when initdate builds the adapter, so rows reach it only through the
		// UpDate calls in setList.
		BaseCommonAdapter<Flower> adapter = new BaseCommonAdapter<Flower>(this, list, R.layout.item_flower) {
			@Override
			public void convert(ViewHolder helper, Flower item, int position) {
				ImageView img_user = (ImageView) helper.getView(R.id.img_user);
				ImageLoaderOptionUtil.displayImageHead(item.getAvatar(), img_user);
				helper.setData(R.id.name_user, item.getNickname());
				// The count is shown with a plus sign, so a record of 5 flowers reads +5.
				helper.setData(R.id.num_user, "+" + item.getNum());
				helper.setData(R.id.time_user, item.getCreateDate());
			}
		};
		return adapter;
	}

	/**
	 * 获取头布局
	 */
	private View getHeadView() {
		View view = LayoutInflater.from(this).inflate(R.layout.item_head_flower, null);
		new CreateListener(view).inovke();
		return view;
	}

	/**
	 * 结果返回设值
	 */
	public void setList(FlowerInfo info, int tag) {
		// On tag 1 a new list replaces the old contents. On any other tag the new rows are
		// appended to the existing list, or to a new list if no tag-1 response has arrived yet.
		List<Flower> mlist = info.getDataList();
		if (tag == 1 || list == null)
			list = new ArrayList<Flower>();
		list.addAll(mlist);
		adapter.UpDate(list);
		// Ends the pull-to-refresh state, passing the server's flag for whether more pages exist.
		setRefreshComplete(common_pull_listView, info.isNext());
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts from page 1 and replaces the list.
		doWork(false, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the page after the rows already loaded and appends it.
		doWork(false, 2);
	}

	/**
	 * Click handler for the header tabs. It keeps the header view and the tab currently
	 * highlighted, so only one tab is styled as selected.
	 */
	class CreateListener implements android.view.View.OnClickListener {
		private View view;
		private TextView lastTextView;

		public CreateListener(View view) {
			this.view = view;
		}

		public CreateListener inovke() {
			// Received starts as the highlighted tab, matching posation's starting value of 0.
			lastTextView = (TextView) view.findViewById(R.id.tv_receive);
			view.findViewById(R.id.tv_send).setOnClickListener(this);
			lastTextView.setOnClickListener(this);
			return this;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_receive:// 默认显示收到花朵
				ChangBtnStyle(v);
				// posation must change before doWork, which reads it to pick the endpoint. Tag 1
				// then replaces the rows left from the other list.
				posation = 0;
				doWork(true, 1);
				break;
			case R.id.tv_send:// 送出花朵
				ChangBtnStyle(v);
				posation = 1;
				doWork(true, 1);
				break;

			default:
				break;
			}
		}

		/**
		 * 改变按钮样式
		 */
		private void ChangBtnStyle(View v) {
			// Resets the previous tab to grey on transparent, highlights the tapped one white on
			// green, then remembers it. Tapping the tab that is already selected resets and
			// restyles the same view, so it stays highlighted.
			lastTextView.setTextColor(getResources().getColor(R.color.color_999));
			lastTextView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
			((TextView) v).setTextColor(getResources().getColor(R.color.colorWhite));
			v.setBackgroundResource(R.drawable.button_fill_green);
			lastTextView = (TextView) v;
		}

	}

}
