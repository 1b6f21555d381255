/*
 * Maps StaBean715 objects to the STA_BEAN715 SQLite table through greenDAO. Static helpers create
 * or drop the table. The two bindValues overloads write an entity's eight fields into statements,
 * and the readEntity overloads rebuild or refill an entity from a cursor row. Column order is
 * fixed by the ordinals in Properties, and every read and write here follows it. The table has no
 * primary key, so the key hooks report none.
 */
package com.bramerix.hsp4tv.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bramerix.hsp4tv.statistics.bean715.StaBean715;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STA_BEAN715".
*/
public class StaBean715Dao extends AbstractDao<StaBean715, Void> {

    /**
     * Matches the name hard-coded in the create and drop SQL, so the two must change together.
     */
    public static final String TABLENAME = "STA_BEAN715";

    /**
     * Properties of entity StaBean715.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column read in readEntity (offset plus ordinal), and ordinal
         * plus one is the bind index; for example, Event has ordinal 7, is read at offset+7 and is
         * bound at index 8.
         */
        public final static Property Type = new Property(0, int.class, "type", false, "TYPE");
        public final static Property ST = new Property(1, long.class, "sT", false, "S_T");
        public final static Property ET = new Property(2, long.class, "eT", false, "E_T");
        public final static Property SV = new Property(3, String.class, "sV", false, "S_V");
        public final static Property DM = new Property(4, String.class, "dM", false, "D_M");
        public final static Property Ch = new Property(5, String.class, "ch", false, "CH");
        public final static Property V = new Property(6, String.class, "v", false, "V");
        public final static Property Event = new Property(7, String.class, "event", false, "EVENT");
    }


    public StaBean715Dao(DaoConfig config) {
        super(config);
    }
    
    public StaBean715Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STA_BEAN715\" (" + //
                "\"TYPE\" INTEGER NOT NULL ," + // 0: type
                "\"S_T\" INTEGER NOT NULL ," + // 1: sT
                "\"E_T\" INTEGER NOT NULL ," + // 2: eT
                "\"S_V\" TEXT," + // 3: sV
                "\"D_M\" TEXT," + // 4: dM
                "\"CH\" TEXT," + // 5: ch
                "\"V\" TEXT," + // 6: v
                "\"EVENT\" TEXT);"); // 7: event
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STA_BEAN715\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StaBean715 entity) {
        // Clearing first matters because greenDAO reuses statements: a null string below is simply
        // not bound, and clearing leaves that slot NULL instead of the previous entity's value.
        stmt.clearBindings();
        // SQL bind indexes start at 1, so type goes to index 1 though its ordinal is 0; the three
        // numeric fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getST());
        stmt.bindLong(3, entity.getET());
 
        String sV = entity.getSV();
        // Skipping the bind leaves this parameter NULL after clearBindings, which the nullable
        // TEXT column accepts.
        if (sV != null) {
            stmt.bindString(4, sV);
        }
 
        String dM = entity.getDM();
        if (dM != null) {
            stmt.bindString(5, dM);
        }
 
        String ch = entity.getCh();
        if (ch != null) {
            stmt.bindString(6, ch);
        }
 
        String v = entity.getV();
        if (v != null) {
            stmt.bindString(7, v);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(8, event);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StaBean715 entity) {
        // Same order and null handling as the DatabaseStatement overload; keep both in step when
        // columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getST());
        stmt.bindLong(3, entity.getET());
 
        String sV = entity.getSV();
        if (sV != null) {
            stmt.bindString(4, sV);
        }
 
        String dM = entity.getDM();
        if (dM != null) {
            stmt.bindString(5, dM);
        }
 
        String ch = entity.getCh();
        if (ch != null) {
            stmt.bindString(6, ch);
        }
 
        String v = entity.getV();
        if (v != null) {
            stmt.bindString(7, v);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(8, event);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and null is returned.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public StaBean715 readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 0, TYPE comes from
        // column 0 and EVENT from column 7, and SQL NULL text becomes Java null.
        StaBean715 entity = new StaBean715( //
            cursor.getInt(offset + 0), // type
            cursor.getLong(offset + 1), // sT
            cursor.getLong(offset + 2), // eT
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sV
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dM
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ch
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // v
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // event
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StaBean715 entity, int offset) {
        // Refills an existing entity using the same column order as the constructor path above.
        entity.setType(cursor.getInt(offset + 0));
        entity.setST(cursor.getLong(offset + 1));
        entity.setET(cursor.getLong(offset + 2));
        entity.setSV(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDM(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCh(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setV(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEvent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(StaBean715 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(StaBean715 entity) {
        // Always null, consistent with hasKey returning false, since the table defines no primary
        // key.
        return null;
    }

    @Override
    public boolean hasKey(StaBean715 entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
