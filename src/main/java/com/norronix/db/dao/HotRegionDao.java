package com.norronix.db.dao;

/**
 * Hot regions: SearchStyle obtains it but calls nothing on it.
 */
public class HotRegionDao {
}
