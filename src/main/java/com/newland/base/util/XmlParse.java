package com.newland.base.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads an XML document with the JDK's DOM parser and gives the text of its elements by name.
 */
public class XmlParse
{
	private Document doc = null;

	/**
	 * Returns false for a null stream or a document that does not parse. The stream is closed.
	 */
	public boolean bGetXML(InputStream in)
	{
		if (in == null)
			return false;
		try
		{
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (Exception ex) {}
		}
	}

	public int GetNameNum(String sTag)
	{
		return doc.getElementsByTagName(sTag).getLength();
	}

	public String sGetValueByName(String sTag, int i)
	{
		return doc.getElementsByTagName(sTag).item(i).getTextContent();
	}
}
