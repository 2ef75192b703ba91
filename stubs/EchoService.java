/*
 * Stand-in for the outside services that ExternService.CallService and ExternService.HttpAgent
 * call (SelectSrv, fcgi_SysLogin). It is not the real service, which runs the request against the
 * business database: it only answers every request on 127.0.0.1 with status 200 and the body it
 * received, so that the client code can run end to end.
 *
 * Run: java stubs/EchoService.java 8801
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

public class EchoService
{
	public static void main(String[] args) throws Exception
	{
		int iPort = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", iPort), 0);
		server.createContext("/", (HttpExchange ex) -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] aBuf = new byte[4096];
			int n;
			while ((n = in.read(aBuf)) != -1)
				bo.write(aBuf, 0, n);
			byte[] aReply = bo.toByteArray();
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + aReply.length + " bytes");
			ex.sendResponseHeaders(200, aReply.length == 0 ? -1 : aReply.length);
			ex.getResponseBody().write(aReply);
			ex.close();
		});
		server.start();
		System.out.println("EchoService on http://127.0.0.1:" + iPort + "/");
	}
}
