/*
 * Names the two template databases and their schema versions, plus the templets table and its
 * columns.
 */
package com.cysaria.abp.utils;

public interface TempletConstant {

    public interface ProposeTempletDB {
        public static final String DATABASE_NAME ="propose_templets.db";
        int SCHEMA_VERSION = 1;
    }

    public interface Table{
        public static final String TABLE_NAME ="templets";
        /**
         * Android's CursorAdapter requires a column named _id, which this name provides.
         */
        public static final String TEMPLET_ID ="_id";
        public static final String TEMPLET_CLASS ="class";
        public static final String TEMPLET_TEXT ="text";
    }

    public interface AnalysisTempletDB {
        public static final String DATABASE_NAME ="analysis_templets.db";
        int SCHEMA_VERSION = 1;
    }
}
