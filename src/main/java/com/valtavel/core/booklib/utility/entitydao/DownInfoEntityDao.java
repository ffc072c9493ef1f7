/*
 * Gives BaseEntityDao the download-row DAO from the shared session. DatabaseManager.initDB must
 * have run first, or the session is still null.
 */
package com.valtavel.core.booklib.utility.entitydao;

import com.valtavel.core.booklib.bean.DownInfo;
import com.valtavel.core.booklib.utility.db.DatabaseManager;

import org.greenrobot.greendao.AbstractDao;

/**
 * Download rows (DownFileInfoDao).
 */
public class DownInfoEntityDao extends BaseEntityDao<DownInfo> {

    @Override
    public AbstractDao<DownInfo, Long> getEntityDao() {
        return DatabaseManager.getDaoSession().getDownFileInfoDao();
    }
}
