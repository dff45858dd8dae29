/*
 * Downloads one URL into saveDir, using the text after the URL's last slash as the file name
 * (".../app.apk" gives "app.apk"). The constructor opens the connection and asks for the content
 * length. download() then streams the body over that same connection and reports the running byte
 * count.
 */
package com.norronix.apk.upload;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件到 saveDir（文件名取 URL 的最后一段）。构造时连接服务器取得文件大小，
 * download() 在同一连接上读完正文（单线程；threadNum 不使用）。须在后台线程中使用。
 */
public class FileDownloader {

	private HttpURLConnection conn;
	private File saveFile;
	private int fileSize;

	public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum) {
		saveFile = new File(saveDir, downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));
		try {
			conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// getContentLength connects and returns -1 when the length is unknown or the
			// connection fails, so getFileSize can be -1.
			fileSize = conn.getContentLength();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getFileSize() {
		return fileSize;
	}

	public File getSaveFile() {
		return saveFile;
	}

	/**
	 * 下载失败（连接失败、服务器返回错误）时抛出异常。
	 */
	public void download(DownloadProgressListener listener) throws Exception {
		// conn is null only when building the URL or opening the connection threw in the
		// constructor.
		if (conn == null) {
			throw new IOException("无法连接");
		}
		InputStream in = conn.getInputStream();
		// Creates missing parent folders; without them FileOutputStream would fail.
		saveFile.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(saveFile);
		try {
			byte[] buffer = new byte[8192];
			int downloaded = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloaded += len;
				// The listener must not be null. After each chunk it gets the total so far: two
				// full reads report 8192, then 16384.
				listener.onDownloadSize(downloaded);
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
	}
}
