package com.newland.base.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Literal (not regular-expression) string replacing and splitting.
 */
public class ExtString
{
	public static String replace(String src, String from, String to)
	{
		return src.replace(from, to);
	}

	public static String[] split(String src, String delim)
	{
		return split(src, delim, "");
	}

	/**
	 * Each empty piece becomes sNull, or is left out when sNull is null.
	 */
	public static String[] split(String src, String delim, String sNull)
	{
		String[] aPiece = src.split(Pattern.quote(delim), -1);
		List lResult = new ArrayList();
		for (int i = 0; i < aPiece.length; i++)
		{
			if (aPiece[i].length() > 0)
				lResult.add(aPiece[i]);
			else if (sNull != null)
				lResult.add(sNull);
		}
		return (String[]) lResult.toArray(new String[lResult.size()]);
	}
}
