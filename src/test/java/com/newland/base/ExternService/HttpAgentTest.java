/*
 * Tests HttpAgent and CallService against local servers. A JDK HttpServer on a free loopback port
 * answers every path with "reply:" plus the request URI in GBK. It stores the last method and body
 * in static fields that the assertions read. Plain sockets supply a refused connection, a reply
 * cut short and a server that never answers. The recorded method and body are shared statics, so
 * each test reads them right after its own call, before any other request can overwrite them.
 */
package com.newland.base.ExternService;

import static org.junit.Assert.*;

import com.newland.base.util.ErrorDesc;
import com.newland.base.util.Result;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpAgentTest
{
	private static HttpServer server;
	private static String sBase;
	private static String sLastMethod;
	private static byte[] aLastBody;

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 lets the system pick a free port, and the real port is read back from getAddress
		// once the server is bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", (HttpExchange ex) -> {
			sLastMethod = ex.getRequestMethod();
			aLastBody = readAll(ex.getRequestBody());
			// The URI keeps its query string, so the /ok?x=1 request comes back as "reply:/ok?x=1"
			// and proves the query was sent.
			byte[] aReply = ("reply:" + ex.getRequestURI()).getBytes("GBK");
			ex.sendResponseHeaders(200, aReply.length);
			ex.getResponseBody().write(aReply);
			ex.close();
		});
		server.start();
		sBase = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop()
	{
		server.stop(0);
	}

	/**
	 * Reads in 4096-byte chunks until end of stream. A request with no body gives an empty array,
	 * not null.
	 */
	static byte[] readAll(InputStream in) throws java.io.IOException
	{
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] aBuf = new byte[4096];
		int n;
		while ((n = in.read(aBuf)) != -1)
			bo.write(aBuf, 0, n);
		return bo.toByteArray();
	}

	/**
	 * Binds a free loopback port and releases it at once, so a request to that URL finds no
	 * listener and its connection is refused.
	 */
	static String closedPortUrl() throws Exception
	{
		ServerSocket ss = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int iPort = ss.getLocalPort();
		ss.close();
		return "http://127.0.0.1:" + iPort + "/svc";
	}

	/**
	 * Takes one connection on a plain socket and reads the request head; then writes sReply as it
	 * is and closes, or with a null sReply says nothing for 20 seconds.
	 */
	static String rawServer(String sReply) throws Exception
	{
		// Backlog 1 is enough because each server takes exactly one connection, so every call
		// needs its own rawServer URL.
		ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			// Try-with-resources closes both sockets once the reply is written, which ends the
			// stream right after the bytes given.
			try (ServerSocket server = ss; Socket s = server.accept())
			{
				InputStream in = s.getInputStream();
				int c, n = 0;
				// Counts how much of the blank line that ends the headers has matched so far. A
				// stray '\r' restarts the count at 1 because it may begin the terminator: for
				// \r\n\r\r\n\r\n, n goes 1, 2, 3, then 1, then 2, 3, 4.
				while (n < 4 && (c = in.read()) != -1)
					n = c == "\r\n\r\n".charAt(n) ? n + 1 : (c == '\r' ? 1 : 0);
				if (sReply == null)
					Thread.sleep(20000);
				else
					s.getOutputStream().write(sReply.getBytes("ISO-8859-1"));
			}
			catch (Exception ex) {}
		});
		// A daemon thread keeps a server still sleeping its 20 seconds from holding the JVM open
		// after the tests end.
		t.setDaemon(true);
		t.start();
		return "http://127.0.0.1:" + ss.getLocalPort() + "/svc";
	}

	@Test
	public void doActionPostsAndReturnsReply() throws Exception
	{
		Result rt = new HttpAgent().doAction(HttpAgent.POST_METHOD, sBase + "/svc", "abc".getBytes());
		assertEquals(0, rt.result_code);
		assertEquals("reply:/svc", new String((byte[]) rt.aObject[0], "GBK"));
		assertEquals("POST", sLastMethod);
		assertEquals("abc", new String(aLastBody));
	}

	@Test
	public void doActionUsesTheAskedMethod() throws Exception
	{
		Result rt = new HttpAgent().doAction(HttpAgent.GET_METHOD, sBase + "/ok?x=1", null);
		assertEquals(0, rt.result_code);
		assertEquals("GET", sLastMethod);
		assertEquals("reply:/ok?x=1", new String((byte[]) rt.aObject[0], "GBK"));
	}

	@Test
	public void doActionErrorsAreStructured() throws Exception
	{
		// Both failures carry result_code -6 and differ only in result_codeitem: a malformed URL
		// gives 100003, and a refused connection gives 100007 with aObject left null.
		Result rt = new HttpAgent().doAction(HttpAgent.POST_METHOD, "not a url", "x".getBytes());
		assertEquals(-6, rt.result_code);
		assertEquals("100003", rt.result_codeitem);

		rt = new HttpAgent().doAction(HttpAgent.POST_METHOD, closedPortUrl(), "x".getBytes());
		assertEquals(-6, rt.result_code);
		assertEquals("100007", rt.result_codeitem);
		assertNull(rt.aObject);
	}

	@Test
	public void byteFormOfDoAction() throws Exception
	{
		HttpAgent ha = new HttpAgent();
		StringBuffer sbError = new StringBuffer();
		// The byte form takes the method name without regard to case. It returns the reply bytes
		// or null, and on failure it appends to sbError, which stays empty while calls succeed.
		assertEquals("reply:/g", new String(ha.doAction("get", sBase + "/g", null, sbError), "GBK"));
		assertEquals("GET", sLastMethod);
		assertEquals("reply:/p", new String(ha.doAction("POST", sBase + "/p", "body".getBytes(), sbError), "GBK"));
		assertEquals("POST", sLastMethod);
		assertEquals("body", new String(aLastBody));
		assertEquals(0, sbError.length());

		assertNull(ha.doAction("PUT", sBase + "/p", null, sbError));
		assertTrue(sbError.toString().contains("PUT"));
		sbError.setLength(0);
		assertNull(ha.doAction("POST", "bad", null, sbError));
		assertTrue(sbError.toString().contains("bad"));
	}

	@Test
	public void callExternServiceSendsUrlEncodedGbk() throws Exception
	{
		// The body received equals URLEncoder.encode(sSend, "GBK") read as ISO-8859-1. That shows
		// the XML is URL-encoded with GBK for its Chinese characters.
		String sSend = "<?xml version=\"1.0\" encoding=\"GBK\"?><Q>查询 1</Q>";
		Result rs = new CallService().callExternService(sBase + "/SelectSrv", sSend);
		assertEquals(0, rs.result_code);
		assertEquals("reply:/SelectSrv", new String((byte[]) rs.aObject[0], "GBK"));
		assertEquals(URLEncoder.encode(sSend, "GBK"), new String(aLastBody, "ISO-8859-1"));

		rs = new CallService().callExternService(closedPortUrl(), sSend);
		assertEquals("100007", rs.result_codeitem);
	}

	@Test
	public void callExternService1SendsRawBytes() throws Exception
	{
		Result rs = new CallService().callExternService1(sBase + "/raw", "<Q>查询</Q>");
		assertEquals(0, rs.result_code);
		assertEquals("reply:/raw", new String((byte[]) rs.aObject[0], "GBK"));
		assertTrue(Arrays.equals("<Q>查询</Q>".getBytes("GBK"), aLastBody));

		rs = new CallService().callExternService1(closedPortUrl(), "x");
		// On failure callExternService1 reports ErrorDesc code 2 and its text, and aObject is an
		// array whose first element is null, unlike doAction's null aObject.
		assertEquals(ErrorDesc.ERROR_CODE_2, rs.result_code);
		assertEquals(ErrorDesc.getErrorDescByCode(ErrorDesc.ERROR_CODE_2), rs.result_desc);
		assertNull(rs.aObject[0]);
	}

	@Test
	public void replyCutShortIsAnError() throws Exception
	{
		// One 5-byte chunk arrives, then the socket closes without the zero-length last chunk. The
		// body ends early, and both forms must treat that as a failure.
		String sCut = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n";
		Result rt = new HttpAgent().doAction(HttpAgent.GET_METHOD, rawServer(sCut), null);
		assertEquals("100007", rt.result_codeitem);
		assertNull(rt.aObject);

		StringBuffer sbError = new StringBuffer();
		assertNull(new HttpAgent().doAction("GET", rawServer(sCut), null, sbError));
		assertTrue(sbError.toString(), sbError.length() > 0);
	}

	@Test(timeout = 10000)
	public void silentServerTimesOut() throws Exception
	{
		// READ_TIMEOUT is static, so it applies to every HttpAgent. It is lowered well below the
		// silent server's 20-second sleep and restored in finally so that later tests keep the
		// usual value.
		int iSaved = HttpAgent.READ_TIMEOUT;
		HttpAgent.READ_TIMEOUT = 300;
		try
		{
			assertEquals("100007", new HttpAgent().doAction(HttpAgent.GET_METHOD, rawServer(null), null).result_codeitem);
			assertNull(new HttpAgent().doAction("POST", rawServer(null), null, new StringBuffer()));
		}
		finally
		{
			HttpAgent.READ_TIMEOUT = iSaved;
		}
	}
}
