/*
 * Holds one "more" news entry, just an id and a title.
 */
package dalmero.com.norronix.info;

// 资讯
public class InfoMoreListItemInfo {
	private int id;
	private String title;
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
}
