/*
 * Starts one server per JVM, on the port from collect.base.url or a free one.
 */
package com.garteno.wenwanstyle.server;

import java.io.IOException;
import java.net.URL;

/**
 * 测试用：启动替身服务器。app 的 Urls.BASE_URL 在类加载时读系统属性 collect.base.url，所以地址要在
 * 任何测试加载 Urls 之前定下：pom 为测试预留一个空闲端口并设好这个属性，这里就在那个端口启动；
 * 没有设时（如在 IDE 里）用空闲端口并设上属性。一个 JVM 只启动一次，之后返回同一个服务器。
 */
public class TestServer {

	private static Server server;

	public static synchronized Server start() throws IOException {
		if (server == null) {
			String url = System.getProperty("collect.base.url");
			server = Server.start(url == null ? 0 : new URL(url).getPort());
			System.setProperty("collect.base.url", server.baseUrl());
		}
		return server;
	}
}
