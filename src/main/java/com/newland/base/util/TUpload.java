/*
 * Parses a multipart/form-data servlet request, holding the whole body in one byte array, and
 * exposes its text fields and uploaded files. The constructor picks the boundary from the
 * Content-Type header and then calls ParseData. ParseData copies the body byte by byte and records
 * each part as an int[3] of start, size and a file flag. setParamValue then reads those records to
 * fill the name/value table and the aaFileName rows. The public getters and writers only read that
 * state, so all parsing happens once, inside the constructor. ReadLine passes the length of the
 * line it just read back to its callers through the iTempLen field.
 */
package com.newland.base.util;

import com.newland.base.logger.SimpleLogger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class TUpload {
	/**
	 * Holds several kinds of key: a field name maps to a String, or to a String[] when the name
	 * repeats. "Content-Type: " plus a file or field name maps to that file's type. The file index
	 * followed by its name maps to the file bytes, as does "_upload_" plus the field name. The
	 * field name of a file maps to its base file name.
	 */
	private Hashtable table = new Hashtable(); /* 存放名/值对的哈希表 */
	private byte[] filecontent = null;/* 存放交易过程中的所有数据 */
	/**
	 * Holds one row per uploaded file: the base name, then the content offset in filecontent and
	 * the content length, both as decimal strings.
	 */
	private String[][] aaFileName = null; /* 上传文件名数组 */
	/**
	 * Set to "--" plus the boundary, or null when the Content-Type has no boundary=, in which case
	 * ParseData stops.
	 */
	private String sSplit = "";/* 每个域的开始标示符 */
	private String sEndSplit = "";
	private int iGetNum = 0;/* 获得的所有数据的字节数 */
	/**
	 * Each element is an int[3]: the offset of the part's first header byte, the part size without
	 * the CRLF before the next boundary, and 1 for a file or 0 for a plain field.
	 */
	private Vector aDataList = new Vector();/* 所有域的信息 */
	private ServletInputStream in = null; /* 客户端的连接输入了 */
	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(TUpload.class);
	/**
	 * Length, CRLF included, of the line most recently found by ReadLine; callers read it right
	 * after each call to step their offsets.
	 */
	private int iTempLen = 0;

	private String ReadLine(byte[] content, int start) {
		try {
			int LineLen = 0;

			// Searches only within the first iGetNum bytes, so a line with no CRLF before that
			// point is not found.
			for (int i = start; i < iGetNum; i++) {
				if (content[i] == '\n') {
					// A '\n' counts as a line end only when a '\r' comes before it and i is at
					// least 2.
					if (i - 1 > 0 && content[i - 1] == '\r') {
						LineLen = i - start + 1;
						iTempLen = LineLen;
						break;
					}
				}
			}

			// When no CRLF was found, LineLen stays 0, so an empty string comes back and iTempLen
			// is not changed.
			return new String(content, start, LineLen);
		} catch (Exception e) {
			return null;
		}
	}

	/*
	 * 得到表单的项/值对
	 */
	public Hashtable getTable() {
		return table;
	}
	
	/**
	 * 取得表单中的表单名/表单值以及上传文件
	 * 
	 * */
	private void setParamValue() {
		try {
			int iLen = 0;
			int ik = 0;
			Enumeration enKeys = aDataList.elements();
			String sTemp = "";
			/* 获得所有上传文件的文件名 */
			if (this.FileNum > 0) {
				// Sized from the FileNum count made by ParseData; ik fills the rows in part order.
				aaFileName = new String[FileNum][3];
				while (enKeys.hasMoreElements()) {
					int[] Keys = (int[]) enKeys.nextElement();

					if (Keys == null || Keys.length != 3 || Keys[2] != 1)
						continue;

					sTemp = ReadLine(filecontent, Keys[0]);
					iLen = iTempLen;

					// A header line of two characters or fewer holds only a CRLF, so there is no
					// Content-Disposition to read.
					if (sTemp == null || sTemp.length() <= 2)
						continue;
					
					String paramName = null;
				    int index = sTemp.indexOf("form-data; name=\"");
				    if ( index >= 0 ) {
				    	// The field name ends at the quote that is followed by ';'. For name="f1";
				    	// filename=... this gives f1.
				    	int end_index = sTemp.indexOf("\";", index + "form-data; name=\"".length());
				    	if ( end_index >= 0 && end_index > index ) {
				    		paramName = sTemp.substring(index + "form-data; name=\"".length(), end_index);
							if (mLogger.isDebugLevel())
								mLogger.debug("get filename's param name=[" + paramName + "]");
				    	}
				    }
				    
					index = sTemp.indexOf("; filename=\"");
					index += "; filename=\"".length();
					/*-3是去掉结尾的引号和回车换行*/
					sTemp = sTemp.substring(index, sTemp.length() - 3);
					/*本地上传时分隔符是"\",此类问题要注意*/
					sTemp = ExtString.replace(sTemp,"\\","/");
					// Only the text after the last '/' is kept, so dir/a.txt becomes a.txt.
					index = sTemp.lastIndexOf("/");
					if (index != -1)
						sTemp = sTemp.substring(index + 1);
				
					aaFileName[ik][0] = sTemp;//前台的文件名，不带路径
					/*记下本文件的头描述信息*/
					sTemp = ReadLine(filecontent, Keys[0] + iLen);//取出Content-Type
					index = sTemp.indexOf("Content-Type: ");
					// Without a Content-Type line, this line is already the blank separator.
					// Setting iTempLen to 0 makes the next ReadLine read that same blank line, so
					// the content offset still lands just past it.
					if (index == -1) {
						/*没有Content-Type行时这一行已是空行，下面不再多跳一行*/
						iTempLen = 0;
					} else {
						// The two characters cut from the end are the CRLF; the type is stored
						// under both the file name and the field name.
						table.put("Content-Type: "+aaFileName[ik][0],sTemp.substring("Content-Type: ".length(),sTemp.length()-2));
						if ( paramName != null )
							table.put("Content-Type: "+paramName,sTemp.substring("Content-Type: ".length(),sTemp.length()-2));
					}
					
					
					// iLen now points at the blank line that ends the headers; the next read steps
					// past it.
					iLen = iTempLen + iLen;//因为是从第一个空行中读来的，指向下一行。
					sTemp = ReadLine(filecontent, Keys[0] + iLen);
					
					/*调整iLen，指向文件开始处*/
					iLen = iTempLen + iLen;
					/* 记下文件内容在字节数组中的偏移量和文件字节数 */
					aaFileName[ik][1] = Integer.toString(Keys[0] + iLen);
					// For Keys = {100, 500}, a 70-byte disposition line, a 26-byte Content-Type
					// line and a 2-byte blank line give iLen 98. The offset is then 198 and the
					// length 402.
					aaFileName[ik][2] = Integer.toString(Keys[1] - iLen);

					int offset = Keys[0] + iLen;
					int FileLen = Keys[1] - iLen;
					byte[] aResult = new byte[FileLen];
					System.arraycopy(filecontent, offset, aResult, 0, FileLen);
					// The index prefix keeps the keys distinct when two uploads share a base name,
					// for example "0a.txt" and "1a.txt".
					table.put(ik + aaFileName[ik][0], aResult);
					if ( paramName != null ) {
						// When the field name is known, it also gives access to the bytes and to
						// the base file name.
						table.put("_upload_" + paramName, aResult);
						table.put(paramName,aaFileName[ik][0]);
					}
					if (mLogger.isDebugLevel())
						mLogger.debug("get filename =[" + aaFileName[ik][0]
								+ "],and it's size=[" + FileLen + "]");

					ik++;

				}
			}
			/* 将所有FormName/FormValue 放入一哈希表中 */
			enKeys = aDataList.elements();
			while (enKeys.hasMoreElements()) {
				int[] Keys = (int[]) enKeys.nextElement();

				// This second pass handles only the plain fields, flag 0.
				if (Keys == null || Keys.length != 3 || Keys[2] != 0)
					continue;

				int Start = Keys[0];
				int Size = Keys[1];

				sTemp = ReadLine(filecontent, Start);

				if (sTemp == null || sTemp.length() <= 2)
					continue;

				String sName = "name=\"";//sTemp可能是一个没有name=的头，所以先检查一下。
				int index = sTemp.indexOf(sName);
				if ( index == -1)
					continue;
				int  index2 = sTemp.lastIndexOf("\"");
				int  sub_size=0;
				// 6 is the length of name=". The name runs to the last quote on the line.
				sName = sTemp.substring(index + 6, index2);
				/*调整偏移量到值的位置*/
				Start = Start + iTempLen;
				// sub_size counts the header bytes consumed so far, so the value length is the
				// part size minus them.
				sub_size = sub_size + iTempLen;
				/*跳过头描述信息后的空行*/
				sTemp = ReadLine(filecontent, Start);
				/*再次调整偏移量*/
				sub_size = sub_size + iTempLen;
				// For the header line Content-Disposition: form-data; name="age" with its CRLF (44
				// bytes), a 2-byte blank line and a part size of 48, the value is 48 - 44 - 2 = 2
				// bytes, read with the platform default charset.
				Start = Start + iTempLen;
				/*取得真实的字段值*/
				sTemp = new String(filecontent, Start, Size - sub_size);

				if (mLogger.isDebugLevel())
					mLogger.debug("get param named [" + sName
							+ "] it's value=[" + sTemp + "]");

				Object sOther_temp = table.get(sName);
				if (sOther_temp != null) {
					// Repeated names collect into a String[]: the first value is a String, the
					// second turns it into a two-element array, and each later value copies the
					// array one element larger.
					if (sOther_temp.getClass().getName().equals(String[].class.getName())) {
						String[] aOldValue = (String[]) sOther_temp;
						String[] aValue = new String[aOldValue.length + 1];
						for (int i = 0; i < aOldValue.length; i++) {
							aValue[i] = aOldValue[i];
						}
						aValue[aValue.length - 1] = sTemp;
						table.put(sName, aValue);
					} else {
						String[] aValue = { (String) sOther_temp, sTemp };
						table.put(sName, aValue);
					}
				} else
					table.put(sName, sTemp);
			}//end while
		} catch (Exception ex) {
			// Any exception stops the parse here, but entries already put into table and
			// aaFileName are kept.
			mLogger.error("TUplload.setParamValue() Fail", ex);
		}
	}

	private void ParseData() {
		try {
			// Without a boundary, nothing is read from the stream and the instance stays empty.
			if ( sSplit == null || sSplit.trim().length() == 0 ) {
				mLogger.error("not find split str");
				return;
			}
			
			if (iGetNum > 0) {
				if (mLogger.isDebugLevel())
					mLogger.debug("get data size=[" + iGetNum + "]");
				int iTempStart = 0;
				int iTempEnd = 0;
				int iRead = 0;
				int iSplitNum = 0;
				String sTemp = "";

				// Reads one byte at a time until the stream ends or iGetNum bytes are stored.
				while (iRead != -1) {
					iRead = in.read();
					if (iRead == -1)
						break;
					filecontent[iTempEnd] = (byte) iRead;
					if (filecontent[iTempEnd] == '\n') {
						if (iTempEnd > 0) {
							if (filecontent[iTempEnd - 1] == '\r') {
								
								// A boundary is tested only when a CRLF closes a line that has at
								// least as many bytes as the boundary. The bytes just before the
								// '\r' are compared, first with sSplit and then with sEndSplit.
								if ((iTempEnd - iTempStart + 1) >= (sSplit
										.length())) {
									sTemp = new String(filecontent, iTempEnd
											- sSplit.length() - 1, sSplit
											.length());
									if (mLogger.isDebugLevel())
										mLogger.debug("find a line str =["
												+ sTemp + "]");
									
									//先尝试和一般的split比较，不通过就和end的比较
									boolean bGetData = false;
									if (sTemp.equals(sSplit)) {
										// iSplitNum goes from 0 to 1 on the first boundary. Each
										// later boundary takes it to 0, which closes the part that
										// started after the previous boundary.
										iSplitNum = (iSplitNum + 1) % 2;
										bGetData = true;
									} else {
										sTemp = new String(filecontent, iTempEnd
												- sEndSplit.length() - 1,
												sEndSplit.length());
										
										if (sTemp.equals(sEndSplit)) {
											iSplitNum = (iSplitNum + 1) % 2;
											bGetData = true;
										}
									}
									
									if ( bGetData ) {
										if (mLogger.isDebugLevel())
											mLogger.debug("find a split ["
													+ sTemp
													+ "] and iSplitNum="
													+ "[" + iSplitNum + "]");
										
										if (iSplitNum == 0) {
											int[] aRec = new int[3];
											aRec[0] = iTempStart;
											// For iTempStart 100, boundary "--abc" and the LF at
											// 150, the boundary fills bytes 144 to 148. The part's
											// own CRLF is at 142 and 143, so the size is 150 - 100
											// - 5 - 1 - 2 = 42.
											aRec[1] = (iTempEnd - aRec[0]
													- sTemp.length() - 1 - 2);
											aRec[2] = 0;
											
											sTemp = ReadLine(filecontent,
													aRec[0]);
											// Only the first header line of the part is checked
											// for a filename attribute.
											if (sTemp.indexOf("; filename=\"") != -1) {
												aRec[2] = 1;
												FileNum += 1;
											}
											
											if (mLogger.isDebugLevel())
												mLogger.debug("get line str =["
														+ sTemp
														+ "] and it's flag is ["
														+ aRec[2] + "]");

											aDataList.add(aRec);
											// Setting iSplitNum back to 1 lets the next boundary
											// close the next part as well.
											iSplitNum = 1;
										}
										// The next part starts on the byte after this boundary
										// line's LF.
										iTempStart = iTempEnd + 1;
									}
								}
							}
						}
					}

					iTempEnd += 1;
					// Stops at the declared length even if the stream has more bytes.
					if (iTempEnd >= iGetNum)
						break;
				}
				// Runs after the whole loop, because setParamValue needs every part record and the
				// final FileNum.
				setParamValue();
			}
		} catch (Exception ex) {
			mLogger.error("TUpload ParseData fail", ex);
		}
	}

	/*
	 * 获得上传文件的文件名
	 */
	public String[] GetFileNames() {
		try {
			// Returns null, not an empty array, when there were no file parts.
			if (FileNum <= 0)
				return null;
			String[] aResult = new String[aaFileName.length];

			for (int i = 0; i < aaFileName.length; i++) {
				aResult[i] = aaFileName[i][0];
			}

			return aResult;
		} catch (Exception e) {
			return null;
		}
	}

	/*
	 * 得到表单的分隔符
	 */
	public String GetSplit() {
		return sSplit;
	}

	/*
	 * 接收到的所有的数据
	 */
	public byte[] GetUploadData() {
		return filecontent;
	}

	/*
	 * 接收到的数据长度
	 */
	public int iGetTotalNum() {
		return iGetNum;
	}
	
	/*
	 * 将一个上传文件内容写成一文件
	 */
	public boolean bWriteFile(String oldFileName, String newFileName) {
		try {
			if (iGetNum == 0 || FileNum == 0)
				return false;

			int offset = 0;
			int FileLen = 0;
			for (int i = 0; i < aaFileName.length; i++) {
				// Names are matched without regard to case, and only the first match is used.
				if (aaFileName[i][0].equalsIgnoreCase(oldFileName)) {
					offset = Integer.parseInt(aaFileName[i][1]);
					FileLen = Integer.parseInt(aaFileName[i][2]);

					break;
				}
			}

			// An unknown name leaves FileLen at 0, and a zero-length upload also returns false.
			if (FileLen == 0)
				return false;

			File file = new File(newFileName);
			DataOutputStream fileout = new DataOutputStream(
					new FileOutputStream(file));

			try {
				// The stream is closed in finally even if the write fails; any exception turns
				// into a false result.
				fileout.write(filecontent, offset, FileLen);
			} finally {
				fileout.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}

	}
	
	/* 上传文件的个数 */
	private int FileNum = 0;
	
	public boolean bWriteFile(String newFilePath) {
		try {
			if (iGetNum == 0 || FileNum == 0)
				return false;

			int offset = 0;
			int FileLen = 0;
			String newFileName = ""; 
			for (int i = 0; i < aaFileName.length; i++) {
					offset = Integer.parseInt(aaFileName[i][1]);
					FileLen = Integer.parseInt(aaFileName[i][2]);
					
					// The directory and the file name are joined as plain strings, so newFilePath
					// needs its own trailing separator.
					newFileName = newFilePath+aaFileName[i][0];
					File file = new File(newFileName);
					DataOutputStream fileout = new DataOutputStream(
							new FileOutputStream(file));
		
					try {
						// If any write throws, the method returns false, but files already written
						// stay on disk.
						fileout.write(filecontent, offset, FileLen);
					} finally {
						fileout.close();
					}
			}
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * 如果传入了上传文件的名字，那么就返回相应的文件内容。
	 * 否则返回第一个上传文件的内容。
	 * 
	 * @param sFileName 文件名字
	 * @return 文件内容
	 * */
	public String getContent(String sFileName ) {
		try {
			if (iGetNum == 0 || FileNum == 0)
				return null;
			
			if ( sFileName != null && sFileName.trim().length() > 0 ) {
				try {
					// The argument is first tried as a form field name, so the bytes found through
					// "_upload_" are decoded with the platform default charset.
					byte[] aResult = (byte[])table.get("_upload_"+sFileName);
					if ( aResult != null ) {
						return new String(aResult);
					}
				}catch(Exception ex) { 
				}
			}
				
			int offset = 0;
			int FileLen = 0;
			for (int i = 0; i < aaFileName.length; i++) {
				// File names are matched with case; a null or blank argument selects the first
				// uploaded file.
				if ( aaFileName[i][0].equals(sFileName) || sFileName == null || sFileName.trim().length() == 0) {
					offset = Integer.parseInt(aaFileName[i][1]);
					FileLen = Integer.parseInt(aaFileName[i][2]);
					return new String( filecontent, offset, FileLen);
				}
			}
			return null;
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * 如果传入了上传文件的名字，那么就返回相应的文件Content-Type头。
	 * 
	 * 
	 * @param sFileName 文件名字
	 * @return 文件的Content-Type
	 * */
	public String getContentType(String sFileName ) {
		try {
			if (iGetNum == 0 || FileNum == 0)
				return null;
			
			if ( sFileName != null && sFileName.trim().length() > 0 ) {
				// Both the file name and the field name are stored as keys, so either one can be
				// passed here.
				String sResult  = (String)table.get("Content-Type: "+sFileName);
				if ( sResult != null ) {
					return sResult;
				}
					
			}
			
			for (int i = 0; i < aaFileName.length; i++) {
				if ( aaFileName[i][0].equals(sFileName) || sFileName == null || sFileName.trim().length() == 0 ) {					
					// The result is null when that file part had no Content-Type line.
					return (String)table.get("Content-Type: "+aaFileName[i][0]);
				}
			}
			return null;
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * 如果传入了上传文件的名字，那么就返回相应的文件内容。
	 * 
	 * 
	 * @param sFileName 文件名字
	 * @return 文件内容
	 * */
	public byte[] getByteContent(String sFileName ) {
		try {
			if (iGetNum == 0 || FileNum == 0)
				return null;
			
			if ( sFileName != null && sFileName.trim().length() > 0 ) {
				try {
					byte[] aResult = (byte[])table.get("_upload_"+sFileName);
					if ( aResult != null ) {
						return aResult;
					}
				}catch(Exception ex) { 
				}
			}
			
			for (int i = 0; i < aaFileName.length; i++) {
				if ( aaFileName[i][0].equals(sFileName) || sFileName == null || sFileName.trim().length() == 0) {
					
					// Uses the key made of the index and the name, set in setParamValue.
					return (byte [])table.get(i+aaFileName[i][0]);
				}
			}
			return null;
		} catch (Exception ex) {
			return null;
		}
	}
	
	/*
	 * 将所有上传文件内容分别写到所给的文件名中去
	 */
	public boolean bWriteFile(String[] newFileNames) {
		try {
			if (iGetNum == 0 || FileNum == 0)
				return false;

			int offset = 0;
			int FileLen = 0;
			String newFileName = ""; 
			for (int i = 0; i < aaFileName.length; i++) {
					offset = Integer.parseInt(aaFileName[i][1]);
					FileLen = Integer.parseInt(aaFileName[i][2]);
					
					// newFileNames is matched to the files by position; a shorter array throws
					// after the earlier files are written, and the method returns false.
					newFileName = newFileNames[i];
					File file = new File(newFileName);
					DataOutputStream fileout = new DataOutputStream(
							new FileOutputStream(file));
		
					try {
						fileout.write(filecontent, offset, FileLen);
					} finally {
						fileout.close();
					}
			}
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/*
	 * 将所有上传数组内容全部写到一个文件中
	 */
	public boolean bWriteGetDataToFile(String FileName) {
		try {
			if (iGetNum == 0)
				return false;

			File file = new File(FileName);
			DataOutputStream fileout = new DataOutputStream(
					new FileOutputStream(file));

			try {
				// Writes the raw body, boundaries and part headers included.
				fileout.write(filecontent, 0, iGetNum);
			} finally {
				fileout.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/*
	 * 根据上传文件的域名得到值(一般为字符)
	 */
	public Object GetValueByName(String Name) {
		try {
			if (iGetNum <= 0)
				return "";

			// The result may be a String, a String[], a byte[] or null, depending on the key.
			return table.get(Name);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 从Content-Type类型的行中找出边界字符串
	 * */
	private String extractBoundary(String line) {
		// Use lastIndexOf() in case the "boundary=" string appears more than once.
		int index = line.lastIndexOf("boundary=");
		// With no boundary= the result is null, which makes ParseData stop.
		if (index == -1) {
			return null;
		}
		// For boundary="abc" the quotes are removed, giving abc and then --abc.
		String boundary = line.substring(index + 9); // 9 for "boundary="
		if (boundary.charAt(0) == '"') {
			// The boundary is enclosed in quotes, strip them
			index = boundary.lastIndexOf('"');
			boundary = boundary.substring(1, index);
		}

		// The real boundary is always preceded by an extra "--"
		boundary = "--" + boundary;

		return boundary;
	}

	public TUpload( ServletRequest req ) {
		try {
			HttpServletRequest request = (HttpServletRequest)req;
			
			// When the length is unknown or zero, the number of bytes available now is used
			// instead.
			iGetNum = request.getContentLength();
			in = request.getInputStream();
			if ( iGetNum <= 0 ) { 
				iGetNum = in.available();
			}
			
			// With no body, filecontent stays null and every getter returns its empty result.
			if ( iGetNum <= 0 ) {
				return;
			}
			filecontent = new byte[iGetNum];
			String type = null;
			String type1 = request.getHeader("Content-Type");
			String type2 = request.getContentType();
			if (type1 == null && type2 != null) {
				type = type2;
			} else if (type2 == null && type1 != null) {
				type = type1;
			} else if (type1 != null && type2 != null) {
				// When both headers are present, the longer one is used; if they are equal in
				// length, getContentType wins.
				type = (type1.length() <= type2.length())?type2:type1;
			}
			
			// The prefix is checked without regard to case; any other content type leaves the
			// instance unparsed.
			if ( type == null || !type.toLowerCase().startsWith("multipart/form-data") ) {
				return;
			}
			sSplit = extractBoundary(type);
			// The closing delimiter is the boundary with "--" after it, for example --abc--.
			sEndSplit = sSplit + "--";
			
			if (mLogger.isDebugLevel()) {
				mLogger.debug("get start split str =[" + sSplit + "]");
				mLogger.debug("get end split str =[" + sEndSplit + "]");
			}
			// Must come after sSplit and filecontent are set, since ParseData reads both.
			ParseData(); /* 解析从客户端传过来的所有信息 */
		} catch (Exception e) {
			mLogger.error("TUpload init fail", e);
		}
	}
}
