package com.newland.base.util;

import java.lang.reflect.Field;

/**
 * Reads and sets the fields of a bean by reflection, whatever their access.
 */
public class ClassMsg
{
	/**
	 * One row per field that cl declares: {value in oBean, type name, field name}. iMode is not read.
	 */
	public static Object[][] getFieldMsgs(Class cl, Object oBean, int iMode) throws Exception
	{
		Field[] aField = cl.getDeclaredFields();
		Object[][] aaResult = new Object[aField.length][3];
		for (int i = 0; i < aField.length; i++)
		{
			aField[i].setAccessible(true);
			aaResult[i][0] = aField[i].get(oBean);
			aaResult[i][1] = aField[i].getType().getName();
			aaResult[i][2] = aField[i].getName();
		}
		return aaResult;
	}

	public static void setValueByName(String sFieldName, Object oBean, Object oValue) throws Exception
	{
		Field field = oBean.getClass().getDeclaredField(sFieldName);
		field.setAccessible(true);
		field.set(oBean, oValue);
	}
}
