/*
 * Gives BaseEntityDao the shelf-row DAO from the shared session. DatabaseManager.initDB must have
 * run first, or the session is still null.
 */
package com.valtavel.core.booklib.utility.entitydao;

import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.utility.db.DatabaseManager;

import org.greenrobot.greendao.AbstractDao;

/**
 * Shelf rows (TagBooksInfoDao).
 */
public class TagBooksInfoEntityDao extends BaseEntityDao<TagBooksInfo> {

    @Override
    public AbstractDao<TagBooksInfo, Long> getEntityDao() {
        return DatabaseManager.getDaoSession().getTagBooksInfoDao();
    }
}
