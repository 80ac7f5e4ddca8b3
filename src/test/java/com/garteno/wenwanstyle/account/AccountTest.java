/*
 * Runs register, log out and in, and password recovery through the real screens under Robolectric
 * against the test server; its static helpers are shared with ProfileTest. Screens started by a
 * click are taken from the shadow's started-intent queue, and open checks that an intent targets
 * the expected class before building it. Waits go through Screens.waitFor, which idles the main
 * looper where the app's replies arrive.
 */
package com.garteno.wenwanstyle.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.findpw.Find_Pw_Activity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.mine.SetUpActivity;
import com.garteno.wenwanstyle.activity.register.EnterPwActivity;
import com.garteno.wenwanstyle.activity.register.RegisterActivity;
import com.garteno.wenwanstyle.discover.DiscoverData;
import com.garteno.wenwanstyle.widget.BadgeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register, log out and in (a chat message received meanwhile), recover the password, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Fails at once when a click started a different screen than the one expected.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Intent next(Activity a) {
		// Each call takes one intent off the queue and gives null when none is left, so a second
		// call does not see the same intent.
		return shadowOf(a).getNextStartedActivity();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The text a view shows, or null while the view is not there yet. */
	static String shown(Activity a, int id) {
		TextView v = a.findViewById(id);
		return v == null ? null : v.getText().toString();
	}

	/** Asks for a code on a screen and waits until the countdown has started on the code button. */
	static void askCode(Activity a, int buttonId) {
		// The button turns disabled once the countdown starts, so waiting for that shows the code
		// request has been handled.
		Button bt = a.findViewById(buttonId);
		bt.performClick();
		Screens.waitFor(() -> !bt.isEnabled());
	}

	/** A code other than the one last sent to the phone. */
	static String wrongCode(String phone) {
		// Picks whichever of two fixed codes differs from the last one sent: a last code of
		// "000000" gives "111111", and any other gives "000000". A code must have been sent first,
		// or equals is called on null.
		return Screens.server().lastCode(phone).equals("000000") ? "111111" : "000000";
	}

	/** Logs in on the login screen; answers the next screen's intent, or null when a message was shown. */
	static Intent login(LoginActivity login, String phone, String password) {
		// Resetting keeps a toast from an earlier attempt from ending the wait at once.
		ShadowToast.reset();
		shadowOf(login).clearNextStartedActivities(); // screens started before (e.g. by the register screen) are not the answer
		type(login, R.id.ln_et_phone, phone);
		type(login, R.id.ln_et_pw, password);
		login.findViewById(R.id.ln_login).performClick();
		Intent[] started = new Intent[1];
		// The wait ends on either a started screen or any toast. The intent is stored inside the
		// lambda because next removes it from the queue.
		Screens.waitFor(() -> (started[0] = next(login)) != null || ShadowToast.getTextOfLatestToast() != null);
		return started[0];
	}

	@Test
	public void registerLogOutLogInShowsNameAndChatDot() {
		// Starts logged out, so the mine tab leads to the login screen.
		App.getInstance().remove();
		ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainCtl.get();
		main.findViewById(R.id.home_tab_5).performClick();
		LoginActivity login = open(LoginActivity.class, next(main));
		login.findViewById(R.id.ln_register).performClick();
		RegisterActivity register = open(RegisterActivity.class, next(login));

		String phone = Screens.newPhone();
		type(register, R.id.rt_et_phone, phone);
		askCode(register, R.id.rt_code_bt);
		type(register, R.id.rt_et_code, Screens.server().lastCode(phone));
		register.findViewById(R.id.rt_register_bt).performClick();
		EnterPwActivity enter = open(EnterPwActivity.class, next(register));
		type(enter, R.id.enter_et_pw, "abc123");
		type(enter, R.id.enter_et_agin, "abc123");
		enter.findViewById(R.id.enter_commit_bt).performClick();
		// Committing the password registers the user and logs in; the wait ends once the app holds
		// the user's info.
		Screens.waitFor(() -> App.getInstance().getInfo() != null);
		assertEquals(phone, App.getInstance().getInfo().getAccount());
		String name = App.getInstance().getInfo().getNickname();
		String userid = App.getInstance().getInfo().getUserid();

		main.findViewById(R.id.home_tab_5).performClick();
		// The settings row only exists once the mine tab has built its logged-in content.
		Screens.waitFor(() -> main.findViewById(R.id.rl_setup) != null);
		main.findViewById(R.id.rl_setup).performClick();
		SetUpActivity setup = open(SetUpActivity.class, next(main));
		setup.findViewById(R.id.span_confirm_layout).performClick();
		mainCtl.newIntent(next(setup)); // MainActivity is singleTask: the open main screen gets the intent
		assertNull(App.getInstance().getInfo());
		// Logging out makes the main screen start the login screen.
		LoginActivity again = open(LoginActivity.class, next(main));
		main.findViewById(R.id.home_tab_5).performClick();
		// Still logged out, so the mine tab again leads to login.
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

		// meanwhile a friend writes to the user from the friend's phone
		EMClient.getInstance().login(DiscoverData.userid(DiscoverData.newPhoneUser()), "123456", new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String error) {}
			public void onProgress(int progress, String status) {}
		});
		// Sent to the registered user's id while that user is logged out; the friend logs out
		// before the user logs back in.
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", userid));
		EMClient.getInstance().logout(true);

		Intent back = login(again, phone, "abc123");
		// The login screen answers with a "login" action, which is handed to the open main screen.
		assertEquals("login", back.getAction());
		mainCtl.newIntent(back);
		main.findViewById(R.id.home_tab_5).performClick();
		Screens.waitFor(() -> name.equals(shown(main, R.id.tv_name)));
		// The second child beside the tab-3 icon is the badge; it is visible only if the message
		// sent while logged out was picked up after login.
		View dot = ((ViewGroup) main.findViewById(R.id.home_tab_3_img).getParent()).getChildAt(1);
		assertTrue(dot instanceof BadgeView && dot.getVisibility() == View.VISIBLE);
	}

	@Test
	public void loginRefusesEmptyPhoneUnknownPhoneAndWrongPassword() {
		// loginNewUser registers with the password "123456", so a different password counts as
		// wrong.
		Screens.loginNewUser();
		String phone = App.getInstance().getInfo().getAccount();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each refusal starts no screen (null) and shows its own toast.
		assertNull(login(login, "", "123456"));
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(login(login, Screens.newPhone(), "123456"));
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		assertNull(login(login, phone, "654321"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerRefusesTakenPhoneAndWrongCode() {
		String taken = Screens.loginNewUser().getAccount();
		Intent intent = new Intent(App.getInstance(), RegisterActivity.class).putExtra("title", "注册");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		ShadowToast.reset();
		type(register, R.id.rt_et_phone, taken);
		register.findViewById(R.id.rt_code_bt).performClick();
		// A registered phone is refused at the code request, before any code is sent.
		Screens.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		String phone = Screens.newPhone();
		type(register, R.id.rt_et_phone, phone);
		askCode(register, R.id.rt_code_bt);
		// The wrong code still leads to the password screen; it is refused only when the password
		// is committed.
		type(register, R.id.rt_et_code, wrongCode(phone));
		register.findViewById(R.id.rt_register_bt).performClick();
		EnterPwActivity enter = open(EnterPwActivity.class, next(register));
		type(enter, R.id.enter_et_pw, "abc123");
		type(enter, R.id.enter_et_agin, "abc123");
		enter.findViewById(R.id.enter_commit_bt).performClick();
		Screens.waitFor(() -> "验证码输入有误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next(enter));
		// Nothing was stored for the phone after the refused commit.
		assertNull(Screens.server().store().find("users", "account", phone));
	}

	@Test
	public void recoveredPasswordLogsInAndOldOneNot() {
		Screens.loginNewUser();
		String phone = App.getInstance().getInfo().getAccount();
		// Logs out before recovery, as a user who forgot the password would be.
		App.getInstance().remove();
		Find_Pw_Activity find = Robolectric.buildActivity(Find_Pw_Activity.class).setup().get();

		ShadowToast.reset();
		type(find, R.id.find_et_phone, Screens.newPhone());
		find.findViewById(R.id.find_code_bt).performClick();
		// An unregistered phone is refused at the code request.
		Screens.waitFor(() -> "手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

		type(find, R.id.find_et_phone, phone);
		askCode(find, R.id.find_code_bt);
		type(find, R.id.find_et_code, wrongCode(phone));
		find.findViewById(R.id.find_next_bt).performClick();
		// The next button accepts a wrong code; the refusal comes only when the new password is
		// committed.
		Activity wrong = open(com.garteno.wenwanstyle.activity.findpw.Find_EnterPwActivity.class, next(find));
		type(wrong, R.id.enter_et_pw, "badpw77");
		type(wrong, R.id.enter_et_agin, "badpw77");
		wrong.findViewById(R.id.enter_commit_bt).performClick();
		Screens.waitFor(() -> "验证码输入有误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next(wrong));
		// The stored password is still the one loginNewUser registered.
		assertEquals("123456", Screens.server().store().find("users", "account", phone).getString("password"));

		// Back on the same find screen, this time with the code the server last sent.
		type(find, R.id.find_et_code, Screens.server().lastCode(phone));
		find.findViewById(R.id.find_next_bt).performClick();
		Activity enter = open(com.garteno.wenwanstyle.activity.findpw.Find_EnterPwActivity.class, next(find));
		type(enter, R.id.enter_et_pw, "newpw88");
		type(enter, R.id.enter_et_agin, "newpw88");
		enter.findViewById(R.id.enter_commit_bt).performClick();
		Screens.waitFor(() -> next(enter) != null);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// After recovery the old password is refused and the new one logs in.
		assertNull(login(login, phone, "123456"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(login(login, phone, "newpw88") != null);
		assertEquals(phone, App.getInstance().getInfo().getAccount());
	}
}
