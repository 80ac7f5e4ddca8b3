/*
 * Gives every screen a shared title-bar frame, navigation and toast helpers, and a split of
 * network results into success and failure hooks. onCreate installs the frame layout and routes
 * title-bar taps through dispatchTitleClick to the overridable clickLeft, clickRight or
 * ibClickRight. A subclass must call contentView after super.onCreate, because the content
 * container exists only once the frame is set. getResult sends each result by status to
 * requestSuccess or requestFailed, which are both empty by default.
 */
package com.garteno.wenwanstyle.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.http.BaseCallResult;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 所有页面的基类：公共标题栏、页面跳转、网络请求结果的分发
 */
public class BaseActivity extends FragmentActivity implements BaseCallResult,
		View.OnClickListener {
	/** 标题栏 */
	private View rl_base_title;
	private ImageView iv_left;
	private TextView tv_title;
	private TextView tv_right;
	/** 标题栏右边的图片按钮 */
	public ImageButton ib_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 先放上带公共标题栏的外框，页面布局由 contentView 放进来
		setContentView(R.layout.ac_base);
		// These lookups depend on R.layout.ac_base having just been set; before setContentView
		// they would return null.
		rl_base_title = findViewById(R.id.rl_base_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		ib_right = (ImageButton) findViewById(R.id.ib_right);
		// 标题栏自己分发点击，页面覆盖的 onClick 不会收到返回键；@OnClick(R.id.right / tv_right) 的页面会换掉它
		View.OnClickListener titleClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.this.dispatchTitleClick(v);
			}
		};
		iv_left.setOnClickListener(titleClick);
		// The whole R.id.right area listens, not only tv_right, so a tap anywhere in it reaches
		// clickRight through the id check in dispatchTitleClick.
		findViewById(R.id.right).setOnClickListener(titleClick);
		ib_right.setOnClickListener(titleClick);
	}

	/**
	 * 设置页面内容：放到标题栏下面，然后注入 @ViewInject/@OnClick
	 */
	public void contentView(int layoutId) {
		// fl_base_content comes from ac_base, so this only works after onCreate has set the frame.
		ViewGroup content = (ViewGroup) findViewById(R.id.fl_base_content);
		// attachToRoot true appends the page layout inside the content container, below the title
		// bar.
		LayoutInflater.from(this).inflate(layoutId, content, true);
		// Injection runs after inflation so @ViewInject fields can find the page's newly added
		// views.
		ViewUtils.inject(this);
	}

	public void hideTopBar() {
		// GONE drops the bar from layout so the content takes its space; no method in this class
		// shows it again.
		rl_base_title.setVisibility(View.GONE);
	}

	public void setTitleName(String name) {
		tv_title.setText(name);
	}

	public void setTitleTextColor(int colorId) {
		// colorId is a colour resource id, not a colour value; it is resolved through
		// getResources.
		tv_title.setTextColor(getResources().getColor(colorId));
	}

	public void setTopColor(int colorId) {
		rl_base_title.setBackgroundColor(getResources().getColor(colorId));
	}

	public void setImageLeft(int resId) {
		iv_left.setImageResource(resId);
	}

	public void setRightName(String name) {
		tv_right.setText(name);
		// Setting a name always makes the right text visible; this class has no call that hides it
		// again.
		tv_right.setVisibility(View.VISIBLE);
	}

	public void setIbRightImg(int resId) {
		ib_right.setImageResource(resId);
		ib_right.setVisibility(View.VISIBLE);
	}

	/** 标题栏左边：默认关闭页面 */
	public void clickLeft() {
		finish();
	}

	/** 标题栏右边的文字 */
	public void clickRight() {
	}

	/** 标题栏右边的图片按钮 */
	public void ibClickRight() {
	}

	@Override
	public void onClick(View v) {
		// Lets the activity itself serve as a title-bar listener; a subclass that overrides
		// onClick replaces this routing unless it calls super.
		dispatchTitleClick(v);
	}

	/**
	 * The left and image buttons match by identity, but the right side matches by id or identity,
	 * so both the R.id.right container and tv_right reach clickRight; any other view is ignored.
	 */
	private void dispatchTitleClick(View v) {
		if (v == iv_left) {
			clickLeft();
		} else if (v.getId() == R.id.right || v == tv_right) {
			clickRight();
		} else if (v == ib_right) {
			ibClickRight();
		}
	}

	/**
	 * A null bundle starts cls with no extras; otherwise all of the bundle's extras are copied
	 * onto the intent.
	 */
	public void InputActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void InputActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
		// finish runs after startActivity, so with isFinish true the new screen is already
		// launched when this one closes and takes its place.
		InputActivity(cls, bundle);
		if (isFinish) {
			finish();
		}
	}

	/**
	 * The result returns to onActivityResult with this requestCode, which the caller must check
	 * there.
	 */
	public void InputActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public LinearLayout findLinearLayoutById(int id) {
		return (LinearLayout) findViewById(id);
	}

	public EditText findEditTextById(int id) {
		return (EditText) findViewById(id);
	}

	public void setContent(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/** 上下拉刷新的提示文字 */
	public static void initHeadFoot(PullToRefreshBase<?> view) {
		// BOTH enables pull-down refresh and pull-up load-more; setRefreshComplete may narrow it
		// later.
		view.setMode(PullToRefreshBase.Mode.BOTH);
		// Arguments (true, false) select only the header layout; (false, true) select only the
		// footer.
		ILoadingLayout head = view.getLoadingLayoutProxy(true, false);
		head.setPullLabel("下拉刷新");
		head.setReleaseLabel("松开刷新");
		head.setRefreshingLabel("正在刷新...");
		ILoadingLayout foot = view.getLoadingLayoutProxy(false, true);
		foot.setPullLabel("上拉加载更多");
		foot.setReleaseLabel("松开加载更多");
		foot.setRefreshingLabel("正在加载...");
	}

	/** 结束刷新，没有下一页时只能下拉 */
	public static void setRefreshComplete(PullToRefreshBase<?> view, boolean isNext) {
		// Stops the spinner first, then sets the mode for the next gesture; isNext false leaves
		// only pull-from-start, so load-more is off on the last page.
		view.onRefreshComplete();
		view.setMode(isNext ? PullToRefreshBase.Mode.BOTH
				: PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/** 状态为 0 时交给 requestSuccess，否则交给 requestFailed */
	@Override
	public void getResult(BaseEntity entity) {
		// Only status 0 is success; any other value, negative included, goes to requestFailed, and
		// a null entity throws here.
		if (entity.getStatus() == 0) {
			requestSuccess(entity);
		} else {
			requestFailed(entity);
		}
	}

	public void requestSuccess(BaseEntity entity) {
	}

	public void requestFailed(BaseEntity entity) {
	}
}
