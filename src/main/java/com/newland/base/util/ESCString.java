package com.newland.base.util;

/**
 * <p>Title: ESCString </p> 
 * <p>Description: 需要转义的字符串列表，包括用于JavaScript、XML、Html等</p>
 *
 */
public class ESCString {
	/**需要转义为XML使用字符串数组*/
	public final static String[] aESCForXML ={"&","<",">","'","\""};
	
	public static void main(String[] args) {	
		System.out.println(getESCforJavaScript("sss\nddd"));
		System.out.println(isESCforXML("sdsdafasd"));
	}
	
	/**
	 * 
	 * 需要转义为在JavaScript中显示的字<br>
	 *	' \'<br>
	 *	" \"<br>
	 *	\\ \\<br>
	 *	\b \b <br>
	 *	\f \f<br>
	 *	\n \n<br>
	 *	\r \r<br>
	 *	\t \t<br>
	 * @param src 转换前的字符串
	 * @return 转换后的字符串
	 */
	public static String getESCforJavaScript(String src){
		String ret=src;
		if(null==ret||"".equals(ret)) return ret;
		
		// Backslashes are escaped first; doing it later would double the backslashes added for \n,
		// the quotes and the rest.
		ret=ExtString.replace(ret,"\\","\\\\");
		ret=ExtString.replace(ret,"\b","\\b");
		ret=ExtString.replace(ret,"\f","\\f");
		ret=ExtString.replace(ret,"\n","\\n");
		ret=ExtString.replace(ret,"\r","\\r");
		ret=ExtString.replace(ret,"\t","\\t");
		ret=ExtString.replace(ret,"'","\\'");
		ret=ExtString.replace(ret,"\"","\\\"");
		
		return ret;
	}
	
	
	/**
	 * 
	 * 需要转义在HTML中显示字符<br>
	 * &amp; &#38;<br>
	 * &lt; &#60;<br>
	 * &gt; &#62;<br>
	 * ' &apos;<br>
	 * " &quot;<br>
	 * 空格 &nbsp;//空格<br>
	 * \u00a9 &copy;//版权<br>
	 * \u00ae &reg;//注册商标
	 * @param src 转换前的字符串
	 * @return 转换后的字符串
	 */
	public static String getESCforHtml(String src){
		String ret=src;
		if(null==ret||"".equals(ret)) return ret;
		
		//使Html和XML显示相同的转义字符
		ret=ExtString.replace(ret,"&","&#38;");
		// The '&' replacement above must run before these lines, or the '&' in "&#60;" and the
		// later entities would be escaped again.
		ret=ExtString.replace(ret,"<","&#60;");
		ret=ExtString.replace(ret,">","&#62;");
		
		ret=ExtString.replace(ret,"'","&apos;");
		ret=ExtString.replace(ret,"\"","&quot;");
		
		// Every space becomes a non-breaking entity, so runs of spaces survive in HTML.
		ret=ExtString.replace(ret," ","&nbsp;");
		ret=ExtString.replace(ret,"\u00a9","&copy;");//版权
		ret=ExtString.replace(ret,"\u00ae","&reg;");//注册商标
		return ret;
	}
	
	/**
	 * 
	 * 需要转义为在XML中显示的字符串<br>
	 * &amp; &amp;amp;<br>
	 * &lt; &amp;lt;<br>
	 * &gt; &amp;gt;<br>
	 * ' &apos;<br>
	 * " &quot;<br>
	 * @param src 转换前的字符串
	 * @return 转换后的字符串
	 */
	public static String getESCforXML(String src){
		String ret=src;
		if(null==ret||"".equals(ret)) return ret;
		
		//对XML中的特殊字符进行转义如：&<'"等
		ret=ExtString.replace(ret,"&","&amp;");
		// '&' is escaped first, so "&lt;" and the later entities are not turned into "&amp;lt;".
		ret=ExtString.replace(ret,"<","&lt;");
		ret=ExtString.replace(ret,">","&gt;");
		
		ret=ExtString.replace(ret,"'","&apos;");
		ret=ExtString.replace(ret,"\"","&quot;");
		
		return ret;
	}
	
	/**
	 * 判断字符串是否包含<br>
	 * &amp; &lt; &gt; ' "<br>
	 * <br>
	 * 中的一种
	 * @param src 检查的字符串
	 * @return 字符串中含有转义字符,true:
	 */
	public static boolean isESCforXML(String src){
		boolean ret=false;
		// Null or empty input returns false.
		if(null==src||"".equals(src)) return ret;
		
		for (int i=0;i<aESCForXML.length;i++)
		{
			if ( src.indexOf(aESCForXML[i]) != -1) 
			{
				ret=true;
				break;
			}
		}
		
		return ret;
	}
}
