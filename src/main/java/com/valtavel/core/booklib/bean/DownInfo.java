/*
 * Serializable record for one download, with defaults set at construction and two helpers that go
 * through DownInfoEntityDao. GetDownInfoByTaskId loads a stored record by its downtaskid, and
 * SaveToDB inserts a record only when no row with the same downtaskid already exists, so
 * downtaskid is the lookup key for both. Each helper builds its where clause by doubling single
 * quotes in the id before wrapping it in quotes.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.utility.entitydao.DownInfoEntityDao;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class DownInfo implements Serializable {

    private Long id = 0L;
    /**
     * Each new instance gets a fresh random UUID string unless the full constructor or setGuid
     * replaces it.
     */
    private String guid = UUID.randomUUID().toString();
    /**
     * Non-null defaults, so a record built with the no-arg constructor holds empty strings and "0"
     * values instead of nulls.
     */
    private String name = "";
    private String filetype = "";
    private String filesize = "0";
    private Integer status = 10000024;
    private String fileurl = "";
    private String localpath = "";
    private String downtaskid = "0";
    /**
     * Set to the moment of construction, not to the time of any later save.
     */
    private Date downtime = new Date();
    private String pushid = "";
    private String packagename = "";
    /**
     * Unlike the fields above, these two have no default and start as null.
     */
    private String downloadsize;
    private String downtype;


    public DownInfo() {

    }

    /**
     * Copies every argument as given, null included. filesize is not a parameter, so it keeps its
     * default "0".
     */
    public DownInfo(Long id, String guid, String name, String filetype, Integer status, String fileurl, String downloadsize, String localpath, String downtaskid, Date downtime, String pushid, String packagename, String downtype) {
        this.id = id;
        this.guid = guid;
        this.name = name;
        this.filetype = filetype;
        this.status = status;
        this.fileurl = fileurl;
        this.downloadsize = downloadsize;
        this.localpath = localpath;
        this.downtaskid = downtaskid;
        this.downtaskid = downtaskid;
        this.downtime = downtime;
        this.pushid = pushid;
        this.packagename = packagename;
        this.downtype = downtype;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFiletype() {
        return this.filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFilesize() {
        return this.filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFileurl() {
        return this.fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getDownloadsize() {
        return this.downloadsize;
    }

    public void setDownloadsize(String downloadsize) {
        this.downloadsize = downloadsize;
    }

    public String getLocalpath() {
        return this.localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public String getDowntaskid() {
        return this.downtaskid;
    }

    public void setDowntaskid(String downtaskid) {
        this.downtaskid = downtaskid;
    }

    public Date getDowntime() {
        return this.downtime;
    }

    public void setDowntime(Date downtime) {
        this.downtime = downtime;
    }

    public String getPushid() {
        return this.pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public String getPackagename() {
        return this.packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getDowntype() {
        return this.downtype;
    }

    public void setDowntype(String downtype) {
        this.downtype = downtype;
    }


    /**
     * Starts from a default instance so the method still returns an object when the query throws;
     * on success the dao's result replaces it and is returned directly.
     */
    public static DownInfo GetDownInfoByTaskId(String gid) {
        DownInfo downInfo = new DownInfo();
        try {
            DownInfoEntityDao dao = new DownInfoEntityDao();
            // escape quotes so the id cannot break out of the SQL literal
            String safeGid = gid == null ? null : gid.replace("'", "''");
            // Example: an id of ab'c becomes where downtaskid='ab''c'. A null id is concatenated
            // as the text null inside the quotes.
            downInfo = dao.queryEntityByWhere("where downtaskid='" + safeGid + "'");
        } catch (Exception e) {
            // The error is only printed, so a caller receives the default instance with no sign
            // that the lookup failed.
            e.printStackTrace();
        }
        return downInfo;
    }

    /**
     * Acts only on mDownInfo, never on this instance. Because it checks for an existing row first,
     * two calls with the same downtaskid insert one row.
     */
    public void SaveToDB(DownInfo mDownInfo) {
        DownInfoEntityDao dao = new DownInfoEntityDao();
        String taskId = mDownInfo.getDowntaskid();
        String quotedTaskId = taskId == null ? null : taskId.replace("'", "''");
        // Inserts only when queryByEntity returns false for this downtaskid.
        if (!dao.queryByEntity("where downtaskid='" + quotedTaskId + "'")) {
            dao.insertEntity(mDownInfo);
        }
    }
}
