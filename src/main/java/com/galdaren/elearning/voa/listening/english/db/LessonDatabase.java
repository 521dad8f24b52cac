/*
 * Gives access to a lesson database that ships as an asset and is copied into the app's database
 * directory when no file is there yet. Each query method opens the file, reads rows of table l
 * into Lesson objects, and decodes Base64 columns with TextDecoder. The methods that return lists
 * sort them by title, and every method closes the file again. Because openDatabase replaces the
 * shared database field, calls on one instance must not overlap.
 */
package com.galdaren.elearning.voa.listening.english.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.util.TextDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class LessonDatabase extends SQLiteOpenHelper {

	
	public static String countryKey = "country";
	public static String categoryKey = "category";
	private SQLiteDatabase database;
	private final Context context;
	/**
	 * Static and set by each constructor, so every instance shares the last directory computed; it
	 * ends with a slash so a file name can be appended.
	 */
	public static String databasePath;
	private static String databaseName = "database.db";

	public LessonDatabase(Context context) {
		super(context, databaseName, null, 1);
		this.context = context;
		databasePath = context.getDatabasePath(databaseName).getParent() + "/";
		// The copy happens here, so the file exists before any query opens it.
		prepareDatabase();
	}

	private boolean databaseExists() {
		boolean flag = false;
		try {
			String databaseFullPath = databasePath + databaseName;
			File df = new File(databaseFullPath);
			if (df.exists()) {
				flag = true;
			}
		} catch (SQLiteException e) {
		}
		return flag;
	}

	/**
	 * Overwrites the database file with the asset of the same name, copying 1 KB at a time. The
	 * loop ends when read returns -1 at the end of the stream. A failed copy removes the file, so
	 * that the next start copies again, and is thrown.
	 */
	private void copyFromAssets() {
		String databaseFullPath = databasePath + databaseName;
		try (OutputStream os = new FileOutputStream(databaseFullPath);
				InputStream is = context.getAssets().open(databaseName)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
		} catch (Exception e) {
			new File(databaseFullPath).delete();
			throw new RuntimeException("Copying the lesson database failed", e);
		}
	}

	/**
	 * Column indexes follow the SELECT order: 1 content, 2 file name, 3 title, 4 favorite flag.
	 * Returns null when no row has the id.
	 */
	public Lesson getLessonById(int lessonId) {
		openDatabase();
		Lesson lesson = null;
		String sql = "SELECT ID,c,a,t,o FROM l where id = " + lessonId;
		Cursor c = database.rawQuery(sql, null);

		if (c.moveToFirst()) {
			lesson = new Lesson();
			lesson.setId(lessonId);
			lesson.setContent(TextDecoder.decodeBase64(c.getString(1)));
			lesson.setFileName(TextDecoder.decodeBase64(c.getString(2)));
			lesson.setTitle(c.getString(3));
			lesson.setFavorite(c.getInt(4));
		}
		c.close();
		database.close();
		return lesson;
	}

	public ArrayList getLessonsByGroup(String grp) {
		ArrayList lessons = new ArrayList();
		openDatabase();
		String sql = "SELECT ID,t,a FROM l where g = ?";
		Cursor c = database.rawQuery(sql, new String[] { String.valueOf(grp) });
		Lesson lesson = null;
		if (c.moveToFirst()) {
			do {
				lesson = new Lesson();
				lesson.setId(c.getInt(0));
				lesson.setTitle(c.getString(1));
				// The group name is stored encoded: the raw value is used in the query and kept as
				// the category, while its decoded form becomes the group.
				lesson.setGroup(TextDecoder.decodeBase64(grp));
				lesson.setFileName(TextDecoder.decodeBase64(c.getString(2)));
				lesson.setCategory(grp);
				lessons.add(lesson);
			} while (c.moveToNext());
		}

		Collections.sort(lessons, new TitleComparator(this));
		c.close();
		database.close();
		return lessons;
	}

	public void prepareDatabase() {
		boolean flag = databaseExists();
		if (flag) {
			Log.v("DB Exists", "db exists");
		}
		if (!flag) {
			// Opening and closing through the helper first creates the database directory and
			// file, which the asset copy then overwrites.
			this.getReadableDatabase();
			this.close();
			copyFromAssets();
		}
	}


	public void setFavorite(Lesson lesson) {
		ContentValues values = new ContentValues();
		values.put("o", lesson.getFavorite());
		openDatabase();
		database.update("l", values, "ID = ?",
				new String[] { "" + lesson.getId() });
		database.close();
	}
	
	/**
	 * Fills the caller's list in place. It is cleared first, so it ends up holding only rows whose
	 * o flag is 1, or nothing.
	 */
	public void loadFavorites(ArrayList items) {
		openDatabase();
		String sql = "SELECT ID,t,a FROM l where o = 1";
		Cursor c = database.rawQuery(sql, null);
		items.clear();
		if (c.moveToFirst()) {
			do {
				Lesson lesson = new Lesson();
				lesson.setId(c.getInt(0));
				lesson.setTitle(c.getString(1));
				lesson.setGroup("Favorite Lessons");
				lesson.setCategory("favorites");
				lesson.setFileName(TextDecoder.decodeBase64(c.getString(2)));
				items.add(lesson);
			} while (c.moveToNext());
		}

		Collections.sort(items, new TitleComparator(this));
		c.close();
		database.close();
	}
	
	public void deleteDatabaseFile() {
		File file = new File(this.databasePath + LessonDatabase.databaseName);
		if (file.exists()) {
			file.delete();
			System.out.println("delete database file.");
		}

	}

	/**
	 * Writes the lesson's listened value to column i; getListenedLessons returns the rows where it
	 * is 1.
	 */
	public void setListened(Lesson lesson) {
		ContentValues values = new ContentValues();
		values.put("i", lesson.getListened());
		openDatabase();
		database.update("l", values, "ID = ?",
				new String[] { "" + lesson.getId() });
		database.close();
	}
	
	/**
	 * Opens the file directly rather than through the helper and replaces the database field; each
	 * caller closes it when done.
	 */
	public void openDatabase() {
		this.database = SQLiteDatabase.openDatabase(this.databasePath + this.databaseName, null,
			      SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	/**
	 * Builds one entry per run of equal g values in row order. A new value starts a Lesson with
	 * the decoded name as its title, and each repeat adds 1 to its status. Rows A, A, A, B give A
	 * a status two above a new Lesson's starting value and leave B unchanged. A value that
	 * reappears after a different one starts a second entry.
	 */
	public ArrayList getGroups() {
		ArrayList groups = new ArrayList();
		openDatabase();
		String sql = "SELECT g FROM l";
		Cursor c = database.rawQuery(sql, null);
		Lesson lesson = null;
		if (c.moveToFirst()) {
			String active = "";
			do {
				String text = c.getString(0);
				if (!text.equals(active)) {
					lesson = new Lesson();
					lesson.setCategory(text);
					lesson.setTitle(TextDecoder.decodeBase64(text));
					groups.add(lesson);
				} else {
					lesson.setStatus(lesson.getStatus() + 1);
				}
				active = text;
			} while (c.moveToNext());
		}

		Collections.sort(groups, new TitleComparator(this));
		c.close();
		database.close();
		return groups;
	}
	

	public ArrayList getListenedLessons() {
		ArrayList lessons = new ArrayList();
		openDatabase();
		String sql = "SELECT ID,t,a FROM l where i = 1";
		Cursor c = database.rawQuery(sql, null);
		Lesson lesson = null;
		if (c.moveToFirst()) {
			do {
				lesson = new Lesson();
				lesson.setId(c.getInt(0));
				lesson.setTitle(c.getString(1));
				lesson.setFileName(TextDecoder.decodeBase64(c.getString(2)));
				lessons.add(lesson);
			} while (c.moveToNext());
		}

		Collections.sort(lessons, new TitleComparator(this));
		c.close();
		database.close();
		return lessons;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * A higher version deletes the file, so the next prepareDatabase call finds it missing and
	 * copies the asset again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			Log.v("Database Upgrade", "Database version higher than old.");
			deleteDatabaseFile();
		}
	}
}
