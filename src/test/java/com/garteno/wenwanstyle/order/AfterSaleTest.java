/*
 * Drives the after-sale screens under Robolectric against the test server, and checks both what
 * the screens show and what the server's store holds afterwards. Each test builds its own shop,
 * buyer and order through OrderData and logs in as the party whose screen it opens. It then
 * follows the app's own navigation: it takes the intent one activity started and builds the next
 * activity from it. Results travel back between screens through receiveResult with the same intent
 * the screen started, so the screen matches them to its own request. customerService and dispute
 * carry the refused-refund path that the two dispute tests share, and MediaScanner answers the
 * media-store calls made on the camera path.
 */
package com.garteno.wenwanstyle.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.order.ExpressChooseActivity;
import com.garteno.wenwanstyle.activity.mine.order.LogisticalInfoActivity;
import com.garteno.wenwanstyle.activity.mine.order.ReplyServiceActivity;
import com.garteno.wenwanstyle.activity.mine.order.ReturnMoneyActivity;
import com.garteno.wenwanstyle.activity.mine.order.ReturnRMBProgressActivity;
import com.garteno.wenwanstyle.activity.mine.order.SaleOdersActivity;
import com.garteno.wenwanstyle.activity.mine.order.WaitReceiptActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ImageActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.RefundActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.RefundOrderDetail;
import com.garteno.wenwanstyle.entity.mine.saleorder.DataListBean;
import com.garteno.wenwanstyle.entity.sellerorder.Express;
import com.garteno.wenwanstyle.show.PickTest;
import com.garteno.wenwanstyle.utils.mediautils.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** After-sale: the buyer's refund list, customer service on a refused refund, sending goods back, the seller's refund detail. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

	@Test
	public void theAfterSaleListShowsOnlyTheBuyersRefundsAndOpensTheirProgress() {
		OrderData d = OrderData.shopAndBuyer();
		// This paid order has no refund, so a list of exactly one row shows that orders without a
		// refund are left out.
		d.order(2);
		JSONObject refund = d.refund(d.order(2), "30");
		d.loginAs(d.buyer);
		SaleOdersActivity sale = Robolectric.buildActivity(SaleOdersActivity.class).setup().get();
		// waitRows returns as soon as at least one row shows, so the count check on the next line
		// is what rules out a second row.
		ListAdapter rows = BuyerOrderTest.waitRows(sale, R.id.common_pull_listView, 1);
		assertEquals(1, rows.getCount());
		assertEquals("待审核", ((DataListBean) rows.getItem(0)).getOrderRefundStatus());
		// On this list the card's receipt button opens the refund's progress, not a receipt
		// action.
		BuyerOrderTest.row(sale, R.id.common_pull_listView, 1).findViewById(R.id.receipt).performClick();
		Intent open = shadowOf(sale).getNextStartedActivity();
		assertEquals(ReturnRMBProgressActivity.class.getName(), open.getComponent().getClassName());
		// The progress screen receives the refund's orderRefundId under the extra named "orderId",
		// the same key that OrderData.refusedProgress uses.
		assertEquals(refund.getString("orderRefundId"), open.getStringExtra("orderId"));
	}

	@Test
	public void aRefusedRefundGoesToCustomerServiceWithAPicture() throws Exception {
		OrderData d = OrderData.shopAndBuyer();
		JSONObject refund = d.refund(d.order(2), "100");
		ReplyServiceActivity reply = customerService(d, refund);
		// The temp file's name contains "dispute", so the check on disputeFile below can recognise
		// the uploaded picture in the stored path.
		File pic = File.createTempFile("dispute", ".jpg");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
		}
		Image image = new Image();
		image.setPath(pic.getPath());
		ArrayList<Image> picked = new ArrayList<>();
		picked.add(image);
		// Adding a picture opens a two-button dialog; tv_bt2 leads to ImageActivity, while the
		// next test takes tv_bt1, which starts the camera.
		reply.findViewById(R.id.iv_add_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_bt2).performClick();
		Intent pick = shadowOf(reply).getNextStartedActivityForResult().intent;
		assertEquals(ImageActivity.class.getName(), pick.getComponent().getClassName());
		// The picked list goes back under "data" with ImageActivity.RESULT as the result code, as
		// the screen expects from that activity.
		shadowOf(reply).receiveResult(pick, ImageActivity.RESULT, new Intent().putExtra("data", picked));
		// The picture alone is not enough: confirming with an empty reason only raises a toast and
		// saves nothing.
		reply.findViewById(R.id.right).performClick();
		assertEquals("请输入申请退款原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		dispute(reply, refund, "宝贝有裂纹，卖家不认");
		assertEquals("宝贝有裂纹，卖家不认", refund.getString("disputeReason"));
		assertTrue(refund.getString("disputeFile"), refund.getString("disputeFile").contains("dispute"));
		// dispute has already waited for the screen to finish, so the result code it set is final
		// by now.
		assertEquals(500, shadowOf(reply).getResultCode());
	}

	@Test
	public void aCameraPhotoDeletedBeforeConfirmingIsNotSent() throws Exception {
		OrderData d = OrderData.shopAndBuyer();
		JSONObject refund = d.refund(d.order(2), "100");
		ReplyServiceActivity reply = customerService(d, refund);
		// Registers MediaScanner under MediaStore.AUTHORITY, so the screen's calls to the media
		// store on the camera path are answered by it.
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		reply.findViewById(R.id.iv_add_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_bt1).performClick();
		// the camera writes its shot where it was asked to, then the crop screen hands the picture back
		Intent camera = shadowOf(reply).getNextStartedActivityForResult().intent;
		// The test writes a 32x32 JPEG to the EXTRA_OUTPUT path itself, because the camera's
		// result carries no data and the screen reads the shot from that path.
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(reply).receiveResult(camera, Activity.RESULT_OK, null);
		// The camera's result makes the screen start a crop; the crop hands its Bitmap back under
		// "data".
		Intent crop = shadowOf(reply).getNextStartedActivityForResult().intent;
		shadowOf(reply).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
		GridLayout pictures = reply.findViewById(R.id.gridlayout);
		// The grid holds exactly the one cropped picture before it is deleted.
		assertEquals(1, pictures.getChildCount());
		pictures.getChildAt(0).findViewById(R.id.iv_del).performClick();
		dispute(reply, refund, "宝贝有裂纹");
		// An empty disputeFile shows that the picture deleted from the grid was never uploaded.
		assertEquals("", refund.getString("disputeFile"));
	}

	/** The phone's media store; it scans the file the camera is asked to write and answers its address. */
	public static class MediaScanner extends PickTest.Album {
		/**
		 * Answers every call the same way, ignoring method and extras: arg is taken as a file path
		 * and returned as a file Uri under EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	/** The buyer opens customer service from the refused refund's progress. */
	private static ReplyServiceActivity customerService(OrderData d, JSONObject refund) {
		// refusedProgress logs in as the buyer and waits until the refusal shows, so the button
		// below acts on a loaded screen.
		ReturnRMBProgressActivity progress = d.refusedProgress(refund);
		progress.findViewById(R.id.tv_reply_for_you).performClick();
		return Robolectric.buildActivity(ReplyServiceActivity.class,
				shadowOf(progress).getNextStartedActivityForResult().intent).setup().get();
	}

	/** Writes the reason, confirms, and waits until the dispute is saved and the screen closes. */
	private static void dispute(ReplyServiceActivity reply, JSONObject refund, String reason) {
		((EditText) reply.findViewById(R.id.ed_content)).setText(reason);
		// The first click asks for confirmation in a dialog; OrderData.confirm presses its confirm
		// button.
		reply.findViewById(R.id.right).performClick();
		OrderData.confirm();
		// the screen sends the dispute once the pictures' uploads have answered
		Screens.waitFor(() -> {
			// Each check moves the main looper's clock on by 50 ms, so work the screen posted with
			// a delay can run between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Both conditions are needed: the stored status changes on the server before the reply
			// reaches the screen and closes it.
			return "7".equals(refund.getString("orderRefundAmtStatus")) && reply.isFinishing();
		});
	}

	@Test
	public void goodsAreSentBackWithAnExpressCompanyAndNumber() {
		OrderData d = OrderData.shopAndBuyer();
		// A sent order (state 3) is the one the wait-for-receipt tab lists with a refund button.
		String id = d.order(3);
		d.loginAs(d.buyer);
		WaitReceiptActivity tab = Robolectric.buildActivity(WaitReceiptActivity.class).setup().get();
		BuyerOrderTest.row(tab, R.id.common_pull_listView, 1).findViewById(R.id.tuikuan).performClick();
		ReturnMoneyActivity form = Robolectric.buildActivity(ReturnMoneyActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		form.findViewById(R.id.tv_choose_tuihuo).performClick();
		// Chooses the refund type that sends the goods back; this is why confirming later leads to
		// the logistics screen.
		OrderData.pick("需要退货");
		form.findViewById(R.id.tv_choose_tuikuanyuanyin).performClick();
		// The reasons dialog replaces the type dialog, so the wait lasts until the latest dialog's
		// list has loaded and no longer starts with the type option; otherwise pick would search
		// the old dialog.
		Screens.waitFor(() -> {
			android.widget.ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
			return reasons != null && reasons.getAdapter().getCount() > 0 && !"需要退货".equals(reasons.getAdapter().getItem(0));
		});
		OrderData.pick("商品有瑕疵");
		form.findViewById(R.id.right).performClick();
		LogisticalInfoActivity info = Robolectric.buildActivity(LogisticalInfoActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		// Confirming before a courier is chosen is refused with a toast.
		info.findViewById(R.id.tv_confirm).performClick();
		assertEquals("请选择快递公司", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.tv_firm).performClick();
		Intent choose = shadowOf(info).getNextStartedActivityForResult().intent;
		ExpressChooseActivity express = Robolectric.buildActivity(ExpressChooseActivity.class, choose).setup().get();
		// row waits for five couriers to load and then clicks the first card, position 0.
		BuyerOrderTest.row(express, R.id.common_pull_listView, 5).performClick();
		// Hands the chooser's own result code and intent back to the logistics screen, as if the
		// chooser had closed.
		shadowOf(info).receiveResult(choose, shadowOf(express).getResultCode(), shadowOf(express).getResultIntent());
		((EditText) info.findViewById(R.id.et_money)).setText("SF9988776655");
		info.findViewById(R.id.tv_confirm).performClick();
		OrderData.confirm();
		Screens.waitFor(() -> Screens.server().store().find("orderRefunds", "orderId", id) != null);
		JSONObject refund = Screens.server().store().find("orderRefunds", "orderId", id);
		assertEquals("1", refund.getString("isRefundGoods"));
		assertEquals("顺丰速运", refund.getString("logisticsName"));
		assertEquals("SF9988776655", refund.getString("logisticsNumber"));
		// No amount was typed, so the stored amount is the order's whole total: price 100 with
		// freight 0, formatted with two decimals.
		assertEquals("100.00", refund.getString("orderRefundAmt"));
	}

	@Test
	public void pullingUpOnCourierSearchResultsLoadsTheirNextPage() {
		// the operator's courier list grows past a page of search results
		for (int i = 1; i <= 9; i++) Screens.server().store().insert("expresses", "code", new JSONObject().fluentPut("name", "同城快递" + i));
		ExpressChooseActivity express = Robolectric.buildActivity(ExpressChooseActivity.class).setup().get();
		// Waits until at least ten couriers show before searching, so the unfiltered first load
		// cannot land after the search and overwrite it.
		BuyerOrderTest.waitRows(express, R.id.common_pull_listView, 10);
		EditText search = express.findViewById(R.id.et_express_search);
		search.setText("快递");
		// Sends the editor action that the keyboard's action key would send, taken from the
		// field's IME options.
		search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		// The first row changing to this courier shows that search results have replaced the
		// unfiltered list.
		Screens.waitFor(() -> "中通快递".equals(((Express) BuyerOrderTest.rowsOf(express, R.id.common_pull_listView).getItem(0)).getName()));
		// Calls the list's pull-up listener directly, as a pull-up gesture would.
		express.onPullUpToRefresh(express.findViewById(R.id.common_pull_listView));
		ListAdapter rows = BuyerOrderTest.waitRows(express, R.id.common_pull_listView, 11);
		assertEquals(11, rows.getCount());
		// The eleventh row is the last courier inserted, so the next page was appended after the
		// first page and did not replace it.
		assertEquals("同城快递9", ((Express) rows.getItem(10)).getName());
	}

	@Test
	public void theSellerSeesTheReturnedGoodsOnTheRefundDetail() {
		OrderData d = OrderData.shopAndBuyer();
		String id = d.order(3);
		// Applies directly on the server with goods sent back and courier code ZTO; the detail
		// screen must show that code as a company name.
		OrderData.ok(Screens.post("app/userOrder/applyRefundWhole", "orderNumber", id, "storeId", d.storeId, "goodsNum", "1",
				"orderRefundAmt", "60", "orderRefundReason", "商品有瑕疵", "isRefundGoods", "1", "logisticsId", "ZTO", "logisticsNumber", "ZT12345678"));
		JSONObject refund = Screens.server().store().find("orderRefunds", "orderId", id);
		d.loginAs(d.seller);
		// The seller's detail needs both the orderId and the refund's orderRefundId.
		RefundOrderDetail detail = Robolectric.buildActivity(RefundOrderDetail.class, new Intent().putExtra("orderId", id)
				.putExtra("orderRefundId", refund.getString("orderRefundId"))).setup().get();
		TextView state = detail.findViewById(R.id.tv_head_refund_state);
		// Waiting for the state line makes sure the detail has loaded before its courier fields
		// are read.
		Screens.waitFor(() -> "订单状态：待卖家处理".contentEquals(state.getText()));
		assertEquals("快递公司：中通快递", ((TextView) detail.findViewById(R.id.tv_kuaidi_firm)).getText().toString());
		assertEquals("物流单号：ZT12345678", ((TextView) detail.findViewById(R.id.tv_wuliu_number)).getText().toString());
		detail.findViewById(R.id.tv_handler_refund).performClick();
		Intent handle = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(RefundActivity.class.getName(), handle.getComponent().getClassName());
		// The seller's refund handling screen is started for a result and keyed by
		// orderRefundNumber, not by orderRefundId.
		assertEquals(refund.getString("orderRefundNumber"), handle.getStringExtra("orderRefundNumber"));
	}
}
