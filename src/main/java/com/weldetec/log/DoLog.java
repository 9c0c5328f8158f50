/*
 * Writes debug messages to Logcat and, when a switch file exists at the external storage root,
 * also appends them as HTML divs to a log file on external storage. The public level methods end
 * in printLog, which reads the caller's class and method from the stack and has createMsg format
 * the line; createMsg also passes that line to writelogToFile. Nothing is output unless
 * isDebugMode is true. The static initializer resets the debug flag to false and checks for the
 * file switch once, at class load.
 */
package com.weldetec.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志输出模块，输出到Logcat，并以HTML格式写入SD卡上的日志文件
 */
public class DoLog {

	/**
	 * Logcat tag shared by every message this class prints.
	 */
	private static final String LOG_TAG = "WeldeTec";
	/**
	 * Once the log file grows past this many bytes, prepareFile copies it to the backup name and
	 * starts a fresh file.
	 */
	private static final long fileSize = 548576L;

	private static final int KLogE = 0x0;
	private static final int KLogW = 0x1;
	private static final int KLogI = 0x2;
	private static final int KLogD = 0x3;
	private static final int KLogV = 0x4;

	/**
	 * printLog skips logging when the stack array is too short to index element 4.
	 */
	private static final int KLogMinElements = 5;

	/**
	 * Name of a file or directory at the external storage root; setDebugMode turns file logging on
	 * only if it exists.
	 */
	private final static String DEBUG_LOG_SWITCH = "weldetec.debug";

	/**
	 * This initial true never takes effect, because the static block calls setDebugMode(false)
	 * when the class loads.
	 */
	private static boolean g_IsDebug = true;
	private static boolean fileLogSwitch = false;

	/**
	 * The backup name is fixed, so each rotation overwrites the previous backup.
	 */
	private static final String LOG_FILE_NAME = "defualt.html";
	private static final String LOG_FILE_BAK_NAME = "defualt_bak.html";

	/**
	 * Relative to the external storage directory; setDebugMode sets it again when storage is
	 * mounted.
	 */
	private static String FOLDER_NAME = "/weldetec/log/";
	/**
	 * 称为log节点分割符，此行后续是异常的调用栈
	 */
	private static final String LOG_E_STACK_ST = "\nLogTrace:\n";

	/**
	 * Set before the mount check, so the folder creation runs at most once per process, even if
	 * storage was unmounted on the first attempt.
	 */
	private static boolean initFolder = false;

	static {
		setDebugMode(false);
	}

	/**
	 * 开启显示DebugLog,开启前最好检测程序错误,避免给用户显示不必要的信息
	 * 
	 * @param aDebug
	 */
	public static void setDebugMode(boolean aDebug) {
		g_IsDebug = aDebug;

		fileLogSwitch = false;
        // fileLogSwitch stays false when storage is not mounted, so Logcat output then depends
        // only on g_IsDebug.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 获取外部SD卡目录信息
            FOLDER_NAME = File.separator + "weldetec" + File.separator + "log"
                    + File.separator;

            // 文件记录开关: SD卡根目录下存在 weldetec.debug 时开启
            String path = Environment.getExternalStorageDirectory()
                    + File.separator + DEBUG_LOG_SWITCH;
            File dir = new File(path);
            // exists() is true for a plain file as well as a directory with this name.
            if (dir.exists()) {
                fileLogSwitch = true;
            }
        }
	}

	/**
	 * 判断是否开启测试模式
	 * 
	 * @return true：打印Log;反之为不打印
	 */
	public static boolean isDebugMode() {
		// Either flag is enough; the switch file alone enables Logcat output even when
		// setDebugMode(false) was called.
		return g_IsDebug || fileLogSwitch;
	}

	/**
	 * 测试代码专用,日志输出类
	 * 
	 * @param classname
	 * @param methodName
	 * @param msg
	 * @return
	 */
	private static String createMsg(int type, boolean underPageackContrl,
                                    String classname, String methodName, String msg) {
		// Calling writelogToFile here means the file entry is written before printLog sends the
		// same text to Logcat.
		if (isDebugMode()) {
			StringBuffer msgPost = new StringBuffer(100);
			msgPost.append("[ThreadID=");
			msgPost.append(Thread.currentThread().getId());
			msgPost.append("][class=");
			msgPost.append(classname);
			msgPost.append("][method=");
			msgPost.append(methodName);

			// A null or empty message drops the msg field, for example
			// "[ThreadID=1][class=a.B][method=run]".
			if (!TextUtils.isEmpty(msg)) {
				msgPost.append("][msg=");
				msgPost.append(msg);
			}
			msgPost.append("]");
			String allLog = msgPost.toString();
			writelogToFile(type, allLog);
			return allLog;
		} else {
			return null;
		}
	}

	/**
	 * Friendly interface!Just call <br/>
	 * DoLog.e(e.getMessage());DoLog.d(""); <br/>
	 * you will get a log like this!
	 * 
	 * <pre>
	 * 
	 * 21:33:19 WeldeTec  E: [ThreadID=10100][class=com.weldetec.log.DoLogTest][method=testOutputLog][msg=]
	 *  <pre>
	 *           --------------------------
	 *             |		name		|		   value		 |
	 *             |		ThreadID	|		   10100		|
	 *             |		class		|		   DoLogTest		    |
	 *             |		method		|		   testOutputLog		|
	 *              | 		    msg		|		                        |
	 *              --------------------------
	 *     </pre>
	 * 
	 * @param msg
	 * @return
	 */
	public static int printLog(int type, String msg) {
		if (isDebugMode()) {
			StackTraceElement[] element = Thread.currentThread()
					.getStackTrace();
			// Uses a fixed stack depth, so the reported class and method are correct only while
			// exactly one public wrapper sits between the caller and printLog.
			if (element.length >= KLogMinElements) {
				StackTraceElement item = element[4];
				String methodName = item.getMethodName();
				String classname = item.getClassName();

				String logText = createMsg(type, false, classname, methodName, msg);
				// createMsg returns null only when debug mode is off, which was already checked
				// above, so this branch normally returns 0.
				if (null != logText) {
					if (type == KLogE)
						Log.e(LOG_TAG, logText);
					else if (type == KLogW)
						Log.w(LOG_TAG, logText);
					else if (type == KLogI)
						Log.i(LOG_TAG, logText);
					else if (type == KLogD)
						Log.d(LOG_TAG, logText);
					else
						Log.v(LOG_TAG, logText);
					return 0;
				} else {
					return -1;
				}

			}
		}
		return -1;
	}

	/**
	 * 给出读者明白的信息,错误的信息,捕获的异常将会在log下方以红色显示
	 * 
	 * @param msg
	 * @param throwable
	 * @return
	 */
	public static int detailException(String msg, Throwable throwable) {

		if (isDebugMode() && (null != throwable)) {
			// Both calls log: first the stack trace, then the formatted caller line, which gives
			// two Logcat entries and one file entry.
			Log.e(LOG_TAG, msg, throwable);
		}

		return printLog(KLogE, msg);
	}

	/**
	 * 将Throwable信息以红色打印出
	 * 
	 * @param throwable
	 * @return
	 */
	public static int detailException(Throwable throwable) {

		// A null throwable or debug mode off returns -1 without printing anything.
		if (isDebugMode() && (null != throwable)) {
			Log.e(LOG_TAG, throwable.getMessage(), throwable);
			return printLog(KLogE, throwable.getMessage());
		}
		return -1;
	}

	public static int e(Throwable e) {
		// A null message from the exception is allowed; it only omits the msg field.
		return printLog(KLogE, e.getMessage());
	}

	public static int e(String msg) {
		return printLog(KLogE, msg);
	}

	public static int e(Object msg) {
		// A null argument throws NullPointerException here, before any logging.
		return printLog(KLogE, msg.toString());
	}

	public static int w(String msg) {
		return printLog(KLogW, msg);
	}

	public static int i(String msg) {
		return printLog(KLogI, msg);
	}

	public static int d(String msg) {
		return printLog(KLogD, msg);
	}

	public static int v(String msg) {
		return printLog(KLogV, msg);
	}

	public static int catchException(Exception e) {
		String stackTrace = "";
		StackTraceElement[] elements = e.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			// Each frame goes on its own line after the LOG_E_STACK_ST separator, so the file
			// entry reads as the exception text followed by the trace.
			stackTrace += (elements[i].toString() + '\n');
		}
		return printLog(KLogE, e.toString() + LOG_E_STACK_ST + stackTrace);
	}

	/**
	 * 查看有没有指定的log文件路径
	 * <ul>
	 * <li>如果没有指定路径，则自行创建一个</li>
	 * <li>如果指定的文件超过fileSize,则将文件备份,创建一个新的文件</li> *
	 * <ul>
	 */
	private static synchronized String prepareFile() {
		// 1、检测根目录
		checkFolder();

		String logPath = Environment.getExternalStorageDirectory() + FOLDER_NAME
				+ LOG_FILE_NAME;
		File logFile = new File(logPath);
		// 2.查看文件是否大于规定值==》备份
		if (logFile.exists() && logFile.length() > fileSize) {
			// The old content is copied first and then deleted, so the next block recreates the
			// file with a new HTML header.
			copyFile(logFile, logFile.getParentFile(), LOG_FILE_BAK_NAME);
			logFile.delete();
		}
		// 3.重新创建
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
				// 写入头部文档，规定字符格式
				try {
					// The style header is written only when the file is created, so entries
					// appended later reuse the CSS classes info, debug, warning and error.
					FileWriter fw = new FileWriter(logPath, true);
					StringBuffer header = new StringBuffer(100);
					header.append("<head>");
					header.append("<meta charset='UTF-8'>");
					header.append("<style type='text/css'>");
					header.append(".info {"
							+ "\tbackground-color: #CAFFB0;  word-wrap:break-word;"
							+ "\tborder: 1px dotted #CCC;"
							+ "\tfont-family: Verdana, Geneva, sans-serif;"
							+ "\tfont-size: 15px;"
							+ "\ttext-decoration: none;" + "\tpadding: 5px;"
							+ "\tmargin: }");
					header.append(".debug {"
							+ "\tbackground-color: #D4E5FF;"
							+ "\tword-wrap:break-word; border: 1px dotted #CCC;"
							+ "\tfont-family: Verdana, Geneva, sans-serif;"
							+ "\tfont-size: 15px;"
							+ "\ttext-decoration: none;" + "\tpadding: 5px;"
							+ "\tmargin: 5px;" + "}");
					header.append(".warning {"
							+ "\tbackground-color: #FFF9C5; word-wrap:break-word;"
							+ "\tborder: 1px dotted #CCC;"
							+ "\tfont-family: Verdana, Geneva, sans-serif;"
							+ "\tfont-size: 15px;"
							+ "\ttext-decoration: none;" + "\tpadding: 5px;"
							+ "\tmargin: 5px;" + "}");
					header.append(".error {"
							+ "\tbackground-color: #FFa297;"
							+ "\tword-wrap:break-word; border: 1px dotted #CCC;"
							+ "\tfont-family: Verdana, Geneva, sans-serif;"
							+ "\tfont-size: 15px;"
							+ "\ttext-decoration: none;" + "\tpadding: 5px;"
							+ "\tmargin: 5px;" + "}");
					header.append("</style>");
					header.append("</head>");
					fw.write(header.toString());
					fw.close();
				} catch (IOException ioe) {
					System.err.println("IOException: " + ioe.getMessage());
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		// The path is returned even when creation failed; the caller's FileWriter then reports the
		// IOException.
		return logPath;
	}

	/**
	 * prepareFile and this method are both static synchronized on the class, so rotation and
	 * appends from different threads do not interleave.
	 */
	private synchronized static void writelogToFile(int type,
			String logText) {
		if (fileLogSwitch) {
			String filePath = prepareFile();
			try {
				FileWriter fw = new FileWriter(filePath, true);
				// The timestamp has month, day, hour, minute and second but no year.
				SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日HH时mm分ss秒",
						new Locale(Locale.getDefault().getLanguage()));
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String str = formatter.format(curDate);
				StringBuffer msgPost = new StringBuffer(100);
				// Verbose (KLogV) falls through to this default and is styled as info.
				String typeStr ="info";
				if (type == KLogE) {
					typeStr = "error";
				} else if (type == KLogW) {
					typeStr = "warning";
				} else if (type == KLogI) {
					typeStr = "info";
				} else if (type == KLogD) {
					typeStr = "debug";
				} 

				msgPost.append("<div class='" + typeStr + "'>");
				msgPost.append(str);
				msgPost.append(" ");
				msgPost.append(typeStr);
				msgPost.append(": ");
				// Escaping stops characters such as < and & in messages from breaking the HTML
				// structure of the file.
				msgPost.append(TextUtils.htmlEncode(logText));
				msgPost.append("</div>");
				fw.write(msgPost.toString());
				fw.close();
			} catch (IOException ioe) {
				System.err.println("IOException: " + ioe.getMessage());
			}
		}
	}

	/**
	 * 将文件复制到指定目录下的新文件名，作为备份
	 * 
	 * @param srcFile
	 * @param destDir
	 * @param newFileName
	 * @return 复制的字节数，参数无效时返回-1
	 */
	private static long copyFile(File srcFile, File destDir, String newFileName) {
		long copySizes = 0;
		if (!srcFile.exists()) {
			// Invalid arguments return -1, while an IOException during the copy leaves the result
			// at 0.
			copySizes = -1;
		} else if (!destDir.exists()) {
			copySizes = -1;
		} else if (newFileName == null) {
			copySizes = -1;
		} else {
			try {
				FileChannel fcin = new FileInputStream(srcFile).getChannel();
				FileChannel fcout = new FileOutputStream(new File(destDir,
						newFileName)).getChannel();
				long size = fcin.size();
				// Copies the whole file with one transferTo call and returns the size measured
				// before the copy.
				fcin.transferTo(0, fcin.size(), fcout);
				fcin.close();
				fcout.close();
				copySizes = size;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return copySizes;
	}

	/**
	 * 查看日志目录是否存在，没有则创建一个
	 */
	private static void checkFolder() {
		// Not synchronized itself; it is only called from the synchronized prepareFile.
		if (!initFolder) {
			initFolder = true;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String folderPath = Environment.getExternalStorageDirectory()
						+ FOLDER_NAME;
				File path = new File(folderPath);
				if (!path.exists()) {
					path.mkdirs();
				}

			}
		}
	}

	public static String getLogPath() {
		// Builds the same path prepareFile writes to, but does not create the folder or the file.
		return Environment.getExternalStorageDirectory() + FOLDER_NAME
				+ LOG_FILE_NAME;
	}
}
