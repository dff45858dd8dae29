/*
 * Holds one news item as id, title, content and url, readable only through getters;
 * InfoListAdapter shows its title.
 */
package dalmero.com.norronix.info;

// 资讯
public class InfoListItemInfo {
	private int id;
	private String title;
	private String content;
	private String url;
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getUrl() {
		return url;
	}
}
