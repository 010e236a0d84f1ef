/*
 * Opens the template database named in TempletConstant and creates its single table on first use.
 */
package com.cysaria.abp.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cysaria.abp.app.App;

/**
 * 类描述：管理数据库
 * */

public class ProposeTempletDBHelper extends SQLiteOpenHelper{
    /**
     * Uses the App singleton as the context, so App must be initialized before this is
     * constructed.
     */
    public ProposeTempletDBHelper(){
        super(App.getInstance(), TempletConstant.ProposeTempletDB.DATABASE_NAME, null, TempletConstant.ProposeTempletDB.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id column is an autoincrement integer. The class and text columns are declared
        // varchar(20), but SQLite does not enforce that length.
        db.execSQL("create table if not exists "+TempletConstant.Table.TABLE_NAME+" ("+TempletConstant.Table.TEMPLET_ID+" integer primary key autoincrement, "
                +TempletConstant.Table.TEMPLET_CLASS+" varchar(20), "+TempletConstant.Table.TEMPLET_TEXT+" varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
