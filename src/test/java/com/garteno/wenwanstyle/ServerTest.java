/*
 * Drives the app's own request path against the test server. It registers with the code the server
 * recorded, asks for a forgot-password code, then logs in with the right password and with a wrong
 * one.
 */
package com.garteno.wenwanstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.garteno.wenwanstyle.entity.login.LoginEntity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own request path (NetManager -> xUtils -> stand-in server -> fastjson entity). */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/**
	 * Key-value pairs become body parameters, so an odd count throws. The one-element array lets
	 * the callback lambda hand back the reply. The wait idles the main looper until that callback
	 * has run.
	 */
	private static BaseEntity call(String path, Class<?> entity, String... keyValues) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < keyValues.length; i += 2) params.addBodyParameter(keyValues[i], keyValues[i + 1]);
		final BaseEntity[] reply = new BaseEntity[1];
		// Tag 7 is passed here and checked on the login reply to show it comes back unchanged.
		NetManager.doNetWork(RuntimeEnvironment.getApplication(), path, entity, params, o -> reply[0] = o, 7, false);
		Screens.waitFor(() -> reply[0] != null);
		return reply[0];
	}

	@Test
	public void registersWithPrintedCodeAndLogsIn() {
		String phone = Screens.newPhone();
		assertNull(((StringEntity) call("app/casuser/sendSMSCaptcha", StringEntity.class, "account", phone)).getData());
		assertNotNull(Screens.server().lastCode(phone));
		assertEquals(0, call("app/casuser/register", LoginEntity.class, "account", phone, "password", "pw1234", "device_type", "android",
				"code", Screens.server().lastCode(phone)).getStatus());
		assertNull(((StringEntity) call("app/casuser/sendSMSCaptchaForForgetPassword", StringEntity.class, "account", phone)).getData());
		LoginEntity login = (LoginEntity) call("app/casuser/login", LoginEntity.class, "account", phone, "password", "pw1234");
		// The tag given to doNetWork in call comes back on the entity.
		assertEquals(7, login.getTag());
		assertEquals(phone, login.getData().getAccount());
		assertNotNull(login.getData().getUserid());

		BaseEntity wrong = call("app/casuser/login", LoginEntity.class, "account", phone, "password", "nope");
		// A wrong password gives a non-zero status together with the server's message.
		assertNotEquals(0, wrong.getStatus());
		assertEquals("密码错误", wrong.getMsg());
	}
}
