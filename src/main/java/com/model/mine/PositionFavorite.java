/*
 * One saved position: positionId, name, ename and collectionTime as strings, with getters only.
 */
package com.model.mine;

// 收藏职位
public class PositionFavorite {
	private String positionId;
	private String name;
	private String ename;
	private String collectionTime;
	public String getPositionId() {
		return positionId;
	}
	public String getName() {
		return name;
	}
	public String getEname() {
		return ename;
	}
	public String getCollectionTime() {
		return collectionTime;
	}
}
