/*
 * Resolves relative paths against the external storage root and checks, deletes, creates and reads
 * files there. readSDFileTag is how the activities read server state: it parses the whole file on
 * every call and returns the text of each matching element in document order.
 */
package cn.com.torvania.download;

import android.os.Environment;

import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * SD卡上的文件操作, 路径相对于 SD 卡根目录, 例如 "shine/selectedsong.xml"
 */
public class FileUtils {

	private File getSDFile(String fileName) {
		return new File(Environment.getExternalStorageDirectory(), fileName);
	}

	public boolean isFileExist(String fileName) {
		return getSDFile(fileName).exists();
	}

	public boolean deleteFile(String fileName) {
		return getSDFile(fileName).delete();
	}

	/**
	 * 在SD卡上创建文件, 目录 (如 shine) 不存在时一并创建
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = getSDFile(fileName);
		// The results of mkdirs and createNewFile are ignored, so an existing file is returned as
		// it is, not emptied.
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	/**
	 * 读取SD卡上的消息文件, 按顺序返回每个 tag 元素的文字; 文件不存在或无法解析时返回空列表
	 */
	public List<String> readSDFileTag(String fileName, String tag) {
		List<String> values = new ArrayList<String>();
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(getSDFile(fileName)).getElementsByTagName(tag);
			for (int i = 0; i < nodes.getLength(); i++) {
				// getTextContent joins all text below the element, so any nested markup is
				// flattened into one string.
				values.add(nodes.item(i).getTextContent());
			}
		} catch (Exception e) {
			// 没有文件时不显示
		}
		return values;
	}
}
