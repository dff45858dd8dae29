/*
 * Wraps a news-detail reply: a message text and one InfoListItemInfo as its data.
 */
package dalmero.com.norronix.info;

// 资讯详情
public class infordetail_list {
	private String message;
	private InfoListItemInfo data;
	public String getMessage() {
		return message;
	}
	public InfoListItemInfo getData() {
		return data;
	}
}
