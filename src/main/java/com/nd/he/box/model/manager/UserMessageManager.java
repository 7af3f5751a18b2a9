/*
 * Fetches two paged lists for a user over GraphQL: notices addressed to them, and the history of
 * their currency spending. Each public method builds its query with a private builder and passes
 * it to a new HttpRequest along with the caller's callback and the list entity class to parse into
 * (UserMsgList or ExpenseList). In both queries the uid is quoted, while offset and limit are
 * written as bare integers. The class holds no state besides its eagerly created single instance.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.ExpenseList;
import com.nd.he.box.model.entity.UserMsgList;

/**
 * 用户消息列表
 */
public class UserMessageManager {
    private static final UserMessageManager instance = new UserMessageManager();

    private UserMessageManager() { }

    public static UserMessageManager getInstance() {
        return instance;
    }

    /**
     * 获取用户消息列表
     * @param uid   用户id
     * @param offset   开始页
     * @param limit       每页数量
     * @param callback 回调
     */
    public void getMessageList(String uid, int offset, int limit, CommonCallback callback) {
        // Parameters come in the order offset, then limit, the reverse of getNewsCollectList in
        // UserManager, so check the order when passing paging values.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.loadGraphql(getMsgList(uid, offset, limit), callback, UserMsgList.class);
    }


    /**
     * 获取蓝币使用列表
     * @param uid   用户id
     * @param offset   开始页
     * @param limit       每页数量
     * @param callback 回调
     */
    public void getExpenseList( String uid, int offset, int limit, CommonCallback callback) {
        // Parses the response as ExpenseList, so the fields selected in getExpenseList must match
        // what that entity reads.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.loadGraphql(getExpenseList(uid, offset, limit), callback, ExpenseList.class);
    }

    /**
     * 获取蓝币使用列表  graphql
     * @param uid   用户id
     * @param offset   开始页
     * @param limit       每页数量
     */
    private String getExpenseList(String uid, int offset, int limit) {
        // Each entry reports the amount changed (cashDiff), the balance left afterwards
        // (cashLeft), the currency type, the behavior that caused it, the time and bet.
        return "{\n" +
                "  cashList(uid: \"" + uid + "\", offset: " + offset + ", limit: " + limit + ") {\n" +
                "    cashDiff\n" +
                "    cashLeft\n" +
                "    cashType\n" +
                "    behavior\n" +
                "    createTime\n" +
                "    bet\n" +
                "  }\n" +
                "}\n";
    }

    /**
     * 获取通知列表  graphql
     * @param toUser   用户id
     * @param offset   开始页
     * @param limit       每页数量
     */
    private String getMsgList(String toUser, int offset, int limit) {
        // Each notice selects every related object it may reference (replied post, forum post,
        // floor post, replied comment, news item, comment floor) alongside type, jumpType and url.
        // The same query therefore returns whatever a notice points to, and entries unrelated to a
        // given notice can be absent.
        return "{\n" +
                "  noticeList(toUser: \"" + toUser + "\", offset: " + offset + ", limit: " + limit + ") {\n" +
                "    id\n" +
                "    fromUser {\n" +
                "      id\n" +
                "      name\n" +
                "      avatar\n" +
                "    }\n" +
                "    toUser {\n" +
                "      id\n" +
                "      name\n" +
                "      avatar\n" +
                "    }\n" +
                "    fromContent\n" +
                "    toContent\n" +
                "    url\n" +
                "    state\n" +
                "    type\n" +
                "    jumpType\n" +
                "    createTime\n" +
                "    beReplyPost {\n" +
                "      id\n" +
                "      title\n" +
                "      content\n" +
                "    }\n" +
                "    forumPost {\n" +
                "      id\n" +
                "      title\n" +
                "      content\n" +
                "      createTime\n" +
                "    }\n" +
                "    forumPostAsFloor {\n" +
                "      id\n" +
                "      author {\n" +
                "        id\n" +
                "        name\n" +
                "        avatar\n" +
                "      }\n" +
                "      title\n" +
                "      content\n" +
                "      likes\n" +
                "      replyCount\n" +
                "      status\n" +
                "      imagesWith\n" +
                "      createTime\n" +
                "    }\n" +
                "    forumPostInFloor {\n" +
                "      id\n" +
                "    }\n" +
                "    beReplyComment {\n" +
                "      id\n" +
                "      author {\n" +
                "        name\n" +
                "      }\n" +
                "    }\n" +
                "    normalNews {\n" +
                "      id\n" +
                "      title\n" +
                "      createTime\n" +
                "    }\n" +
                "    commentAsFloor {\n" +
                "      id\n" +
                "      id\n" +
                "      author {\n" +
                "        id\n" +
                "        name\n" +
                "        avatar\n" +
                "      }\n" +
                "      content\n" +
                "      likes\n" +
                "      commentCount\n" +
                "      status\n" +
                "      createTime\n" +
                "    }\n" +
                "    commentInFloor {\n" +
                "      id\n" +
                "    }\n" +
                "  }\n" +
                "}\n";
    }
}
