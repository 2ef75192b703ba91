/*
 * Copies HTTP request parameters into bean fields whose names match case-insensitively. Values for
 * int/Integer, Date and StringBuffer fields are converted from strings. ClassMsg.getFieldMsgs
 * supplies rows holding the type name in column 1 and the field name in column 2. Any exception
 * returns false, and fields set before it keep their values.
 */
package com.newland.base.util;

import java.util.Enumeration;

import javax.servlet.ServletRequest;

public class SetDataBean
{
	public static boolean setData(ServletRequest request, Object oBean)
	{
		try
		{
			Object[][] aaTemp = ClassMsg.getFieldMsgs(oBean.getClass(), oBean, 1);

			Enumeration list = request.getParameterNames();
			while (list.hasMoreElements())
			{
				String sParamName = (String) list.nextElement();
				Object oValue = request.getParameter(sParamName);

				for (int i = 0; i < aaTemp.length; i++)
				{
					String sFieldName = (String) aaTemp[i][2];
					String sTypeName = (String) aaTemp[i][1];
					if (sFieldName.equalsIgnoreCase(sParamName))
					{
						if (sTypeName.equals("int") || sTypeName.equals("java.lang.Integer"))
						{
							if (oValue != null)
							{
								try
								{
									oValue = new Integer(((String) oValue).trim());
								}
								catch (NumberFormatException ex1)
								{
									// A non-numeric value for an int field becomes 0 instead of
									// failing the whole copy.
									oValue = new Integer("0");
								}
							}
						}
						if (sTypeName.equals("java.util.Date"))
						{
							if (oValue != null)
							{
								oValue = DateTime.getDate((String) oValue);
							}
						}
						if (sTypeName.equals("java.lang.StringBuffer"))
						{
							if (oValue != null)
							{
								oValue = new StringBuffer((String) oValue);
							}
						}
						ClassMsg.setValueByName(sFieldName, oBean, oValue);
						break;
					}
				}
			}
		}
		catch (Exception ex)
		{
			return false;
		}
		return true;
	}
}
