package com.norronix.net;

import com.http.response.ViewCommonResponse;

import java.util.Map;

public interface SearchNetService {
	
	/**
	 * 关键字检索
	 * @param params
	 * @return
	 */
	public ViewCommonResponse SearchByKeyWords(Map<String, String> params);
	
	
	/**
	 * 热门搜索
	 * @param params
	 * @return
	 */
	public ViewCommonResponse getHotSearch(Map<String, String> params);
	
}
