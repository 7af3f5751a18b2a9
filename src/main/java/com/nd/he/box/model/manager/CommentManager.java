/*
 * Singleton that builds GraphQL query and mutation text for comments on news items and on forum
 * posts. It sends each through a fresh HttpRequest.loadGraphql call with the caller's callback and
 * the entity class to parse into. Public methods mostly come in news and post pairs: listing
 * top-level comments, asking for a comment's floor number, listing the replies under one comment,
 * writing, liking, reporting and deleting. Private builders assemble the text, share two field
 * selections for nested reply data, and run every value placed between quotes through escape.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommentListEntry;
import com.nd.he.box.model.entity.CommonEntity;

/**
 * 评论相关业务角本
 */
public class CommentManager {
    /**
     * Created eagerly at class load; the class keeps no other state, so calls do not depend on
     * each other's order.
     */
    private static final CommentManager instance = new CommentManager();

    private CommentManager() {
    }

    public static CommentManager getInstance() {
        return instance;
    }

    /**
     * The untyped callback is paired with CommentListEntry as the parse target, the same class
     * used by the post list and both reply-list methods.
     */
    public void getNewsCommentList(String newsId, String orderBy, int limit, int offset, CommonCallback callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getNewsCommentList(newsId, orderBy, limit, offset), callback, CommentListEntry.class);
    }

    /**
     * newsId here is the id of the original forum post and is sent as belongToOriPost.
     */
    public void getPostCommentList(String newsId, String orderBy, int limit, int offset, CommonCallback callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getPostCommentList(newsId, orderBy, limit, offset), callback, CommentListEntry.class);
    }

    /**
     * Asks commentNumber for the given comment id and requests status, msg and number, with
     * BaseCodeEntity as the parse target; getPostCommentFloor does the same through
     * forumPostNumber.
     */
    public void getCommentFloor(String replyToComment, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getCommentFloor(replyToComment), callback, BaseCodeEntity.class);
    }
    public void getPostCommentFloor(String belongToFloorPost, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getPostCommentFloor(belongToFloorPost), callback, BaseCodeEntity.class);
    }

    /**
     * The four arguments select the commentFloor list overload of getCommentFloor rather than the
     * one-argument number query.
     */
    public void getCommentFloorList(String replyToComment, String orderBy, int limit,int offset, CommonCallback callback) {

        HttpRequest request = new HttpRequest();
        request.loadGraphql(getCommentFloor(replyToComment,orderBy,limit,offset), callback, CommentListEntry.class);
    }
    /**
     * Likewise calls the four-argument getPostCommentFloor, which lists forumReplyInFloorList
     * entries under one floor post.
     */
    public void getPostCommentFloorList(String replyToComment, String orderBy, int limit,int offset, CommonCallback callback) {

        HttpRequest request = new HttpRequest();
        request.loadGraphql(getPostCommentFloor(replyToComment,orderBy,limit,offset), callback, CommentListEntry.class);
    }



    /**
     * @param type 1评论，2回复
     */
    public void commentNews(int type, String replyToNews, String uid, String content,
                            String replyToUserName, String replyToComment, String
                                    belongToComment, String replyToUser, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        // The plain writeComment text is always built first and then replaced when type is 2, so
        // any other type, 1 included, sends only uid, content, type and replyToNews.
        String jsonString = commentNews(replyToNews, uid, content, type);
        if (type == 2)
            jsonString = commentComment(replyToNews, uid, content, type, replyToUserName, replyToComment, belongToComment, replyToUser);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(jsonString, callback, BaseCodeEntity.class);
    }

    /**
     * 帖子/留言 评论
     */
    public void commentPost(String id, int type, String uid, String content,String imagesWith, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        String jsonString = commentPost(id, type, uid, content,imagesWith);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(jsonString, callback, BaseCodeEntity.class);
    }

    /**
     * Likes a news comment through likeComment; postCommentLike sends likeForumPost with the id as
     * forumPostId instead.
     */
    public void commentLike(String uid, String commentId, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        String jsonString = commentLike(uid, commentId);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(jsonString, callback, BaseCodeEntity.class);
    }

    public void postCommentLike(String uid, String commentId, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(postCommentLike(uid, commentId), callback, BaseCodeEntity.class);
    }

    /**
     * reason is sent as the integer complainReason, with commentId as complainToComment.
     */
    public void commentReport(String uid, String commentId, int reason, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        String jsonString = commentReport(uid, commentId, reason);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(jsonString, callback, BaseCodeEntity.class);
    }
    /**
     * Reports a forum post or reply through complainForumPost, with the id going to
     * complainToForumPost.
     */
    public void commentPostReport(String uid, String commentId, int reason, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(commentPostReport(uid, commentId,reason), callback, BaseCodeEntity.class);
    }

    /**
     * deleteComment and deleteForumPost both take the uid plus the id of the item to delete, and
     * each requests only status and msg.
     */
    public void delComment(String uid, String commentId, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        String jsonString = delComment(uid, commentId);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(jsonString, callback, BaseCodeEntity.class);
    }

    public void delPostComment(String uid, String commentId, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        String jsonString = delPostComment(uid, commentId);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(jsonString, callback, BaseCodeEntity.class);
    }

    private String commentReport(String uid, String commentId, int reason) {

        return "mutation {\n" +
                "  complainComment(uid: \"" + escape(uid) + "\", complainReason: " + reason + ", complainToComment: \"" +
                escape(commentId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }
    private String commentPostReport(String uid, String commentId, int reason) {

        return "mutation {\n" +
                "  complainForumPost(uid: \"" + escape(uid) + "\", complainReason: " + reason + ", complainToForumPost: \"" +
                escape(commentId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    private String delComment(String uid, String commentId) {

        return "mutation {\n" +
                "  deleteComment(uid: \"" + escape(uid) + "\", deleteComment: \"" +
                escape(commentId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }
    private String delPostComment(String uid, String commentId) {

        return "mutation {\n" +
                "  deleteForumPost(uid: \"" + escape(uid) + "\", deleteForumPost: \"" +
                escape(commentId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    private String commentLike(String uid, String commentId) {

        return "mutation {\n" +
                "  likeComment(uid: \"" + escape(uid) + "\", commentId: \"" +
                escape(commentId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    private String postCommentLike(String uid, String commentId) {
        return "mutation {\n" +
                "  likeForumPost(uid: \"" + escape(uid) + "\", forumPostId: \"" +
                escape(commentId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    /**
     * replyId is sent as replyToNews and type as a bare integer, so type 1 gives type: 1.
     */
    private String commentNews(String replyId, String uid, String reply, int type) {
        return "mutation {\n" +
                "  writeComment(uid: \"" + escape(uid) + "\", content: \"" + escape(reply) + "\", type: " + type + ", replyToNews: \"" +
                escape(replyId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
    }

    /**
     * imagesWith is inserted without quotes or escaping, so it must already be GraphQL value text
     * such as ["a.png","b.png"]; a null String becomes the bare word null. postCategoryEnum is
     * always 1.
     */
    private String commentPost(String id, int type, String uid, String content,String imagesWith) {
        return "mutation {\n" +
                "  replyPost(author: \"" + escape(uid) + "\", content: \"" + escape(content) + "\", postType: " + type + ", replyToPost: \"" +
                escape(id) + "\", imagesWith: "+imagesWith+", postCategoryEnum: 1) {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    /**
     * Each argument sits on its own line with no commas, which GraphQL accepts; nickName is sent
     * as replyToUserName and replyId as replyToNews.
     */
    private String commentComment(String replyId, String uid, String reply, int type,
                                  String nickName, String replyToComment, String belongToComment, String replyToUser) {
        return "mutation{\n" +
                "  writeComment(\n" +
                "    uid :\"" + escape(uid) + "\"\n" +
                "    content :\"" + escape(reply) + "\"\n" +
                "    type :" + type + "\n" +
                "    replyToNews:\"" + escape(replyId) + "\"\n" +
                "    replyToUserName :\"" + escape(nickName) + "\"\n" +
                "    replyToComment : \"" + escape(replyToComment) + "\"\n" +
                "    belongToComment : \"" + escape(belongToComment) + "\"\n" +
                "    replyToUser :\"" + escape(replyToUser) + "\"\n" +
                "  ){\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
    }


    /**
     * Each top-level comment also requests subReply filled with the getNewsComment selection. The
     * sort key goes in as sortBy here but as orderBy in the post builders, and type is fixed at 1.
     */
    private String getNewsCommentList(String replyToNewsId, String orderBy, int limit, int offset) {
        return "{\n" +
                "  comment(newsReplied: \"" + escape(replyToNewsId) + "\",sortBy: \"" + escape(orderBy) + "\", limit: " + limit + ", offset: " + offset + ", type: 1) {\n" +
                "    id,content,commentCount,status,createTime,author {id,name,avatar},likes\n" +
                "    subReply {\n" +
                "      " + getNewsComment() + "\n" +
                "    }\n" +
                "  }\n" +
                "}\n";
    }
    /**
     * Top-level post replies add replyCount, voiceWith and imagesWith, with nested replies
     * selected by getPostComment.
     */
    private String getPostCommentList(String replyToNewsId, String orderBy, int limit, int offset) {
        return "{\n" +
                "  forumReplyAsFloorList(belongToOriPost: \"" + escape(replyToNewsId) + "\",orderBy: \"" + escape(orderBy) + "\", limit: " + limit + ", offset: " + offset + ") {\n" +
                "    id,content,replyCount,status,voiceWith,imagesWith,createTime,author {id,name,avatar},likes\n" +
                "    subReply {\n" +
                "      " + getPostComment() + "\n" +
                "    }\n" +
                "  }\n" +
                "}\n";
    }


    private String getCommentFloor(String replyToComment) {
        return "{\n" +
                "  commentNumber(id: \"" + escape(replyToComment) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    number\n" +
                "  }\n" +
                "}\n";
    }
     private String getPostCommentFloor(String replyToComment) {
        return "{\n" +
                "  forumPostNumber(id: \"" + escape(replyToComment) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    number\n" +
                "  }\n" +
                "}\n";
    }

    /**
     * Lists replies under one comment. The getNewsComment text is appended directly before the
     * brace that closes the commentFloor block, so it must be a complete selection with balanced
     * braces.
     */
    private String getCommentFloor(String commentReplied, String orderBy, int limit, int offset) {
        return "{\n" +
                "  commentFloor(commentReplied: \"" + escape(commentReplied) + "\",sortBy: \"" + escape(orderBy) + "\", limit: " + limit + ", offset: " + offset + ") {\n" +
                "    id,content,createTime,status,likes\n" +
                "    " + getNewsComment() + "}\n" +
                "}\n";
    }

    /**
     * Same shape for forum replies inside one floor post, with getPostComment appended before the
     * closing brace.
     */
    private String getPostCommentFloor(String belongToFloorPost, String orderBy, int limit, int offset) {
        return "{\n" +
                "  forumReplyInFloorList(belongToFloorPost: \"" + escape(belongToFloorPost) + "\",orderBy: \""+escape(orderBy)+"\",limit: " + limit + ", offset: " + offset + ") {\n" +
                "    id,content,createTime,status,likes\n" +
                "    " + getPostComment() + "}\n" +
                "}\n";
    }
    private String getPostFloor(String belongToFloorPost, String orderBy, int limit, int offset) {
        return "{\n" +
                "  forumReplyInFloorList(belongToFloorPost: \"" + escape(belongToFloorPost) + "\",orderBy: \""+escape(orderBy)+"\", limit: " + limit + ", offset: " + offset + ") {\n" +
                "    id,content,createTime,status,likes\n" +
                "    " + getPostComment() + "}\n" +
                "}\n";
    }

    /**
     * Shared by the news list's subReply block and the news reply list, so editing it changes both
     * queries; the embedded newline only separates fields.
     */
    private String getNewsComment() {
        return "author {name,avatar,id},status,content\n" +
                "belongToComment,replyToComment {id,content,status},replyToUser {id,name}";
    }
    /**
     * Shared in the same way by the post list's subReply block and the post reply list.
     */
    private String getPostComment() {
        return "id,status,author {name,avatar,id},voiceWith,content\n" +
                "replyToPost {id,content,status,author {id,name}}";
    }

    /**
     * Escapes a value for use inside a GraphQL string literal.
     */
    private static String escape(String value) {
        // Null becomes the four characters null; since every caller wraps the result in quotes,
        // the server receives the string "null", not a GraphQL null.
        if (value == null) {
            return "null";
        }
        // A capacity of length plus 16 leaves room for a few escapes before the builder must grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Quote, backslash and the five named control characters get their two-character
            // escapes; for example, He said "ok" followed by a line break becomes He said
            // \"ok\"\n.
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    // Remaining control characters below 0x20 become a backslash, the letter u and
                    // four lowercase hex digits, so char 1 becomes backslash, u, 0001. Every other
                    // character from 0x20 up, non-ASCII included, is copied unchanged.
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
