/*
 * Builds GraphQL query and mutation text for forum posts and post favourites, then hands each text
 * to a new HttpRequest through loadGraphql, together with the caller's callback and an entity
 * class. Each public method calls a private overload of the same name, or postDetail, which
 * assembles the text by string concatenation. String arguments pass through escape and sit inside
 * double quotes, while ints and booleans are inserted bare. The list and detail queries share the
 * field selection from postCommon, and the class keeps no state besides its single eagerly created
 * instance.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.entity.TiebaList;

import java.util.List;

public class CommunityManager {

    /**
     * Created during class initialization, so getInstance returns this same object on every call.
     */
    private static final CommunityManager instance = new CommunityManager();

    private CommunityManager() {

    }


    public static CommunityManager getInstance() {
        return instance;
    }


    /**
     * 发布帖子
     *
     * @param callback
     */
    public void writePost(String uid, int contentType, int postCategory, String title, String content, String imgsWith, String voiceWith, String videoWith, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        // Overload resolution picks the private eight-argument writePost, which only returns the
        // mutation text; BaseCodeEntity.class matches the type parameter inside the callback's
        // CommonEntity.
        new HttpRequest().loadGraphql(writePost(uid, contentType, postCategory, title, content, imgsWith, voiceWith, videoWith), callback, BaseCodeEntity.class);
    }


    /**
     * 帖子列表
     *
     * @param callback
     */
    public void getCommunityList(int offset, int limit, int contentType, boolean isAwesome, String orderBy, CommonCallback callback) {
        // The callback is a raw CommonCallback, so the compiler does not tie it to TiebaList;
        // isAwesome becomes the onlyAwesome argument of the query.
        new HttpRequest().loadGraphql(getCommunityList(offset, limit, contentType, isAwesome, orderBy), callback, TiebaList.class);
    }


    /**
     * 帖子详情
     */
    public void getPostDetail(String id, CommonCallback<CommonEntity<TiebaEntity>> callback) {
        new HttpRequest().loadGraphql(postDetail(id), callback, TiebaEntity.class);
    }


    /**
     * 收藏
     */
    public void actionCollect(String uId, String postId, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        new HttpRequest().loadGraphql(actionCollect(uId, postId), callback, BaseCodeEntity.class);
    }

    public void cancelCollect(String uId, String postId, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        new HttpRequest().loadGraphql(cancelCollect(uId, postId), callback, BaseCodeEntity.class);
    }

    /**
     * Example: uId ab and postId 7 give favouritePost(uid: "ab", postId: "7"), selecting status
     * and msg.
     */
    private String actionCollect(String uId, String postId) {
        return "mutation {\n" +
                "  favouritePost(uid: \"" + escape(uId) + "\", postId: \"" + escape(postId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    private String cancelCollect(String uId, String postId) {
        return "mutation {\n" +
                "  removeFavourite(uid: \"" + escape(uId) + "\", postId: \"" + escape(postId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
    }

    private String getCommunityList(int offset, int limit, int contentType, boolean onlyAwesome, String orderBy) {

        // Ints concatenate as decimal text and booleans as true or false. For example, offset 0,
        // limit 20, contentType 1 and onlyAwesome false give forumPostList(offset: 0, limit: 20,
        // contentType: 1, onlyAwesome: false, orderBy: "...").
        return "{\n" +
                "  forumPostList(offset: " + offset + ", limit: " + limit + ", contentType: " + contentType + ", onlyAwesome: " + onlyAwesome + ", orderBy: \"" + escape(orderBy) + "\") {\n" +
                "      " + postCommon() +
                "  }\n" +
                "}\n";
    }


    private String postDetail(String id) {
        // Uses the same post fields as the list query, but nests them one level deeper under
        // PostDetail inside forumPostDetail.
        return "{\n" +
                "  forumPostDetail(ForumPostId: \"" + escape(id) + "\") {\n" +
                "    PostDetail {\n" +
                "      " + postCommon() +
                "    }\n" +
                "  }\n" +
                "}";
    }


    /**
     * The returned text has no surrounding braces because the callers wrap it, so editing this
     * field list changes the list and detail queries at once.
     */
    private String postCommon() {
           return "id,author {id,avatar,signature,name}\n" +
                "      title,content,contentType,replyCount\n" +
                "      imagesWith,shareUrl,videoWith,voiceWith,isAwesome\n" +
                "      isFixedAtTop,likes,lastTouchTime,isOffical,createTime";
    }


    /**
     * uid, content, title, videoWith and voiceWith are escaped and quoted. contentType and
     * postCategory are written as bare numbers into contentType and postCategoryEnum.
     */
    private String writePost(String uid, int contentType, int postCategory, String title, String content, String imgsWith, String voiceWith, String videoWith) {
        // imagesWith 不加引号，需传入 getImgsParam 拼好的数组字符串
        return "mutation{\n" +
                "  writePost(\n" +
                "    author :\"" + escape(uid) + "\"\n" +
                "    content :\"" + escape(content) + "\"\n" +
                "    contentType : " + contentType + "\n" +
                "    postCategoryEnum : " + postCategory + "\n" +
                "    title :\"" + escape(title) + "\"\n" +
                "    imagesWith : " + imgsWith + "\n" +
                "    videoWith : \"" + escape(videoWith) + "\"\n" +
                "    voiceWith : \"" + escape(voiceWith) + "\"\n" +
                "  ){\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
    }

    /**
     * 图片拼成json String
     *
     * @param arrayList
     * @return
     */
    public static String getImgsParam(List<String> arrayList) {
        // Each element is escaped, quoted and followed by a comma, so a list of a and b yields
        // ["a","b",] and an empty list yields []. A null list throws NullPointerException in the
        // for-each.
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (String str : arrayList) {
            sb.append("\"" + escape(str) + "\",");
        }
        sb.append("]");
        return sb.toString();
    }

    private static String escape(String value) {
        // String.valueOf turns a null argument into the four letters null, so a null id is sent as
        // the string "null" rather than throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
