/*
 * Drives the album picker, the picture viewers, the style and material choosers and the show
 * chooser for an activity under Robolectric. The Album provider is registered under the MediaStore
 * authority and answers the picker's image query with pictures the test writes, so the picker
 * lists exactly those. Each test builds a screen, clicks views that adapters build, and reads the
 * started intent or the result code through shadows. It then hands results back with receiveResult
 * to chain screens. Shows are seeded either through ShowTest helpers or directly through the
 * addPicture endpoint.
 */
package com.garteno.wenwanstyle.show;

import static com.garteno.wenwanstyle.show.ShowTest.started;
import static com.garteno.wenwanstyle.show.ShowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.huodong.ChooseXiubaoActivity;
import com.garteno.wenwanstyle.activity.showtreasure.AddShowPictureActivity;
import com.garteno.wenwanstyle.activity.showtreasure.BrowseLocalPic;
import com.garteno.wenwanstyle.activity.showtreasure.BrowsePictureActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ChooseListActivity;
import com.garteno.wenwanstyle.activity.showtreasure.GetGoodsActivity;
import com.garteno.wenwanstyle.activity.showtreasure.GetGoodsClassifyActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ReleaseShowPicActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.utils.mediautils.Image;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picking album pictures for a show, viewing them, browsing a show's pictures; style, material and goods pickers; shows for an activity. */
@RunWith(RobolectricTestRunner.class)
public class PickTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/** The phone's album: the paths a test puts here, answered for MediaStore's image query. */
	public static class Album extends ContentProvider {
		/**
		 * The list is static and shared by the tests and the provider, so album() clears it before
		 * each use; otherwise paths would pile up across tests.
		 */
		static final List<String> PATHS = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the DATA column exists, so a caller asking for any other column finds nothing
			// in this cursor.
			MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			for (String p : PATHS) c.addRow(new Object[]{p});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Two pictures the test made in the album, newest first as MediaStore sorts them. */
	static List<String> album() throws Exception {
		Album.PATHS.clear();
		Album.PATHS.add(ShowTest.picture());
		Album.PATHS.add(ShowTest.picture());
		// Registering under MediaStore.AUTHORITY routes MediaStore image queries to Album; the
		// paths are already in place when it is created.
		Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
		return Album.PATHS;
	}

	/** The image view shows a decoded 40x30 test picture, not the square placeholder. */
	static boolean showsPicture(ImageView v) {
		Drawable d = v.getDrawable();
		// A missing or non-bitmap drawable counts as no picture.
		if (!(d instanceof BitmapDrawable)) return false;
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		// A 40x30 bitmap passes since 40 * 3 == 30 * 4 == 120; a square of side s would need 3s ==
		// 4s, which holds only for 0.
		return b != null && b.getWidth() * 3 == b.getHeight() * 4;
	}

	static View cell(GridView grid, int i) {
		// A null convert view makes the adapter build a new cell on each call.
		return grid.getAdapter().getView(i, null, grid);
	}

	@Test
	public void albumPicksAtMostThreeAndOpensThePostingScreen() throws Exception {
		List<String> paths = album();
		Screens.loginNewUser();
		AddShowPictureActivity pick = Robolectric.buildActivity(AddShowPictureActivity.class).setup().get();
		GridView grid = ((PullToRefreshGridView) pick.findViewById(R.id.common_pull_gridView)).getRefreshableView();
		// The grid is counted right after setup with no wait, so the picker must load the album
		// while it is set up.
		assertEquals(2, grid.getCount());
		assertEquals("(0/3)完成", text(pick, R.id.tv_right));
		// With nothing picked, tapping done only shows the toast and starts nothing.
		pick.findViewById(R.id.right).performClick();
		assertEquals("请选择照片！", ShadowToast.getTextOfLatestToast());

		cell(grid, 0).findViewById(R.id.iv_gou).performClick();
		assertEquals("(1/3)完成", text(pick, R.id.tv_right));
		pick.findViewById(R.id.right).performClick();
		// Done starts the posting screen with the picked Image objects under "data". Cell 0 holds
		// paths.get(1), so the grid lists the album in the reverse of PATHS.
		Intent release = started(pick, ReleaseShowPicActivity.class);
		List<Image> data = (List<Image>) release.getSerializableExtra("data");
		assertEquals(1, data.size());
		assertEquals(paths.get(1), data.get(0).getPath()); // the oldest comes first
		// The picker finishes itself once it hands the pictures on.
		assertTrue(pick.isFinishing());
	}

	@Test
	public void postingScreenTakesOnePictureFromTheAlbum() throws Exception {
		List<String> paths = album();
		Screens.loginNewUser();
		ReleaseShowPicActivity release = ShowTest.release(1);
		// Tapping the first slot and then tv_bt2 in its dialog opens the picker, whose counter
		// below shows a cap of 1 here.
		release.findViewById(R.id.iv_image1).performClick();
		ShowTest.clickInDialog(R.id.tv_bt2);
		Intent open = started(release, AddShowPictureActivity.class);
		AddShowPictureActivity pick = Robolectric.buildActivity(AddShowPictureActivity.class, open).setup().get();
		GridView grid = ((PullToRefreshGridView) pick.findViewById(R.id.common_pull_gridView)).getRefreshableView();
		cell(grid, 0).findViewById(R.id.iv_gou).performClick();
		cell(grid, 1).findViewById(R.id.iv_gou).performClick();
		assertEquals("(1/1)完成", text(pick, R.id.tv_right)); // the cap refuses the second tick
		pick.findViewById(R.id.right).performClick();
		// Instead of starting the posting screen, the picker returns result code 5012 with the
		// picked Image list under "data".
		assertEquals(5012, shadowOf(pick).getResultCode());
		List<Image> data = (List<Image>) shadowOf(pick).getResultIntent().getSerializableExtra("data");
		assertEquals(1, data.size());
		assertEquals(paths.get(1), data.get(0).getPath());
		// The result is handed back to the posting screen under the intent that opened the picker.
		// The slot must then show a decoded 40x30 picture.
		shadowOf(release).receiveResult(open, 5012, shadowOf(pick).getResultIntent());
		Screens.waitFor(() -> showsPicture((ImageView) release.findViewById(R.id.iv_image1)));
	}

	@Test
	public void deletedPictureLeavesItsSlotWithoutAPictureToOpen() throws Exception {
		Screens.loginNewUser();
		ReleaseShowPicActivity release = ShowTest.release(2);
		// release(2) fills two slots; deleting the second leaves that slot without a picture.
		release.findViewById(R.id.iv_delete2).performClick();
		release.findViewById(R.id.iv_image2).performLongClick(); // the slot shows the add icon now
		release.findViewById(R.id.iv_image1).performLongClick();
		// started takes the first queued start. So whatever the empty slot's long press does, it
		// must not start another screen before slot 1's long press starts BrowseLocalPic.
		started(release, BrowseLocalPic.class);
	}

	@Test
	public void albumCellOpensThePictureLarge() throws Exception {
		List<String> paths = album();
		AddShowPictureActivity pick = Robolectric.buildActivity(AddShowPictureActivity.class).setup().get();
		GridView grid = ((PullToRefreshGridView) pick.findViewById(R.id.common_pull_gridView)).getRefreshableView();
		// The cell's content area, not its tick, opens the large view; cell 1 holds paths.get(0),
		// reversed as in the picking tests.
		cell(grid, 1).findViewById(R.id.rl_content).performClick();
		Intent open = started(pick, BrowseLocalPic.class);
		assertEquals(paths.get(0), open.getStringExtra("local_url"));
		// The large view reads the path from "local_url" and must come to show the decoded
		// picture.
		BrowseLocalPic big = Robolectric.buildActivity(BrowseLocalPic.class, open).setup().get();
		assertEquals("图片查看", text(big, R.id.tv_title));
		Screens.waitFor(() -> showsPicture((ImageView) big.findViewById(R.id.photo_view)));
	}

	@Test
	public void showPicturesAreBrowsedAndDownloaded() throws Exception {
		UserInfo author = Screens.loginNewUser();
		// The nanoTime suffix keeps the name apart from other tests' shows in the shared store,
		// since the row is then found by name.
		String name = "三图" + System.nanoTime() % 100000;
		// The show is stored through addPicture with a cover and three resources, and the test
		// expects status 0.
		assertEquals(0, Screens.multipart("app/show/addPicture", "userId", author.getUserid(), "name", name, "content", "三张",
				"qualityId", "111", "styleId", "21", "@pageUrl", "cover.jpg", "@resUrl", "a.jpg", "@resUrl", "b.jpg", "@resUrl", "c.jpg").getIntValue("status"));
		JSONObject show = Screens.server().store().find("shows", "name", name);
		ShowDetailActivity d = ShowTest.openDetail(show.getString("showId"));
		// The banner's first child is the ViewPager that holds the show's pictures; the wait lets
		// its pages be added.
		ViewPager banner = (ViewPager) ((ViewGroup) d.findViewById(R.id.show_banner)).getChildAt(0);
		Screens.waitFor(() -> banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		Intent open = started(d, BrowsePictureActivity.class);
		assertEquals(3, open.getStringArrayListExtra("pic_list").size());

		BrowsePictureActivity browse = Robolectric.buildActivity(BrowsePictureActivity.class, open).setup().get();
		// The title shows the one-based position over the count, so moving to items 1 and then 2
		// makes it read "3/3".
		assertEquals("1/3", text(browse, R.id.tv_title));
		ViewPager pager = browse.findViewById(R.id.viewpager);
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		Screens.waitFor(() -> text(browse, R.id.tv_title).equals("3/3"));
		// Clearing earlier toasts lets the wait below see only the save toast.
		ShadowToast.reset();
		browse.findViewById(R.id.ib_right).performClick();
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		String saved = ShadowToast.getTextOfLatestToast();
		assertTrue(saved, saved.startsWith("图片已保存到"));
		// The part of the toast after the prefix is the saved file's path. Its name must be the
		// last segment of the third resource URL, the page on screen, and the file must be four
		// bytes long.
		File f = new File(saved.substring("图片已保存到".length()));
		String url = show.getJSONArray("resouseList").getString(2);
		assertEquals(url.substring(url.lastIndexOf('/') + 1), f.getName());
		assertEquals(4, f.length());
	}

	@Test
	public void styleAndMaterialArePickedForAShow() throws Exception {
		Screens.loginNewUser();
		ReleaseShowPicActivity release = ShowTest.release(1);
		release.findViewById(R.id.rl_kuanshi_type).performClick();
		// The style chooser is opened for a result; tapping its first row returns 200 with the
		// style id "21".
		Intent styleOpen = started(release, ChooseListActivity.class);
		ChooseListActivity style = Robolectric.buildActivity(ChooseListActivity.class, styleOpen).setup().get();
		ListView styles = style.findViewById(R.id.common_listView);
		Screens.waitFor(() -> styles.getCount() > 0);
		assertEquals("古朴", text(styles.getAdapter().getView(0, null, styles), R.id.tv_item_kuanshi_name));
		styles.getAdapter().getView(0, null, styles).performClick();
		assertEquals(200, shadowOf(style).getResultCode());
		assertEquals("21", shadowOf(style).getResultIntent().getStringExtra("id"));
		shadowOf(release).receiveResult(styleOpen, 200, shadowOf(style).getResultIntent());
		assertEquals("古朴", text(release, R.id.tv_kuanshi_type));

		release.findViewById(R.id.rl_caizhi_type).performClick();
		// Material is picked in two levels. A first-level row starts GetGoodsActivity, whose three
		// rows are counted straight after setup with no wait.
		Intent classifyOpen = started(release, GetGoodsClassifyActivity.class);
		GetGoodsClassifyActivity classify = Robolectric.buildActivity(GetGoodsClassifyActivity.class, classifyOpen).setup().get();
		ListView firsts = classify.findViewById(R.id.common_listView);
		Screens.waitFor(() -> firsts.getCount() > 0);
		assertEquals("手串", text(firsts.getAdapter().getView(0, null, firsts), R.id.tv_item_kuanshi_name));
		firsts.getAdapter().getView(0, null, firsts).performClick();
		Intent second = started(classify, GetGoodsActivity.class);
		GetGoodsActivity goods = Robolectric.buildActivity(GetGoodsActivity.class, second).setup().get();
		ListView seconds = goods.findViewById(R.id.common_listView);
		assertEquals(3, seconds.getCount());
		assertEquals("小叶紫檀", text(seconds.getAdapter().getView(1, null, seconds), R.id.tv_item_kuanshi_name));
		seconds.getAdapter().getView(1, null, seconds).performClick();
		assertEquals(400, shadowOf(goods).getResultCode());
		// Fed back into the first level, the 400 result makes it finish with the same code and the
		// material id "112". The posting screen therefore gets a single result from the chain.
		shadowOf(classify).receiveResult(second, 400, shadowOf(goods).getResultIntent());
		assertTrue(classify.isFinishing());
		assertEquals(400, shadowOf(classify).getResultCode());
		assertEquals("112", shadowOf(classify).getResultIntent().getStringExtra("id"));
		shadowOf(release).receiveResult(classifyOpen, 400, shadowOf(classify).getResultIntent());
		assertEquals("小叶紫檀", text(release, R.id.tv_caizhi_type));
	}

	@Test
	public void ownShowsArePickedForAnActivity() throws Exception {
		UserInfo me = Screens.loginNewUser();
		// The chosen show gets a unique name so its id can be found in the store afterwards.
		String mine = "凤眼菩提" + System.nanoTime() % 100000;
		for (String n : new String[]{"金刚菩提", mine}) {
			assertEquals(0, Screens.multipart("app/show/addPicture", "userId", me.getUserid(), "name", n, "content", n,
					"qualityId", "111", "styleId", "21", "@pageUrl", "cover.jpg", "@resUrl", "a.jpg").getIntValue("status"));
		}
		ChooseXiubaoActivity choose = Robolectric.buildActivity(ChooseXiubaoActivity.class).setup().get();
		GridView grid = ((PullToRefreshGridView) choose.findViewById(R.id.common_pull_gridView)).getRefreshableView();
		// The grid must settle at exactly this user's two shows.
		Screens.waitFor(() -> grid.getCount() == 2);
		choose.findViewById(R.id.right).performClick();
		// Confirming with nothing selected only shows the toast.
		assertEquals("请选择秀宝！", ShadowToast.getTextOfLatestToast());
		// The order of the two cells is not assumed: the index is picked by title.
		int at = text(cell(grid, 0), R.id.tv_show_title).equals(mine) ? 0 : 1;
		assertEquals(mine, text(cell(grid, at), R.id.tv_show_title));
		cell(grid, at).findViewById(R.id.ll_item_view).performClick();
		choose.findViewById(R.id.right).performClick();
		// Confirming returns result code 0 with the selected show ids under "list", here only the
		// chosen show's id.
		assertEquals(0, shadowOf(choose).getResultCode());
		List<String> ids = (List<String>) shadowOf(choose).getResultIntent().getSerializableExtra("list");
		String id = Screens.server().store().find("shows", "name", mine).getString("showId");
		assertEquals(1, ids.size());
		assertEquals(id, ids.get(0));
	}
}
