/*
 * Wraps a reply whose data is the list of "more" news entries.
 */
package dalmero.com.norronix.info;

import java.util.List;

public class InfoMoreListItemResponse {
	private List<InfoMoreListItemInfo> data;
	public List<InfoMoreListItemInfo> getData() {
		return data;
	}
}
