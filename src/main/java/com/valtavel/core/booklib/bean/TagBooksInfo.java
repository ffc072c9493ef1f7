/*
 * Holds one persisted book entry (identity, display text, reading progress and download state) and
 * also carries static helpers that read and write such entries through TagBooksInfoEntityDao.
 * Lookups build a where-clause string around the book id, escaping quotes with escapeSql. Most
 * helpers catch and print exceptions, then return null or an empty list instead.
 * SetBookDownSuccess and SetBookDownFail chain GetBookInfoByBookID and Update to switch downstatus
 * between "1" and "0". compareTo puts the most recently read entry first, the same descending date
 * order that GetBookInfoList asks the DAO for.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.utility.dao.TagBooksInfoDao;
import com.valtavel.core.booklib.utility.entitydao.TagBooksInfoEntityDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class TagBooksInfo implements Serializable, Comparable<TagBooksInfo> {
    /**
     * Left null by the no-argument constructor, unlike the String fields below, which all start
     * non-null.
     */
    private Long id;

    /**
     * Kept as text and matched as a quoted string in the where clauses built by
     * GetBookInfoByBookID and SaveToDB.
     */
    private String BookID = "0";
    private String ClassName = "";
    private String BookTitle = "";
    private String BookImg = "";
    private String BookWriter = "";    //作者名字
    private int ViewCnt = 0;
    private String BookIntro = "";     //简介
    private String TextNum = "";       //字数
    private String EndStatus = "正在连载";//连载状态
    private String RecomText = "";
    private String BookType = "2";

    private String BookPlusPara = "";
    private String typename = "";
    private int type = 0;
    private String bookPath = "";
    /**
     * Kept as text. getBookLastReadChaperIDInteger parses it, so it must hold an integer or be
     * empty.
     */
    private String lastReadChapterID = "0";//最后阅读的章节
    private String lastReadPostion = "0";  //最后阅读的位置

    /**
     * Defaults to the moment of construction. The sixteen-argument constructor overwrites it,
     * possibly with null, and compareTo then treats that entry as equal to any other.
     */
    private Date lastReadDate = new Date();//最后阅读的时间
    private String totalsize = "0";//文件大小
    private String orderNO = "";//排序
    private String isUpdate = "0";
    /**
     * Set to "1" by SetBookDownSuccess and to "0" by SetBookDownFail.
     */
    private String downstatus = "0";//下载状态
    private String listtype="";

    //书架推荐
    private boolean isselected = false;
    private BookShelfTopRecom recom = null;

    public TagBooksInfo() {
    }

    /**
     * Fields missing from this list (ClassName, ViewCnt, TextNum, EndStatus, RecomText,
     * BookPlusPara, typename, type, isselected, recom) keep their initial values. Any null
     * argument replaces a non-null default.
     */
    public TagBooksInfo(Long id, String BookType, String BookID, String BookTitle, String BookWriter, String BookImg, String bookPath, String lastReadChapterID, String lastReadPostion,
                        Date lastReadDate, String totalsize, String orderNO, String isUpdate, String BookIntro, String downstatus,
                        String listtype) {
        this.id = id;
        this.BookType = BookType;
        this.BookID = BookID;
        this.BookTitle = BookTitle;
        this.BookWriter = BookWriter;
        this.BookImg = BookImg;
        this.bookPath = bookPath;
        this.lastReadChapterID = lastReadChapterID;
        this.lastReadPostion = lastReadPostion;
        this.lastReadDate = lastReadDate;
        this.totalsize = totalsize;
        this.orderNO = orderNO;
        this.isUpdate = isUpdate;
        this.BookIntro = BookIntro;
        this.downstatus = downstatus;
        this.listtype = listtype;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookID() {
        return BookID;
    }

    public void setBookID(String bookID) {
        this.BookID = bookID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        this.ClassName = className;
    }

    public String getBookTitle() {
        return BookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.BookTitle = bookTitle;
    }

    public String getBookImg() {
        return BookImg;
    }

    public void setBookImg(String bookImg) {
        this.BookImg = bookImg;
    }

    public String getBookWriter() {
        return BookWriter;
    }

    public void setBookWriter(String bookWriter) {
        this.BookWriter = bookWriter;
    }

    public String getBookIntro() {
        return BookIntro;
    }

    public void setBookIntro(String bookIntro) {
        BookIntro = bookIntro;
    }

    public String getTextNum() {
        return TextNum;
    }

    public void setTextNum(String textNum) {
        this.TextNum = textNum;
    }

    public String getEndStatus() {
        return EndStatus;
    }

    public void setEndStatus(String endStatus) {
        this.EndStatus = endStatus;
    }

    public String getRecomText() {
        return RecomText;
    }

    public void setRecomText(String recomText) {
        this.RecomText = recomText;
    }

    public String getBookType() {
        return BookType;
    }

    public void setBookType(String bookType) {
        this.BookType = bookType;
    }

    public String getBookPlusPara() {
        return BookPlusPara;
    }

    public void setBookPlusPara(String bookPlusPara) {
        this.BookPlusPara = bookPlusPara;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getLastReadChapterID() {
        return lastReadChapterID;
    }

    public void setLastReadChapterID(String lastReadChapterID) {
        this.lastReadChapterID = lastReadChapterID;
    }

    public String getLastReadPostion() {
        return lastReadPostion;
    }

    public void setLastReadPostion(String lastReadPostion) {
        this.lastReadPostion = lastReadPostion;
    }

    public Date getLastReadDate() {
        return lastReadDate;
    }

    public void setLastReadDate(Date lastReadDate) {
        this.lastReadDate = lastReadDate;
    }

    public String getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(String totalsize) {
        this.totalsize = totalsize;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setDownstatus(String downstatus) {
        this.downstatus = downstatus;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String OrderNO) {
        this.orderNO = OrderNO;
    }

    public int getViewCnt() {
        return ViewCnt;
    }

    public void setViewCnt(int viewCnt) {
        ViewCnt = viewCnt;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public String getListtype() {
        return listtype;
    }

    public void setListtype(String listtype) {
        this.listtype = listtype;
    }

    //********************************自定义方法
    public Integer getBookLastReadChaperIDInteger() {
        // Starts at 0 and takes the parsed value only when it is positive, so "", "0" or "-5" all
        // give 0, while "12" gives 12. A null field throws NullPointerException at
        // equalsIgnoreCase, and text such as "abc" throws NumberFormatException; neither is caught
        // here.
        Integer IntegerLastReadChapeterID = 0;
        if (!getLastReadChapterID().equalsIgnoreCase("")) {
            Integer tempInteger = Integer.parseInt(getLastReadChapterID());
            if (tempInteger > 0)
                IntegerLastReadChapeterID = tempInteger;
        }
        return IntegerLastReadChapeterID;
    }

    public String getDownstatus() {
        return downstatus;
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside the surrounding quoted literal; for
        // example, ab'c becomes ab''c. A null id passes through and is concatenated as the text
        // null.
        return value == null ? null : value.replace("'", "''");
    }

    /***
     * 根据BookID获取实体类
     */
    public static TagBooksInfo GetBookInfoByBookID(String bookid) {
        // Returned as null if the DAO work throws. Otherwise the result of
        // queryEntityByWhere is passed on as it is.
        TagBooksInfo tagBooksInfo = null;
        try {
            TagBooksInfoEntityDao dao = new TagBooksInfoEntityDao();
            String where = "where bookid='" + escapeSql(bookid) + "'";
            tagBooksInfo = dao.queryEntityByWhere(where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagBooksInfo;
    }

    /**
     * 获得本地书籍收藏列表，按最后阅读时间倒序
     *
     * @param type 书籍类型，0为全部
     */
    public static List<TagBooksInfo> GetBookInfoList(int type) {
        // Returned as it is if the query throws, so callers then get an empty list rather than
        // null.
        List<TagBooksInfo> listTag = new ArrayList<TagBooksInfo>();
        try {
            TagBooksInfoEntityDao dao = new TagBooksInfoEntityDao();
            // 0 skips the filter. Any other value, negatives included, becomes a booktype filter:
            // 3 yields where booktype='3' order by lastreadingdate desc. Both queries go through
            // the DAO from getEntityDao, cast to TagBooksInfoDao.
            if (type == 0)// 代表获取所有
                listTag = ((TagBooksInfoDao) dao.getEntityDao()).queryRaw(" order by lastreadingdate desc");
            else
                listTag = ((TagBooksInfoDao) dao.getEntityDao()).queryRaw("where booktype='" + type + "'"
                        + " order by lastreadingdate desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listTag;
    }

    /**
     * Works on the argument, not on this instance. It has no try/catch, so DAO exceptions reach
     * the caller.
     */
    public void SaveToDB(TagBooksInfo tagBook) {
        TagBooksInfoEntityDao dao = new TagBooksInfoEntityDao();
        // Inserts only when no row with this bookid exists, so saving a duplicate id leaves the
        // stored row as it was instead of updating it.
        if (!dao.queryByEntity("where bookid='" + escapeSql(tagBook.getBookID()) + "'"))
            dao.insertEntity(tagBook);
    }

    /**
     * 更新一条书籍收藏信息
     */
    public static void Update(TagBooksInfo tagBook) {
        // Errors are printed and swallowed, so callers such as SetBookDownSuccess cannot tell
        // whether the write happened.
        try {
            TagBooksInfoEntityDao dao = new TagBooksInfoEntityDao();
            dao.updateEntity(tagBook);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Delete(TagBooksInfo tagBook) {
        try {
            TagBooksInfoEntityDao dao = new TagBooksInfoEntityDao();
            dao.deleteEntity(tagBook);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the column name and false to the DAO's key query. If that throws, the empty list
     * created above is returned.
     */
    public static List<TagBooksInfo> sort() {
        List<TagBooksInfo> sortlist = new ArrayList<TagBooksInfo>();
        try {
            TagBooksInfoEntityDao dao = new TagBooksInfoEntityDao();
            sortlist = dao.queryEntitiesByKey("lastreadingdate", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortlist;
    }

    @Override
    public int compareTo(TagBooksInfo another) {
        try {
            Date d1 = getLastReadDate();
            Date d2 = another.getLastReadDate();
            // The sign is flipped to give descending order: if this entry was read later,
            // d1.compareTo(d2) is positive and -1 places it first. A null date on either side
            // throws inside the try and yields 0.
            long result = d1.compareTo(d2);
            if (result > 0)
                return -1;
            else if (result == 0)
                return 0;
            else
                return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public BookShelfTopRecom getRecom() {
        return recom;
    }

    public void setRecom(BookShelfTopRecom recom) {
        this.recom = recom;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the reloaded entry with downstatus "1", or null when no entry is found. Because
     * Update swallows its own errors, the returned object can show "1" even when the stored row
     * was not changed.
     */
    public static TagBooksInfo SetBookDownSuccess(String bookID) {
        TagBooksInfo bookInfo = null;
        try {
            bookInfo = GetBookInfoByBookID(bookID);
            if (bookInfo != null) {
                bookInfo.setDownstatus("1");
                Update(bookInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }

    /**
     * Same steps as SetBookDownSuccess, but it writes "0" and likewise returns null when no entry
     * is found.
     */
    public static TagBooksInfo SetBookDownFail(String bookID) {
        TagBooksInfo bookInfo = null;
        try {
            bookInfo = GetBookInfoByBookID(bookID);
            if (bookInfo != null) {
                bookInfo.setDownstatus("0");
                Update(bookInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }
}
