/*
 * Pairs a list of positions with the paging data for that list, through getters only.
 */
package com.http.response;

import com.model.Page;
import com.model.Position;
import java.util.List;

// 公司职位列表
public class RecruitingPositionResponse {
	private Page page;
	private List<Position> data;
	public Page getPage() {
		return page;
	}
	public List<Position> getData() {
		return data;
	}
}
