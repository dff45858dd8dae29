package com.model;

// 地图职位
public class JobInMapResponse {
}
