/*
 * Opens a SQLite database through OrmLite and hands out one DAO of each kind, created on first
 * request and cached for the helper's lifetime. The empty onCreate and onUpgrade create and
 * migrate nothing. Every DAO query therefore depends on tables already present in the opened
 * database file.
 */
package com.norronix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.db.dao.FunctionDao;
import com.norronix.db.dao.HotRegionDao;
import com.norronix.db.dao.ImageDao;
import com.norronix.db.dao.OpenCityDao;
import com.norronix.db.dao.PositionDao;
import com.norronix.db.dao.RegionDao;

/**
 * Opens the data.db that SplashActivity copies from the assets. Its tables come with the file
 * (user_version 1, see db/data.sql), so onCreate and onUpgrade have nothing to do.
 */
public class OrmDateBaseHelper extends OrmLiteSqliteOpenHelper {
	private FunctionDao functionDao;
	private DictionaryDao dictionaryDao;
	private RegionDao regionDao;
	private OpenCityDao openCityDao;
	private HotRegionDao hotRegionDao;
	private PositionDao positionDao;
	private ImageDao imageDao;

	/**
	 * The name and version go straight to SQLiteOpenHelper. A version above the file's stored one
	 * triggers the empty onUpgrade, which changes no tables.
	 */
	public OrmDateBaseHelper(Context context, String databaseName, CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	/**
	 * Each getter is synchronized on the helper, so two threads asking at once still get the same
	 * DAO instance.
	 */
	public synchronized FunctionDao getFunctionDao() {
		if (functionDao == null)
			functionDao = new FunctionDao(this);
		return functionDao;
	}

	public synchronized DictionaryDao getDictionaryDao() {
		if (dictionaryDao == null)
			dictionaryDao = new DictionaryDao(this);
		return dictionaryDao;
	}

	public synchronized RegionDao getRegionDao() {
		if (regionDao == null)
			regionDao = new RegionDao(this);
		return regionDao;
	}

	public synchronized OpenCityDao getOpenCityDao() {
		if (openCityDao == null)
			openCityDao = new OpenCityDao(this);
		return openCityDao;
	}

	public synchronized HotRegionDao getHotRegionDao() {
		if (hotRegionDao == null)
			hotRegionDao = new HotRegionDao();
		return hotRegionDao;
	}

	public synchronized PositionDao getPositionDao() {
		if (positionDao == null)
			positionDao = new PositionDao(this);
		return positionDao;
	}

	public synchronized ImageDao getImageDao() {
		// ImageDao's constructor throws RuntimeException if OrmLite cannot create its DAO;
		// imageDao then stays null and the next call tries again.
		if (imageDao == null)
			imageDao = new ImageDao(this);
		return imageDao;
	}
}
