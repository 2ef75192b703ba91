/*
 * Tests ErrorStruct's string form and ErrorInfo's registry of error texts, keyed by type, sub-type
 * and code. A string produced by getConvertErrorStruct still parses with text in front of it, and
 * a null deal info comes back as "". Strings without the begin and end markers, null strings and
 * strings with a non-numeric type are refused, leaving the struct untouched.
 */
package com.newland.base.error;

import static org.junit.Assert.*;

import com.newland.base.util.ErrorDesc;

import org.junit.Test;

public class ErrorInfoTest
{
	@Test
	public void errorStructRoundTrip()
	{
		ErrorStruct es = new ErrorStruct(1, "E01", "用户信息", "详细", null);
		ErrorStruct back = new ErrorStruct();
		assertTrue(back.loadErrorStructStr("前缀" + es.getConvertErrorStruct()));
		assertEquals(1, back.iRetType);
		assertEquals("E01", back.sRetCode);
		assertEquals("用户信息", back.sRetUserInfo);
		assertEquals("详细", back.sRetDetailInfo);
		assertEquals("", back.sRetDealInfo);
		assertEquals("业务错误", ErrorStruct.getMsgType(back.iRetType));
		assertEquals("系统错误", ErrorStruct.getMsgType(-1));
	}

	@Test
	public void errorStructRejectsBadStrings()
	{
		ErrorStruct es = new ErrorStruct();
		assertFalse(es.loadErrorStructStr("#TYPE_B#1#TYPE_E#"));
		assertFalse(es.loadErrorStructStr(null));
		assertFalse(es.loadErrorStructStr("#BEGIN##TYPE_B#x#TYPE_E##END#"));
		assertNull(es.sRetCode);
	}

	@Test
	public void registeredCodesComeBack()
	{
		ErrorStruct es = ErrorInfo.getErrorObj(ErrorInfo.ERROR_CODE_CONNECT, ErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,
				ErrorInfo.ERROR_CODE_MSSAGEERROR_CODE_00006);
		assertEquals(-6, es.iRetType);
		assertEquals("100006", es.sRetCode);
		assertEquals("Http连接失败!", es.sRetDetailInfo);
		// Type -6 with an unregistered sub-type and code still gives a struct, carrying 未知错误 as
		// its user text.
		assertEquals("未知错误", ErrorInfo.getErrorObj(-6, "00", "0000").sRetUserInfo);
	}

	@Test
	public void errorDescTexts()
	{
		assertEquals("输入参数错误", ErrorDesc.getErrorDescByCode(ErrorDesc.ERROR_CODE_1));
		assertEquals("号段表中没有对应的号段信息", ErrorDesc.getErrorDetailByCode(ErrorDesc.ERROR_CODE_10));
		assertEquals("未知错误", ErrorDesc.getErrorDescByCode(1));
		assertEquals("未知错误", ErrorDesc.getErrorDetailByCode(1));
	}
	@Test
	public void unknownCodesGetTheirOwnCopyOfTheDefault()
	{
		String sDefault = "无法在错误Bean中找到错误信息";
		// Each unknown key gets the default text plus its type, sub-type and code. The registered
		// entry under "-6:000000" keeps the plain default afterwards, so the suffix is written on
		// a copy rather than on the shared entry.
		ErrorInfo.getErrorObj(-9, "99", "1230");
		ErrorInfo.getErrorObj(-9, "99", "1231");
		ErrorStruct es = ErrorInfo.getErrorObj(-9, "99", "1232");
		assertEquals(sDefault + "类型：-9;子类型99;编码：1232", es.sRetDetailInfo);
		assertEquals("000000", es.sRetCode);
		assertEquals(sDefault, ((ErrorStruct) ErrorInfo.getErrorInfoHashtable().get("-6:000000")).sRetDetailInfo);

		// A null sub-type appears in the text as "null".
		es = ErrorInfo.getErrorObj(-9, null, "1");
		assertEquals(sDefault + "类型：-9;子类型null;编码：1", es.sRetDetailInfo);
		assertEquals(sDefault, ((ErrorStruct) ErrorInfo.getErrorInfoHashtable().get("-6:000000")).sRetDetailInfo);
	}

	@Test
	public void typesRegisteredTogetherKeepTheirOwnKeys() throws Exception
	{
		// Twenty types are registered before any is filled in. Each key regErrorType returns must
		// stay bound to its own type, so every lookup finds its own user text.
		String[] aKey = new String[20];
		for (int i = 0; i < aKey.length; i++)
			aKey[i] = ErrorInfo.regErrorType(-100 - i, "01");
		for (int i = 0; i < aKey.length; i++)
			ErrorInfo.regErrorInfo(aKey[i], "0001", "用户信息" + i, "详细", "处理");
		for (int i = 0; i < aKey.length; i++)
			assertEquals("用户信息" + i, ErrorInfo.getErrorObj(-100 - i, "01", "0001").sRetUserInfo);
	}
}
