/*
 * Converts Chinese text to its spelling using a code-to-spelling table loaded once from a
 * properties file on the classpath. Each character is turned into a numeric code from its
 * default-charset bytes; codes 1 to 127 map back to the character itself, and other codes are
 * looked up in the table. getFullSpell joins whole spellings, with an optional separator between
 * them. getFirstSpell keeps only the first letter of each spelling.
 */
package com.newland.base.util;

import com.newland.base.logger.SimpleLogger;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class CnToSpell
{
  protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(CnToSpell.class);
  private static Hashtable spellMap;
  private static Properties pProper;
  private static String DefaultPropertiesFile;
  
  /**
   * Runs once when the class loads, so the table is full before any public method is called. If
   * loading fails, the table stays empty.
   */
  static
  {
    spellMap = new Hashtable();
    pProper = new Properties();
    DefaultPropertiesFile = "PingYi.properties";
    initializeSimple();
    
    mLogger.info("Chinese transfer Spell Done.");
  }
  
  private CnToSpell() {}
  
  private static void spellPut(int ascii, String spell)
  {
    spellMap.put(new Integer(ascii), spell);
  }
  
  private static void initializeSimple()
  {
    try
    {
      // Each key must be a decimal integer code. A key that can't be parsed stops the loop, and
      // the entries added before it stay in the table.
      if (loadConfig(DefaultPropertiesFile))
      {
        Enumeration en = pProper.keys();
        while (en.hasMoreElements())
        {
          String sKey = (String)en.nextElement();
          spellPut(Integer.parseInt(sKey), pProper.getProperty(sKey));
        }
      }
    }
    catch (Exception ex)
    {
      mLogger.error("error:" + ex.toString());
    }
    finally
    {
      // The properties object is dropped after loading, because lookups use only spellMap.
      pProper = null;
    }
  }
  
  // Builds the lookup code from the character's default-charset bytes (first byte is the low part)
  public static int getCnAscii(char cn)
  {
    // The result depends on the platform default charset. A character that encodes to more than
    // two bytes gives 0.
    byte[] bytes = String.valueOf(cn).getBytes();
    if ((bytes == null) || (bytes.length > 2) || (bytes.length <= 0)) {
      return 0;
    }
    if (bytes.length == 1) {
      // A single byte comes back as a signed value, so plain ASCII gives 1 to 127 and the NUL
      // character gives 0.
      return bytes[0];
    }
    if (bytes.length == 2)
    {
      // Bytes are signed, so adding 256 moves negative bytes into 128 to 255. For example, bytes
      // -60 and -29 give low 196 and high 227, and the code is 256*227+196 = 58308.
      int lowByte = 256 + bytes[0];
      int highByte = 256 + bytes[1];
      return 256 * highByte + lowByte;
    }
    return 0;
  }
  
  public static String getSpellByAscii(int ascii)
  {
    Object valObj = null;
    // Codes in the ASCII range bypass the table and return the character itself. Zero and negative
    // codes fall through to the lookup.
    if ((ascii > 0) && (ascii < 128))
    {
      return String.valueOf((char)ascii);
    }
    valObj = spellMap.get(new Integer(ascii));
    if (null == valObj) {
      return null;
    }
    return (String)valObj;
  }
  
  public static String getFullSpell(String cnStr)
  {
    return getFullSpell(cnStr, "");
  }
  
  public static String getFullSpellForBuffalo(String cnStr, String insStr)
  {
    return getFullSpell(cnStr, insStr);
  }
  
  public static String getFullSpell(String cnStr, String insStr)
  {
    int ascii = 0;
    String spell = null;
    char insChar = '\000';
    boolean bInsert = false;
    // Null or blank input comes back unchanged, without being trimmed.
    if ((null == cnStr) || ("".equals(cnStr.trim()))) {
      return cnStr;
    }
    if ((null != insStr) && (!"".equals(insStr)))
    {
      // Only the first character of insStr is used as the separator.
      insChar = insStr.toCharArray()[0];
      bInsert = true;
    }
    else
    {
      insChar = '\000';
      bInsert = false;
    }
    char[] chars = cnStr.toCharArray();
    StringBuffer retuBuf = new StringBuffer();
    for (int i = 0; i < chars.length; i++)
    {
      ascii = getCnAscii(chars[i]);
      if (ascii == 0)
      {
        retuBuf.append(chars[i]);
      }
      else
      {
        spell = getSpellByAscii(ascii);
        // No separator goes before the first character, or before a character that maps back to
        // itself, such as ASCII. A character with no table entry gets null here, which never
        // equals it, so a separator still goes in front of it.
        if ((i != 0) && (bInsert) && (!String.valueOf(chars[i]).equals(spell))) {
          retuBuf.append(insChar);
        }
        if (spell == null) {
          retuBuf.append(chars[i]);
        } else {
          retuBuf.append(spell);
        }
      }
    }
    return retuBuf.toString();
  }
  
  private static boolean loadConfig(String sFileName)
  {
    boolean rc = false;
    InputStream in = null;
    try
    {
      in = CnToSpell.class.getClassLoader().getResourceAsStream(sFileName);
      pProper = new Properties();
      pProper.load(in);
      rc = true;
    }
    catch (Exception ex)
    {
      mLogger.error(CnToSpell.class.getClassLoader().getResource("") + sFileName + " not found!");
    }
    finally
    {
      if (in != null) {
        try
        {
          in.close();
        }
        catch (Exception ex) {}
      }
    }
    return rc;
  }
  
  public static String getFirstSpell(String cnStr)
  {
    String spell = null;
    if ((null == cnStr) || ("".equals(cnStr.trim()))) {
      return cnStr;
    }
    char[] chars = cnStr.toCharArray();
    StringBuffer retuBuf = new StringBuffer();
    for (int i = 0; i < chars.length; i++)
    {
      // A character with a spell gives its first letter; any other (code 0 included, which has
      // no spell) is copied unchanged.
      spell = getSpellByAscii(getCnAscii(chars[i]));
      if (spell == null) {
        retuBuf.append(chars[i]);
      } else {
        retuBuf.append(spell.charAt(0));
      }
    }
    return retuBuf.toString();
  }
  
  /**
   * Small demo that logs the full spelling of a mixed string, with a space between spellings.
   */
  public static void main(String[] args)
  {
    String str = "王小明 abc";
    mLogger.info("Spell=" + getFullSpell(str, " "));
  }
}
