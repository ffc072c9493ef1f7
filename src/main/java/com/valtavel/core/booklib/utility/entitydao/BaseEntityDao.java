package com.valtavel.core.booklib.utility.entitydao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Row access over one greenDAO DAO of the shared session. The where strings start with "where"
 * and are passed to queryRaw as they are.
 */
public abstract class BaseEntityDao<T> {

    public abstract AbstractDao<T, Long> getEntityDao();

    /** The first row matching where, or null. */
    public T queryEntityByWhere(String where) {
        List<T> list = getEntityDao().queryRaw(where);
        return list.isEmpty() ? null : list.get(0);
    }

    /** True when a row matches where. */
    public boolean queryByEntity(String where) {
        return !getEntityDao().queryRaw(where).isEmpty();
    }

    public void insertEntity(T entity) {
        getEntityDao().insert(entity);
    }

    public void updateEntity(T entity) {
        getEntityDao().update(entity);
    }

    public void deleteEntity(T entity) {
        getEntityDao().delete(entity);
    }

    /** All rows in the order of the column named key, descending when isdesc. */
    public List<T> queryEntitiesByKey(String key, boolean isdesc) {
        AbstractDao<T, Long> dao = getEntityDao();
        QueryBuilder<T> builder = dao.queryBuilder();
        for (Property property : dao.getProperties()) {
            if (property.columnName.equals(key)) {
                return (isdesc ? builder.orderDesc(property) : builder.orderAsc(property)).list();
            }
        }
        throw new IllegalArgumentException("No column " + key);
    }
}
