package com.baidu.platform.comapi.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.baidu.mapapi.http.HttpClient;

import org.junit.Test;

public class BTest {

	@Test
	public void forwardsFailureUnchangedAndSuccessConverted() {
		// One-slot array so the anonymous listener can record whatever it was last given.
		final Object[] got = new Object[1];
		b callback = new b(new a(), new a.a_2() {
			@Override
			public void a(HttpClient.HttpStateError error) {
				got[0] = error;
			}

			@Override
			public void a(String result) {
				got[0] = result;
			}
		});
		callback.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
		assertSame(HttpClient.HttpStateError.NETWORK_ERROR, got[0]);
		callback.onSuccess("\uFEFF {\"status\":0} \n");
		assertEquals("{\"status\":0}", got[0]);
	}
}
