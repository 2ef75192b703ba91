/*
 * Performs blocking HTTP requests with java.net URLConnection and returns the whole response body.
 * Both doAction methods first pass the URL through testWebServer with a zero timeout, so only its
 * syntax is checked. They then open a connection with the instance connect timeout and the static
 * read timeout, write the body if there is one, and read the reply in MAX_REC_BUFFER chunks until
 * end of stream. One variant reports every outcome in a Result filled from ErrorInfo codes; the
 * other returns the bytes or null and appends the reason to the caller's StringBuffer.
 */
package com.newland.base.ExternService;

import com.newland.base.error.ErrorInfo;
import com.newland.base.error.ErrorStruct;
import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.DateTime;
import com.newland.base.util.Result;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class HttpAgent
{
	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(HttpAgent.class);
	public static final String POST_ENCODE = "GBK";
	public static final String POST_METHOD = "POST";
	public static final String GET_METHOD = "GET";
	/**
	 * Size in bytes of each read chunk (20480). It bounds a single read, not the total reply,
	 * which grows in a ByteArrayOutputStream without limit.
	 */
	public static int MAX_REC_BUFFER = 20*1024;
	/**
	 * Read timeout in ms of both doAction methods, so a server that never replies ends in an error.
	 */
	public static int READ_TIMEOUT = 60*1000;
	
	/**
	 * Connect timeout in ms, 1000 by default, shared by every request on this instance.
	 */
	private int iTimeout = 1000;
	
	
	
	public static void main(String[] args) {
		
		String strxml = "<?xml version=\"1.0\" encoding=\"ISO8859-1\"?>"+
					"<Operation_in> "+
					 " <TradeID>Sys_OperatorLogin</TradeID>  "+
					  "<Request_Source>101802</Request_Source>  "+
					  "<SvcCont>  "+
					  "  <LoginOperID>3014005</LoginOperID>  "+
					  "  <Password>1</Password>  "+
					  "  <LoginType>5</LoginType>  "+
					  "  <System_ID>10</System_ID>  "+
					  "  <Machine_Mac>00-11-09-3C-2D-44</Machine_Mac>  "+
					  "  <Machine_IP>10.46.6.28</Machine_IP>  "+
					 "</SvcCont>"+
					"</Operation_in>";
		
		String httpstr = "Http://10.46.6.203/fcgi-bin/fcgi_SysLogin";
		if (args.length > 0) httpstr = args[0];
		
		HttpAgent ha = new HttpAgent();
		Result rt = ha.doAction(HttpAgent.POST_METHOD,httpstr, strxml.getBytes());
		System.out.println(rt.result_code);
		System.out.println(rt.result_desc);
		System.out.println(rt.result_detail);
	}
	
	
	/**
	 * Parses sUrl and, when iTimeout is above 0, opens and closes a plain TCP socket to its host
	 * and port; with 0 nothing is contacted. A bad URL or a refused or timed-out connect gives
	 * null instead of an exception.
	 */
	public URL testWebServer(String sUrl, int iTimeout)
	{
		try
		{
			URL url = new URL(sUrl);
			String ipAddr = url.getHost();
			int iPort = url.getPort();
			if (iPort == -1)
			{
				iPort = url.getDefaultPort();
			}
			if (iTimeout > 0)
			{
				Socket socket = new Socket();
				InetSocketAddress address = new InetSocketAddress(ipAddr,iPort);
				socket.connect(address, iTimeout);
				socket.close();
			}
			return url;
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Probes with the instance timeout, so with the default 1000 ms a host that does not accept
	 * within one second counts as down.
	 */
	public boolean testWebServer(String sUrl)
	{
		if (testWebServer(sUrl, iTimeout) == null)
			return false;
		return true;
	}

	
	/**
	 * The connect timeout of both doAction methods, and the probe timeout of the single-argument
	 * testWebServer; the doAction methods pass 0 to testWebServer and never probe.
	 */
	public void setConnectTimeout(int iTimeout)
	{
		this.iTimeout = iTimeout;
	}

	/**
	 * Builds a form body: names {"a","b"} with values {"x y", null} give a=x+y&b=. Null values are
	 * replaced by "" in the caller's array, names are not encoded, and a values array shorter than
	 * the names array ends in null through the catch.
	 */
	public static byte[] encodeRequest(String[] aInputName,
			String[] aInputValue)
	{
		try
		{
			StringBuffer sbSend = new StringBuffer();
			for (int i = 0; i < aInputName.length; i++)
			{
				if (aInputValue[i] == null)
				{
					aInputValue[i] = "";
				}
				sbSend.append(aInputName[i] + "=" + URLEncoder.encode(aInputValue[i],POST_ENCODE));
				if (i<aInputName.length-1)
					sbSend.append("&");
			}
			return sbSend.toString().getBytes();
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	public static byte[] encodeString(String sPostContent)
	{
		try
		{
			//使用URLEncoder.encode对post请求的中文字符进行编码
			sPostContent = URLEncoder.encode(sPostContent,POST_ENCODE);
			// After percent-encoding the string holds only ASCII characters, so the default
			// charset of getBytes does not alter it; any failure returns null.
			return sPostContent.getBytes();
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Returns result_code 0 with the reply bytes in aObject[0] only for HTTP 200. Every other path
	 * fills the error fields from ErrorInfo and returns without throwing.
	 */
	public Result doAction(String sMethod, String sUrl, byte[] aRequestContent)
	{
		OutputStream out = null;
		InputStream ins = null;
		Result rt = new Result();
		try
		{
			// A zero timeout makes testWebServer only parse the URL, so an unreachable host shows
			// up later through the connect timeout.
			URL url = this.testWebServer(sUrl, 0);
			if (url == null)
			{
				ErrorStruct es = ErrorInfo.getErrorObj(ErrorInfo.ERROR_CODE_CONNECT, ErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE, ErrorInfo.ERROR_CODE_MSSAGEERROR_CODE_00003);
				rt.result_code = es.iRetType;
				rt.result_codeitem = es.sRetCode;
				rt.result_desc = es.sRetUserInfo;
				rt.result_detail = es.sRetDetailInfo + " URL："+sUrl;
				rt.result_dealinfo = es.sRetDealInfo;
				
				return rt;
			}

			URLConnection uc = url.openConnection();
			uc.setConnectTimeout(iTimeout);
			uc.setReadTimeout(READ_TIMEOUT);
			if (uc instanceof HttpURLConnection)
			{
				HttpURLConnection urlcon = (HttpURLConnection) uc;
				urlcon.setRequestMethod(sMethod);
				// A null or empty array sends the request with no body at all.
				if (aRequestContent != null && aRequestContent.length > 0)
				{
					urlcon.setDoOutput(true);
					out = urlcon.getOutputStream();
					DataOutputStream dos = new DataOutputStream(out);
					dos.write(aRequestContent);
					dos.flush();
					dos.close();
				}
				// out was already closed through the DataOutputStream; clearing it keeps the
				// finally block from closing it again.
				out = null;
				if (mLogger.isDebugLevel())
				{
					mLogger.debug("send OK:"
							+ DateTime.format("yyyy/MM/dd HH:mm:ss.SSS",
									DateTime.getDate()) + ",ThreadId:"
							+ Thread.currentThread().getId());
				}
				
				// For status 400 and above, getInputStream throws an IOException, which lands in
				// the generic catch as code 00007. The status check below therefore only sees
				// replies whose body is readable.
				ins = urlcon.getInputStream();
				if (mLogger.isDebugLevel())
				{
					mLogger.debug("read getInputStream Ok:"
							+ DateTime.format("yyyy/MM/dd HH:mm:ss.SSS",
									DateTime.getDate()) + ",ThreadId:"
							+ Thread.currentThread().getId());
					mLogger.debug("urlcon class:"+urlcon.getClass().getName());
					mLogger.debug("ins class:"+ins.getClass().getName());
				}

				byte[] aResult = null;
				//	 分块读取全部返回数据
				ByteArrayOutputStream os = null;
				try
				{
					os = new ByteArrayOutputStream();
					int d = 0;
					
					byte[] bytes = new byte[MAX_REC_BUFFER];
					// Reads until end of stream; a 50000-byte reply needs at least three reads,
					// e.g. 20480, 20480 and 9040.
					while ((d = ins.read(bytes)) != -1) {
						os.write(bytes, 0, d);
					}
					
					aResult = os.toByteArray();
				}catch(Exception ex){
					ex.printStackTrace();
					throw ex;
				}finally{
					try{os.close();}catch(Exception ex2){}
				}
				os = null;
				ins.close();
				
				// The status is checked only after the body has been read. Any code other than
				// 200, even another 2xx, returns error 00006 with the numeric code and message.
				if (urlcon.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
					rt.aObject = new Object[1];
					rt.aObject[0] = aResult;
					
					rt.result_code = 0;
					return rt;
				}else{
					
					ErrorStruct es = ErrorInfo.getErrorObj(ErrorInfo.ERROR_CODE_CONNECT, ErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE, ErrorInfo.ERROR_CODE_MSSAGEERROR_CODE_00006);
					rt.result_code = es.iRetType;
					rt.result_codeitem = es.sRetCode;
					rt.result_desc = es.sRetUserInfo;
					rt.result_detail = es.sRetDetailInfo 
							+ ";HTTP错误号[" + urlcon.getResponseCode()
							+ "]"+",信息："+urlcon.getResponseMessage();
					rt.result_dealinfo = es.sRetDealInfo;
					return rt;
					
				}
			}

			
			// Reached only when the connection is not an HttpURLConnection, e.g. for a file: URL,
			// which gives error 00004.
			ErrorStruct es = ErrorInfo.getErrorObj(ErrorInfo.ERROR_CODE_CONNECT, ErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE, ErrorInfo.ERROR_CODE_MSSAGEERROR_CODE_00004);
			rt.result_code = es.iRetType;
			rt.result_codeitem = es.sRetCode;
			rt.result_desc = es.sRetUserInfo;
			rt.result_detail = es.sRetDetailInfo;
			rt.result_dealinfo = es.sRetDealInfo;
			return rt;
		}
		catch (MalformedURLException e)
		{
			ErrorStruct es = ErrorInfo.getErrorObj(ErrorInfo.ERROR_CODE_CONNECT, ErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE, ErrorInfo.ERROR_CODE_MSSAGEERROR_CODE_00007);
			rt.result_code = es.iRetType;
			rt.result_codeitem = es.sRetCode;
			rt.result_desc = es.sRetUserInfo;
			rt.result_detail = es.sRetDetailInfo +"  ；异常信息："+e.getMessage();
			rt.result_dealinfo = es.sRetDealInfo;
			e.printStackTrace();
			return rt;
		}
		catch (Exception e)
		{
			ErrorStruct es = ErrorInfo.getErrorObj(ErrorInfo.ERROR_CODE_CONNECT, ErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE, ErrorInfo.ERROR_CODE_MSSAGEERROR_CODE_00007);
			rt.result_code = es.iRetType;
			rt.result_codeitem = es.sRetCode;
			rt.result_desc = es.sRetUserInfo;
			rt.result_detail = es.sRetDetailInfo+"  ；异常信息："+e.getMessage();
			rt.result_dealinfo = es.sRetDealInfo;
			e.printStackTrace();
			return rt;
		}
		finally
		{
			try
			{
				if (out != null)
					out.close();
			}
			catch (Exception ex1)
			{
			}
			try
			{
				if (ins != null)
					ins.close();
			}
			catch (Exception ex2)
			{
			}
		}

	}

	/**
	 * Returns the raw reply bytes, or null with the reason appended when sbError is not null. The
	 * response status is never checked, so any reply that getInputStream accepts counts as
	 * success.
	 */
	public byte[] doAction(String sMethod, String sUrl,
			byte[] aRequestContent, StringBuffer sbError)
	{
		OutputStream out = null;
		InputStream ins = null;
		try
		{
			URL url = this.testWebServer(sUrl, 0);
			if (url == null)
			{
				if (sbError != null)
				{
					sbError.append("URL地址[" + sUrl + "]无效");
				}
				return null;
			}
			URLConnection urlcon = url.openConnection();
			urlcon.setConnectTimeout(iTimeout);
			urlcon.setReadTimeout(READ_TIMEOUT);
			// Adds a request header literally named method. The HTTP method itself comes from
			// setRequestMethod below, and GET needs no such call because it is the
			// HttpURLConnection default.
			urlcon.setRequestProperty("method", sMethod);
			urlcon.setDoInput(true);
			// The method name is compared ignoring case. GET sends no body even when content is
			// given, and any other name returns null before any network access.
			if (sMethod.equalsIgnoreCase(POST_METHOD))
			{
				// For a connection that is not an HttpURLConnection the method cannot be set, but
				// the body is still written when present.
				if (urlcon instanceof HttpURLConnection)
					((HttpURLConnection) urlcon).setRequestMethod(POST_METHOD);
				if (aRequestContent != null
						&& aRequestContent.length > 0)
				{
					urlcon.setDoOutput(true);
					out = urlcon.getOutputStream();
					out.write(aRequestContent);
					out.flush();
					out.close();
				}
				out = null;
			}
			else if (sMethod.equalsIgnoreCase(GET_METHOD))
			{
				out = null;
			}
			else
			{
				if (sbError != null)
				{
					sbError.append("设置的提交方法[" + sMethod + "]不正确无效");
				}
				return null;
			}
			
			ins = urlcon.getInputStream();

			byte[] aResult = null;
			//	 分块读取全部返回数据
			ByteArrayOutputStream os = null;
			try
			{
				os = new ByteArrayOutputStream();
				int d = 0;
				
				byte[] bytes = new byte[MAX_REC_BUFFER];
				while ((d = ins.read(bytes)) != -1) {
					os.write(bytes, 0, d);
				}
				
				aResult = os.toByteArray();
			}catch(Exception ex){
				ex.printStackTrace();
				throw ex;
			}finally{
				try{os.close();}catch(Exception ex2){}
			}
			os = null;
			ins.close();
			return aResult;
		}
		catch (Exception ex)
		{
			// Streams are closed here because this variant has no finally block; on the normal
			// path ins was already closed before returning.
			if (sbError != null)
			{
				sbError.append(ex.toString());
			}
			try
			{
				if (out != null)
					out.close();
			}
			catch (Exception ex1)
			{
			}
			try
			{
				if (ins != null)
					ins.close();
			}
			catch (Exception ex2)
			{
			}
			return null;
		}

	}

}
