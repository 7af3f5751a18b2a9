/*
 * Builds GraphQL text for news lists, search, detail, likes, favourites, the banner and video
 * types. Each text is passed to a new HttpRequest.loadGraphql with the callback and a result
 * class. Six list builders share the field selection from getNewContent, and their public methods
 * all pass NewsList.class. Public methods delegate to a private overload of the same name, except
 * getSearchQueryList, getHerosNewsList and getGameNewsList, whose builders are named differently.
 * Strings are escaped and quoted, ints go in as decimal text, and only the eager singleton is
 * held.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BannerEntity;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.entity.NewsList;
import com.nd.he.box.model.entity.SearchQueryList;
import com.nd.he.box.model.entity.VideoTypeList;

public class NewsManager {

    /**
     * Created during class initialization and returned by every getInstance call.
     */
    private static final NewsManager instance = new NewsManager();

    private NewsManager() {

    }


    public static NewsManager getInstance() {
        return instance;
    }

    /**
     * 新闻资讯
     *
     * @param callback
     */
    public void getNewsList(int offset, int limit, int newType, CommonCallback callback) {
        // newType fills the type argument, and the builder fixes maxType at 4.
        new HttpRequest().loadGraphql(getNewsList(offset, limit, newType), callback, NewsList.class);
    }

    /**
     * 视频资讯
     *
     * @param videoType
     * @param callback
     */
    public void getVideoNewsList(int offset, int limit, int videoType, CommonCallback callback) {
        // Differs from getNewsList because the builder fixes type at 2 and adds a videoType
        // argument.
        new HttpRequest().loadGraphql(getVideoNewsList(offset, limit, videoType), callback, NewsList.class);
    }

    /**
     * 关键词资讯推荐
     *
     * @param keyWords
     * @param callback
     */
    public void getNewsKeyWordList(int offset, int limit, String keyWords, CommonCallback callback) {
        // keyWords is escaped and quoted into queryNormalNews, and a null value is sent as the
        // string "null".
        new HttpRequest().loadGraphql(getNewsKeyWordList(offset, limit, keyWords), callback, NewsList.class);
    }

    /**
     * 关键词模糊搜索直接搜索
     *
     * @param offset
     * @param limit
     * @param value
     * @param callback
     */

    public void getSearchNewsList(int offset, int limit, String value, CommonCallback callback) {
        // Searches by title: the builder fixes key to "title", and value carries the escaped
        // search text.
        new HttpRequest().loadGraphql(getSearchNewsList(offset, limit, value), callback, NewsList.class);
    }

    /**
     * 搜索词推荐列表
     *
     * @param offset
     * @param limit
     * @param callback
     */

    public void getSearchQueryList(int offset, int limit, CommonCallback callback) {
        // The result class is SearchQueryList rather than NewsList, since this query selects only
        // the query field of each suggestion.
        new HttpRequest().loadGraphql(getSearchQuery(offset, limit), callback, SearchQueryList.class);
    }

    /**
     * 英雄资讯
     *
     * @param callback
     */
    public void getHerosNewsList(int offset, int limit, int newType, int boundHero, CommonCallback callback) {
        // boundHero is an int sent unquoted as bindHeroId, while getGameNewsList sends its id as a
        // quoted string.
        new HttpRequest().loadGraphql(getHeroNewsList(offset, limit, newType, boundHero), callback, NewsList.class);
    }

    /**
     * 游戏资讯
     *
     * @param callback
     */
    public void getGameNewsList(int offset, int limit, int newType, String boundHero, CommonCallback callback) {
        new HttpRequest().loadGraphql(gameNewsList(offset, limit, newType, boundHero), callback, NewsList.class);
    }


    /**
     * 新闻详情
     *
     * @param callback
     */
    public void getNewsDetail(String id, CommonCallback<CommonEntity<NewsEntry>> callback) {
        // The detail query has its own field list, so changes to getNewContent do not affect it.
        new HttpRequest().loadGraphql(getNewsDetail(id), callback, NewsEntry.class);
    }

    /**
     * 新闻点赞
     */
    public void actionLike(String uId, String newsId, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        // Sends the likeNews mutation, which selects only status and msg.
        new HttpRequest().loadGraphql(actionLike(uId, newsId), callback, BaseCodeEntity.class);
    }


    /**
     * 收藏文章
     */
    public void actionCollect(String uId, String newsId, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        new HttpRequest().loadGraphql(actionCollect(uId, newsId), callback, BaseCodeEntity.class);
    }

    /**
     * Uses the same removeFavourite mutation name as CommunityManager.cancelCollect, but passes
     * newsId instead of postId.
     */
    public void cancelCollect(String uId, String newsId, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        new HttpRequest().loadGraphql(cancelCollect(uId, newsId), callback, BaseCodeEntity.class);
    }


    /**
     * 首页Banner
     */
    public void getBanner(CommonCallback<CommonEntity<BannerEntity>> callback) {
        // The builder fixes offset 0 and limit 10, so the callback gets at most the first ten
        // slides the server returns.
        new HttpRequest().loadGraphql(getBanner(), callback, BannerEntity.class);
    }

    /**
     * 得到视频类型列表
     */
    public void getVideoTypeList(CommonCallback<CommonEntity<VideoTypeList>> callback) {
        new HttpRequest().loadGraphql(getVideoTypeList(), callback, VideoTypeList.class);
    }


    /**
     * Example: offset 0, limit 10 and newType 1 give normalNewsList(offset: 0, limit: 10, type: 1,
     * maxType: 4).
     */
    private String getNewsList(int offset, int limit, int newType) {
        return "{\n" +
                "  normalNewsList(offset: " + offset + ", limit: " + limit + ", type: " + newType + ", maxType: 4) {\n" +
                getNewContent() +
                "  }\n" +
                "}\n";
    }


    /**
     * Spacing such as limit :10 still parses, because GraphQL ignores whitespace between tokens.
     */
    private String getVideoNewsList(int offset, int limit, int videoType) {
        return "{\n" +
                "  normalNewsList(\n" +
                "    offset:" + offset + ",limit :" + limit + ",type :2 , videoType :" + videoType + ",maxType : 4  ){\n" +
                getNewContent() +
                "}\n" +
                "}";
    }

    private String getNewsKeyWordList(int offset, int limit, String keyWords) {
        return "{\n" +
                "  queryNormalNews(offset: " + offset + ", limit: " + limit + ", keyWords:\"" + escape(keyWords) + "\") {\n" +
                getNewContent() +
                "  }\n" +
                "}\n";
    }

    private String getSearchQuery(int offset, int limit) {
        return "query{\n" +
                "  searchQueryRec(\n" +
                "    offset:" + offset + ", limit : " + limit + ")\n" +
                "  {query}}";
    }

    /**
     * No comma separates value from maxNewsType; GraphQL treats commas as insignificant, so they
     * still parse as two arguments.
     */
    private String getSearchNewsList(int offset, int limit, String value) {
        return "{\n" +
                "  searchNewsByInclude(\n" +
                "    offset:" + offset + ", limit :" + limit + ", key :\"title\" ,value :\"" + escape(value) + "\"    maxNewsType : 4  ){\n" +
                getNewContent() +
                "  }\n" +
                "}";
    }

    private String getHeroNewsList(int offset, int limit, int newType, int boundHero) {
        return "{\n" +
                "  normalNewsList(offset: " + offset + ", limit: " + limit + ", type: " + newType + ",bindHeroId:" + boundHero + ") {\n" +
                getNewContent() +
                "  }\n" +
                "}\n";
    }

    /**
     * boundHero here is a String, escaped and quoted into bindGameId.
     */
    private String gameNewsList(int offset, int limit, int newType, String boundHero) {
        return "{\n" +
                "  normalNewsList(offset: " + offset + ", limit: " + limit + ", type: " + newType + ",bindGameId:\"" + escape(boundHero) + "\") {\n" +
                getNewContent() +
                "  }\n" +
                "}\n";
    }


    /**
     * The field list has no braces and is wrapped by each of the six list builders, so changing it
     * changes every NewsList query.
     */
    private String getNewContent() {
        return "   id,title,pageUrl\n" +
                "    writer {\n" +
                "      id,name,avatar,isAdmin,manageNews}\n" +
                "    likes,thumbnailDisplayMode,thumbnail4Rec,keyWords,isAwesome,isFixedAtTop,newsType,videoUrl,text4video,createTime,commentCount,imageInContent\n";

    }

    /**
     * Selects writer id, name and avatar plus a recommendNews list, fields arranged differently
     * from getNewContent.
     */
    private String getNewsDetail(String id) {
        return "{\n" +
                "  normalNewsDetail(newsId: \"" + escape(id) + "\") {\n" +
                "    id,title,pageUrl,writer {id,name,avatar}\n" +
                "    keyWords,newsType,recommendNews {id,title,newsType,videoUrl,pageUrl}\n" +
                "    commentCount,likes,videoUrl,text4video,createTime\n" +
                "  }\n" +
                "}";
    }

    private String getBanner() {
        return "" +
                "{\n" +
                "  slideShow(offset: 0, limit: 10) {\n" +
                "    imageUrl\n" +
                "    jumpUrl\n" +
                "    title\n" +
                "    type\n" +
                "    news {\n" +
                "      id\n" +
                "      title\n" +
                "      pageUrl\n" +
                "      videoUrl\n" +
                "      newsType\n" +
                "    }\n" +
                "  }\n" +
                "}\n";
    }


    /**
     * uId and newsId are escaped and quoted, and the response carries only status and msg.
     */
    private String actionLike(String uId, String newsId) {
        return "mutation {\n" +
                "  likeNews(uid: \"" + escape(uId) + "\", newsId: \"" + escape(newsId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
    }

    private String actionCollect(String uId, String newsId) {
        return "mutation {\n" +
                "  favouriteNews(uid: \"" + escape(uId) + "\", newsId: \"" + escape(newsId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    private String cancelCollect(String uId, String newsId) {
        return "mutation {\n" +
                "  removeFavourite(uid: \"" + escape(uId) + "\", newsId: \"" + escape(newsId) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    /**
     * version is fixed at 1, and each type returns a value and a label.
     */
    private String getVideoTypeList() {
        return "{\n" +
                "  videoTypeList(\n" +
                "    version :1\n" +
                "  ){\n" +
                "    value\n" +
                "    label\n" +
                "  }\n" +
                "}";
    }

    /**
     * Escapes quotes, backslashes and control characters so search text and ids stay single quoted
     * literals; null becomes the text null.
     */
    private static String escape(String value) {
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
