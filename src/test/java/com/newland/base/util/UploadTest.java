/*
 * Drives SetDataBean and TUpload through a dynamic-proxy request that serves parameters, headers
 * and a fixed body. One test copies form parameters into bean fields by type. The others build a
 * multipart body by hand and read back fields, repeated fields, file names, contents and content
 * types, or check that a non-multipart body is left unparsed.
 */
package com.newland.base.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * SetDataBean and TUpload on a request made by a Proxy, as a servlet container would hand it in.
 */
public class UploadTest
{
	/**
	 * The field types cover String, primitive int, Integer, Date and StringBuffer, and name is
	 * private, so setData has to fill non-public fields too.
	 */
	static class Bean
	{
		private String name;
		int age;
		Integer count;
		Date birthday;
		StringBuffer memo;
	}

	/**
	 * Any request method not listed in the switch returns null, and getHeader answers only
	 * Content-Type, matched case-insensitively.
	 */
	static HttpServletRequest request(final Map params, final String sType, final byte[] aBody)
	{
		final ByteArrayInputStream bin = new ByteArrayInputStream(aBody);
		final ServletInputStream in = new ServletInputStream() {
			public int read() { return bin.read(); }
			// Reports finished once every body byte has been read.
			public boolean isFinished() { return bin.available() == 0; }
			public boolean isReady() { return true; }
			public void setReadListener(ReadListener l) {}
		};
		return (HttpServletRequest) Proxy.newProxyInstance(UploadTest.class.getClassLoader(),
				new Class[] {HttpServletRequest.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getParameterNames": return Collections.enumeration(params.keySet());
					case "getParameter": return params.get(args[0]);
					case "getContentLength": return aBody.length;
					case "getInputStream": return in;
					case "getHeader": return "Content-Type".equalsIgnoreCase((String) args[0]) ? sType : null;
					case "getContentType": return sType;
					default: return null;
					}
				});
	}

	@Test
	public void setDataCopiesParametersByType()
	{
		Map params = new HashMap();
		// The key NAME still fills the field name, the padded age is trimmed to 42, the unparsable
		// count becomes 0, and other has no field, so it is skipped.
		params.put("NAME", "张三");
		params.put("age", " 42 ");
		params.put("count", "x");
		params.put("birthday", "2006-4-3");
		params.put("memo", "m");
		params.put("other", "ignored");
		Bean bean = new Bean();
		assertTrue(SetDataBean.setData(request(params, null, new byte[0]), bean));
		assertEquals("张三", bean.name);
		assertEquals(42, bean.age);
		assertEquals(Integer.valueOf(0), bean.count);
		assertEquals(DateTime.getDate("2006/04/03 00:00:00"), bean.birthday);
		assertEquals("m", bean.memo.toString());
	}

	private static void part(ByteArrayOutputStream bo, String sHead, byte[] aValue) throws Exception
	{
		// Each part opens with the boundary line, then its GBK-encoded disposition header, a blank
		// line, the raw value and a closing CRLF.
		bo.write(("--XyZb\r\nContent-Disposition: form-data; " + sHead + "\r\n\r\n").getBytes("GBK"));
		bo.write(aValue);
		bo.write("\r\n".getBytes());
	}

	@Test
	public void uploadParsesFieldsAndFiles() throws Exception
	{
		// The 0xff byte and the CR LF pair inside the data check that binary content is neither
		// cut nor decoded.
		byte[] aPic = {0, 1, 2, (byte) 0xff, 13, 10, 65};
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		part(bo, "name=\"user\"", "王五".getBytes("GBK"));
		part(bo, "name=\"tag\"", "a".getBytes());
		part(bo, "name=\"tag\"", "b".getBytes());
		part(bo, "name=\"doc\"; filename=\"C:\\dir\\a.txt\"\r\nContent-Type: text/plain", "hello\r\nworld".getBytes());
		part(bo, "name=\"pic\"; filename=\"b.bin\"\r\nContent-Type: application/octet-stream", aPic);
		// The boundary followed by -- ends the body.
		bo.write("--XyZb--\r\n".getBytes());

		TUpload up = new TUpload(request(null, "multipart/form-data; boundary=XyZb", bo.toByteArray()));
		assertEquals("王五", up.GetValueByName("user"));
		// Two parts with the same name come back as a String array, in order.
		assertArrayEquals(new String[] {"a", "b"}, (String[]) up.GetValueByName("tag"));
		assertArrayEquals(new String[] {"a.txt", "b.bin"}, up.GetFileNames());
		// A file field's value is the bare file name, without the client's directory path.
		assertEquals("a.txt", up.GetValueByName("doc"));
		assertEquals("hello\r\nworld", up.getContent("doc"));
		assertEquals("hello\r\nworld", up.getContent("a.txt"));
		assertTrue(Arrays.equals(aPic, up.getByteContent("pic")));
		assertTrue(Arrays.equals(aPic, up.getByteContent("b.bin")));
		assertEquals("text/plain", up.getContentType("a.txt"));
		assertEquals("application/octet-stream", up.getContentType("pic"));

		File f = File.createTempFile("upload", ".bin");
		f.deleteOnExit();
		assertTrue(up.bWriteFile("b.bin", f.getPath()));
		assertTrue(Arrays.equals(aPic, Files.readAllBytes(f.toPath())));
		// An unknown file name writes nothing and returns false.
		assertFalse(up.bWriteFile("none.txt", f.getPath()));
	}

	@Test
	public void uploadIgnoresOtherBodies()
	{
		TUpload up = new TUpload(request(null, "application/x-www-form-urlencoded", "a=1".getBytes()));
		// With a url-encoded content type nothing is parsed, so every lookup yields null.
		assertNull(up.GetFileNames());
		assertNull(up.GetValueByName("a"));
		assertNull(up.getContent(null));
	}
}
