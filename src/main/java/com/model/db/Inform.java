package com.model.db;

// 通知 (an element of /notice/list; no field is read)
public class Inform {
}
