/*
 * Tests the profile screens reached from the mine tab against the test server, using AccountTest's
 * helpers. It changes the user name and uploads a head picture through the pick and crop results.
 * It changes the login phone and the password, each of which ends in a logout, and loads the user
 * agreement into a web view. Checks look both at what the screens show and at what the server's
 * store holds.
 */
package com.garteno.wenwanstyle.account;

import static com.garteno.wenwanstyle.account.AccountTest.askCode;
import static com.garteno.wenwanstyle.account.AccountTest.login;
import static com.garteno.wenwanstyle.account.AccountTest.next;
import static com.garteno.wenwanstyle.account.AccountTest.open;
import static com.garteno.wenwanstyle.account.AccountTest.shown;
import static com.garteno.wenwanstyle.account.AccountTest.type;
import static com.garteno.wenwanstyle.account.AccountTest.wrongCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.WebViewActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.mine.PersonalDataActivity;
import com.garteno.wenwanstyle.activity.mine.PhoneAcountActivity;
import com.garteno.wenwanstyle.activity.mine.UpDateUserNameActivity;
import com.garteno.wenwanstyle.activity.mine.UpdateAcountActivity;
import com.garteno.wenwanstyle.activity.mine.UpdatePassWordActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile from the mine tab: user name, head picture, login phone and password; the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	@Test
	public void changedUserNameShowsOnMineTab() {
		Screens.loginNewUser();
		ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainCtl.get();
		main.findViewById(R.id.home_tab_5).performClick();
		String old = App.getInstance().getInfo().getNickname();
		// The mine tab shows the name only after its data arrives, so this waits for it.
		Screens.waitFor(() -> old.equals(shown(main, R.id.tv_name)));

		main.findViewById(R.id.rl_datum).performClick();
		PersonalDataActivity personal = open(PersonalDataActivity.class, next(main));
		personal.findViewById(R.id.rt_username).performClick();
		UpDateUserNameActivity edit = open(UpDateUserNameActivity.class, next(personal));
		// An empty name gets its toast straight away, with no wait.
		type(edit, R.id.et_username, "");
		edit.findViewById(R.id.tv_right).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.et_username, "老王的核桃");
		edit.findViewById(R.id.tv_right).performClick();
		// Saving finishes the edit screen, and the personal data screen already shows the new
		// name.
		Screens.waitFor(edit::isFinishing);
		assertEquals("老王的核桃", shown(personal, R.id.tv_username));

		// Pausing and resuming the main screen makes the mine tab load again and show the new
		// name.
		mainCtl.pause().resume();
		Screens.waitFor(() -> "老王的核桃".equals(shown(main, R.id.tv_name)));
	}

	@Test
	public void headPictureIsUploadedAndKept() {
		UserInfo user = Screens.loginNewUser();
		PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		personal.findViewById(R.id.smll_iv_image).performClick();
		// The dialog's second button leads to an ACTION_PICK intent.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_bt2).performClick();
		Intent pick = next(personal);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A picked image's content URI is returned, then the crop intent is answered with a 32 x
		// 32 bitmap in the "data" extra.
		shadowOf(personal).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = next(personal);
		shadowOf(personal).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
		// The upload is done when the stored path is no longer empty; the path must point under
		// the server's files/ and match the user record.
		Screens.waitFor(() -> !App.getInstance().getInfo().getHeadPortraitPath().isEmpty());
		String url = App.getInstance().getInfo().getHeadPortraitPath();
		assertTrue(url.startsWith(Screens.server().baseUrl() + "files/"));
		assertEquals(url, Screens.server().store().find("users", "userid", user.getUserid()).getString("headPortraitPath"));
	}

	@Test
	public void changedPhoneLogsOutAndLogsInTakenPhoneIsRefused() {
		// The first user's phone serves as the taken phone; the second loginNewUser leaves the app
		// logged in as the second user.
		UserInfo other = Screens.loginNewUser();
		Screens.loginNewUser();
		String oldPhone = App.getInstance().getInfo().getAccount();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		personal.findViewById(R.id.rl_phone).performClick();
		PhoneAcountActivity check = open(PhoneAcountActivity.class, next(personal));
		askCode(check, R.id.rt_code_bt);
		type(check, R.id.rt_et_code, Screens.server().lastCode(oldPhone));
		check.findViewById(R.id.span_confirm_layout).performClick();
		// The same intent later opens two separate update screens, one for each attempt.
		Intent toUpdate = next(check);

		UpdateAcountActivity taken = open(UpdateAcountActivity.class, toUpdate);
		type(taken, R.id.rt_et_phone, other.getAccount());
		askCode(taken, R.id.rt_code_bt);
		// Types the code recorded for the old phone; the taken new phone is then refused on
		// commit.
		type(taken, R.id.rt_et_code, Screens.server().lastCode(oldPhone));
		ShadowToast.reset();
		taken.findViewById(R.id.bt_commit).performClick();
		Screens.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		UpdateAcountActivity update = open(UpdateAcountActivity.class, toUpdate);
		String newPhone = Screens.newPhone();
		type(update, R.id.rt_et_phone, newPhone);
		askCode(update, R.id.rt_code_bt);
		type(update, R.id.rt_et_code, wrongCode(oldPhone));
		ShadowToast.reset();
		update.findViewById(R.id.bt_commit).performClick();
		Screens.waitFor(() -> "验证码输入有误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next(update));
		// After the refused code the store still holds the old phone.
		assertEquals(oldPhone, Screens.server().store().find("users", "userid", App.getInstance().getInfo().getUserid()).getString("account"));
		type(update, R.id.rt_et_code, Screens.server().lastCode(oldPhone));
		update.findViewById(R.id.bt_commit).performClick();
		Intent[] back = new Intent[1];
		Screens.waitFor(() -> (back[0] = next(update)) != null);
		// The action "修改手机账户" handed to the main screen logs the user out.
		assertEquals("修改手机账户", back[0].getAction());
		main.newIntent(back[0]); // MainActivity is singleTask: the open main screen gets the intent
		assertNull(App.getInstance().getInfo());

		LoginActivity login = open(LoginActivity.class, next(main.get()));
		// The old phone is no longer registered, and the new phone logs in with the unchanged
		// password "123456".
		assertNull(login(login, oldPhone, "123456"));
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		assertTrue(login(login, newPhone, "123456") != null);
	}

	@Test
	public void changedPasswordLogsOutAndNewOneLogsIn() {
		Screens.loginNewUser();
		String phone = App.getInstance().getInfo().getAccount();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		UpdatePassWordActivity change = Robolectric.buildActivity(UpdatePassWordActivity.class).setup().get();
		// Masked as the first 3 digits, four stars, then digits from index 7 on; for example
		// 13900001234 shows as 139****1234.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
				((TextView) change.findViewById(R.id.user_phone)).getText().toString());
		askCode(change, R.id.rt_code_bt);
		type(change, R.id.rt_et_code, wrongCode(phone));
		type(change, R.id.ln_et_pw, "abcd9876");
		ShadowToast.reset();
		change.findViewById(R.id.bt_commit).performClick();
		Screens.waitFor(() -> "验证码输入有误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next(change));
		// The wrong code left the stored password unchanged.
		assertEquals("123456", Screens.server().store().find("users", "account", phone).getString("password"));
		type(change, R.id.rt_et_code, Screens.server().lastCode(phone));
		change.findViewById(R.id.bt_commit).performClick();
		Intent[] back = new Intent[1];
		Screens.waitFor(() -> (back[0] = next(change)) != null);
		assertEquals("修改密码", back[0].getAction());
		main.newIntent(back[0]);
		assertNull(App.getInstance().getInfo());
		// Logs in only once the server no longer reports a code for the phone.
		Screens.waitFor(() -> Screens.server().lastCode(phone) == null);

		LoginActivity login = open(LoginActivity.class, next(main.get()));
		assertTrue(login(login, phone, "abcd9876") != null);
	}

	@Test
	public void agreementPageShowsTheStoredText() {
		// Opened with contentType 1, and the check is that the loaded text contains "注册协议".
		Intent intent = new Intent(App.getInstance(), WebViewActivity.class)
				.putExtra("title_name", "文玩派用户协议").putExtra("contentType", 1);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// The wait ends once the web view has received data through loadDataWithBaseURL.
		Screens.waitFor(() -> shadowOf((android.webkit.WebView) page.findViewById(R.id.legal_webview)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.legal_webview)).getLastLoadDataWithBaseURL().data.contains("注册协议"));
	}
}
