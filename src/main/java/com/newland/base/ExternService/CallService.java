/*
 * Sends a request string by HTTP POST through an HttpAgent and returns the outcome as a Result,
 * logging the request and the reply at info level. callExternService URL-encodes the text with
 * HttpAgent.encodeString and calls the Result-returning doAction. callExternService1 sends the
 * text's raw default-charset bytes through the byte-returning doAction and turns a null reply into
 * ERROR_CODE_2 with the agent's error text. Both methods share the one HttpAgent of the instance,
 * so its 1000 ms default connect timeout applies to every call.
 */
package com.newland.base.ExternService;

import com.newland.base.error.ErrorInfo;
import com.newland.base.error.ErrorStruct;
import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.ErrorDesc;
import com.newland.base.util.Result;

public class CallService
{
	/**
	 * The field is private and nothing here changes the agent's timeout, so every request keeps
	 * the agent's defaults.
	 */
	private HttpAgent http = new HttpAgent();
	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(CallService.class);
	
	/**
	 * Posts one sample XML query to a fixed endpoint, or to args[0] when given, and logs the
	 * result code, code item and detail.
	 */
	public static void main(String[] args) {
		String httpStr = "http://10.46.6.202:801/fcgi-bin/SelectSrv";
		if (args.length > 0) httpStr = args[0];
		
		String postParam = " <?xml version=\"1.0\" encoding=\"GBK\"?>"+
				"<OPERATION_INFO><SYSTEM_INFO><FUNTION_ID>-1</FUNTION_ID>"+
				"<HOME_CITY>597</HOME_CITY><HOME_ORG>7000008</HOME_ORG><OPERATOR_ID>7000000</OPERATOR_ID><VERIFY_CODE>VERIFY_CODE_PLACEHOLDER</VERIFY_CODE></SYSTEM_INFO>"+
				"<SQLSTR>Select Count(*) cnt "+
				"from (Select /*+ordered use_nl(a,b) index(b i_customer_id)*/ "+
				"        a.Msisdn, b.Name, a.Consume_Level, a.CARD_LEVEL, b.Main_Trade, b.Sub_Trade, " +
				"        b.IC_Type, b.IC_No, b.Address, b.PostCode, b.Mobile, b.Telephone, " +
				"        a.Vip_Card_No, b.Gender, b.Birthday_Type, b.Birthday, a.User_Brand, " +
				"        a.Home_County, a.User_Status, a.Manager_Id, a.Create_Time, a.First_Call "+
				"   from vip_user a, Person_Customer b   where a.home_city = 597 "+
				"    and b.home_city = 597     and b.customer_id = a.customer_id     and a.type = 0   and a.manager_id = 7030060 "+
				"    and a.User_Brand in (1000,1001,1002,1003,1004,1005,1006,1007,1008,1009,1010,1011,1012,1013,1014,1015,1016,1017,1022,1023) "+
				"    and a.Consume_Level in (0,1,2,3,4,5) "+ 
				" )</SQLSTR></OPERATION_INFO> ";
		
		
		CallService callService1 = new CallService();
		Result rs =  callService1.callExternService(httpStr, postParam);
		mLogger.error("Type:"+rs.result_code+";code:"+rs.result_codeitem+";detail:"+rs.result_detail);
		
		
		System.out.println("#########################################################################");
		System.out.println("#########################################################################");
		
	}
	/**
	 * 
	 * @param sHttpAddress 服务地址
	 * @param sSendContent 发送内容
	 * @return 
	 * result_code： 0处理成功  ， 非0 失败
	 * result_codeitem = ;结构化错误
	 * result_desc = ;错误信息
	 * result_detail = ;详细错误信息
	 * result_dealinfo = ;处理方法信息
	 * aObject[0] =  ;返回信息
	 */
	public Result callExternService(String sHttpAddress,String sSendContent)
	{
		Result result = new Result();
		try
		{
			// The whole XML string is percent-encoded in GBK, so a character such as '<' goes on
			// the wire as %3C. encodeString returns null instead of throwing, and doAction then
			// sends no body.
			byte[] aSendContent =  HttpAgent.encodeString(sSendContent);
			try
			{
				if (mLogger.isInfoLevel())
				{
					mLogger.info("\r\n\r\n send msg to [" + sHttpAddress + "]:["
							+ sSendContent + "]\r\n");
				}
				// doAction catches its own exceptions and reports them in the Result. It fills
				// aObject[0] only on HTTP 200, which is why the log below checks aObject for null.
				result = http.doAction(HttpAgent.POST_METHOD, sHttpAddress, aSendContent);
				if (mLogger.isInfoLevel() && result.aObject != null)
				{
					if (result.aObject[0] != null)
					{
						byte[] aRecv = (byte[]) result.aObject[0];
						// Decodes the reply with the platform default charset for the log only;
						// callers still get the raw bytes.
						mLogger.info("recv msg from [" + sHttpAddress + "]:["
								+ new String(aRecv) + "]\r\n");
					}else{
						mLogger.info("recv msg from [" + sHttpAddress + "]:[]\r\n");
					}
				}
			}
			catch (Exception ex)
			{
				// Failures inside this block map to connect message 00002, and the outer catch
				// uses 00001. Both append the exception message to the detail text.
				ErrorStruct es = ErrorInfo.getErrorObj(ErrorInfo.ERROR_CODE_CONNECT, ErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE, ErrorInfo.ERROR_CODE_MSSAGEERROR_CODE_00002);
				result.result_code = es.iRetType;
				result.result_codeitem = es.sRetCode;
				result.result_desc = es.sRetUserInfo;
				result.result_detail = es.sRetDetailInfo +" 详细错误："+ex.getMessage();
				result.result_dealinfo = es.sRetDealInfo;
				mLogger.error("Type:"+result.result_code+";code:"+result.result_codeitem+";detail:"+result.result_detail,ex);
			}
		}
		catch (Exception ex1)
		{
			ErrorStruct es = ErrorInfo.getErrorObj(ErrorInfo.ERROR_CODE_CONNECT, ErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE, ErrorInfo.ERROR_CODE_MSSAGEERROR_CODE_00001);
			result.result_code = es.iRetType;
			result.result_codeitem = es.sRetCode;
			result.result_desc = es.sRetUserInfo;
			result.result_detail = es.sRetDetailInfo +" 详细错误："+ex1.getMessage();
			result.result_dealinfo = es.sRetDealInfo;
			mLogger.error("Type:"+result.result_code+";code:"+result.result_codeitem+";detail:"+result.result_detail,ex1);
		}
		return result;
	}
	
	
	public Result callExternService1(String sHttpAddress,String sSendContent)
	{
		Result result = new Result();
		// Unlike callExternService, the text is not URL-encoded and becomes bytes in the platform
		// default charset.
		byte[] aSendContent =  sSendContent.getBytes();
		try
		{
			StringBuffer sbError = new StringBuffer();
			// aObject[0] receives the reply bytes directly; on success result_code keeps whatever
			// new Result() gave it.
			result.aObject = new Object[1];
			if (mLogger.isInfoLevel())
			{
				mLogger.info("\r\n\r\n send msg to [" + sHttpAddress + "]:["
						+ sSendContent + "]\r\n");
			}
			result.aObject[0] = http.doAction(HttpAgent.POST_METHOD, sHttpAddress, aSendContent,sbError);
			if (mLogger.isInfoLevel())
			{
				if (result.aObject[0] != null)
				{
					byte[] aRecv = (byte[]) result.aObject[0];
					mLogger.info("recv msg from [" + sHttpAddress + "]:["
							+ new String(aRecv) + "]\r\n");
				}else{
					mLogger.info("recv msg from [" + sHttpAddress + "]:[]\r\n");
				}
			}
			// A null reply is the only failure signal from this doAction variant, so it becomes
			// ERROR_CODE_2 with sbError, such as an invalid URL or an exception string, appended
			// to the detail.
			if (result.aObject[0]  == null){
				result.result_code = ErrorDesc.ERROR_CODE_2;
				result.result_desc = ErrorDesc.getErrorDescByCode(result.result_code);
				result.result_detail = ErrorDesc.getErrorDescByCode(result.result_code) + ",详细错误信息:"+sbError;
				mLogger.error(result.result_detail);
			}
		}
		catch (Exception ex)
		{
			result.result_code = ErrorDesc.ERROR_CODE_2;
			result.result_desc = ErrorDesc.getErrorDescByCode(result.result_code);
			result.result_detail = ErrorDesc.getErrorDescByCode(result.result_code) + ",详细错误信息:"+ex.toString();
			mLogger.error(result.result_desc,ex);
		}
		return result;
	}



}
