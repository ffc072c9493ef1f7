/*
 * Holds one DAO per entity for a single greenDAO session over a shared database. Each DaoConfig is
 * cloned from the master's map before its identity scope is set up, so sessions built from the
 * same DaoMaster keep separate entity caches. The DAOs are registered under the entity classes
 * TagBooksInfo and DownInfo so the base session's generic entity calls can find them.
 */
package com.valtavel.core.booklib.utility.db;

import com.valtavel.core.booklib.bean.DownInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.utility.dao.DownFileInfoDao;
import com.valtavel.core.booklib.utility.dao.TagBooksInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tagBooksInfoDaoConfig;
    private final TagBooksInfoDao tagBooksInfoDao;
    private final DaoConfig downFileInfoDaoConfig;
    private final DownFileInfoDao downFileInfoDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        tagBooksInfoDaoConfig = daoConfigMap.get(TagBooksInfoDao.class).clone();
        tagBooksInfoDaoConfig.initIdentityScope(type);
        
        downFileInfoDaoConfig = daoConfigMap.get(DownFileInfoDao.class).clone();
        downFileInfoDaoConfig.initIdentityScope(type);

        tagBooksInfoDao = new TagBooksInfoDao(tagBooksInfoDaoConfig, this);
        downFileInfoDao = new DownFileInfoDao(downFileInfoDaoConfig, this);

        registerDao(TagBooksInfo.class, tagBooksInfoDao);
        registerDao(DownInfo.class, downFileInfoDao);
    }
    
    /**
     * Clears only the TagBooksInfo identity scope; cached DownInfo entities stay in this session.
     */
    public void clear() {
    	tagBooksInfoDaoConfig.clearIdentityScope();
    }

    public TagBooksInfoDao getTagBooksInfoDao() {
        return tagBooksInfoDao;
    }
    
    public DownFileInfoDao getDownFileInfoDao() {
    	return downFileInfoDao;
    }

}
