/*
 * One application record: id, name, ename and deliveryTime, all read-only strings.
 */
package com.model.mine;

// 申请记录
public class PositionApply {
	private String id;
	private String name;
	private String ename;
	private String deliveryTime;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getEname() {
		return ename;
	}
	public String getDeliveryTime() {
		return deliveryTime;
	}
}
