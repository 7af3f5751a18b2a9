/*
 * Builds GraphQL queries for match lists, hot matches, games, schedules and a single match. Each
 * is sent through a new HttpRequest with the caller's callback and a result class. The match list
 * and single-match queries share the field selection from getMatchContent, while the hot list and
 * schedule list spell out their own selections. getGameList and getGameBannerList send identical
 * query text and differ only in the callback's declared type, and the class holds no state besides
 * its eager singleton.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameList;
import com.nd.he.box.model.entity.MatchList;
import com.nd.he.box.model.entity.ScheduleList;

public class MatchManager {

    private static final MatchManager instance = new MatchManager();

    private MatchManager() {

    }


    public static MatchManager getInstance() {
        return instance;
    }


    /**
     * 游戏赛事列表
     *
     * @param state    赛事的状态
     * @param callback
     */
    public void getMatchList(int state, int offset, int limit, CommonCallback callback) {
        // The callback is a raw CommonCallback, so the compiler does not check it against
        // MatchList.
        new HttpRequest().loadGraphql(getMatchList(state, offset, limit), callback, MatchList.class);
    }

    /**
     * 获取热门赛事
     *
     * @param callback
     */
    public void getHotMatchList(CommonCallback<CommonEntity<MatchList>> callback) {
        // Uses fixed arguments state 2, offset 0 and limit 5, and the builder adds isHot: true.
        new HttpRequest().loadGraphql(getHotMatchList(2, 0, 5), callback, MatchList.class);
    }

    /**
     * 赛事列表
     *
     * @param state    赛事的状态
     * @param callback
     */
    public void getGameList(int state, int offset, int limit, CommonCallback callback) {
        new HttpRequest().loadGraphql(getGameList(state, offset, limit), callback, GameList.class);
    }

    /**
     * 赛事banner
     *
     * @param state    赛事的状态
     * @param callback
     */
    public void getGameBannerList(int state, int offset, int limit, CommonCallback<CommonEntity<GameList>> callback) {
        // Reuses the private getGameList builder, so for the same state, offset and limit this
        // sends exactly the text getGameList sends.
        new HttpRequest().loadGraphql(getGameList(state, offset, limit), callback, GameList.class);
    }


    /**
     * 赛事下的赛程列表,赛程下的赛事列表
     *
     * @param callback
     */
    public void getGameScheduleList(String game, CommonCallback<CommonEntity<ScheduleList>> callback) {
        // The game argument is escaped and placed in scheduleList(game: "..."), and each
        // schedule's nested matchList selects its own match fields.
        new HttpRequest().loadGraphql(getGameScheduleList(game), callback, ScheduleList.class);
    }

    /**
     * 单个赛事的详情
     *
     * @param callback
     */
    public void getSigleMatchDetail(String id, CommonCallback<CommonEntity<MatchList>> callback) {
        new HttpRequest().loadGraphql(getSigleMatchDetail(id), callback, MatchList.class);
    }

    /**
     * Selects nearly the same fields as getMatchContent, but without championBetAtTop and without
     * id inside betInclude. Edits to getMatchContent therefore do not reach this query.
     */
    private String getHotMatchList(int state, int offset, int limit) {
        return "{\n" +
                "  matchList(state:" + state + ",offset:" + offset + ",limit: " + limit + ",isHot: true) {\n" +
                "    id,title,description    " +
                "game{,id,title}\n" +
                "    schedule{id,title }\n" +
                "    BORound\n" +
                "    leftTeam{id,name,logo}\n" +
                "    rightTeam{id,name,logo}\n" +
                "    leftTeamScore,rightTeamScore\n" +
                "    winnerTeam{id}\n" +
                "    state,startTime,endTime,liveUrl,liveTitle,videoArray{videoUrl,videoTitle}," +
                "betInclude{" +
                "status,name,shortName,startTime,endTime,betOptions{\n" +
                "        id,title,odds,type\n" +
                "      }\n" +
                "    }}}\n";
    }

    /**
     * Example: state 1, offset 0 and limit 10 give matchList(state:1,offset:0,limit: 10) wrapping
     * the shared match fields.
     */
    private String getMatchList(int state, int offset, int limit) {
        return "{\n" +
                "  matchList(state:" + state + ",offset:" + offset + ",limit: " + limit + ") {\n" +
                getMatchContent() +
                " }}\n";
    }

    /**
     * Asks for each game's id, title, logo url, startTime, endTime and state; the ints are
     * inserted as decimal text.
     */
    private String getGameList(int state, int offset, int limit) {
        return "{\n" +
                "  gameList(\n" +
                "    state: " + state + ",offset:" + offset + ",limit:" + limit + ") {\n" +
                "  id,title " +
                " logo{url}\n" +
                "  startTime,endTime,state " +
                " }\n" +
                "}";
    }

    private String getGameScheduleList(String id) {
        return "{scheduleList(game: \""+escape(id)+"\"  ) {id,title    game{id,title\n    }type,startTime,endTime,matchList{id,state,startTime,liveUrl,liveTitle,videoArray{videoUrl,videoTitle},betInclude{  id,status,name,shortName,startTime,endTime,betOptions{ id,title,odds,type}},winnerTeam{id},leftTeamScore,rightTeamScore,leftTeam{id,name,logo}\n" +
                "      rightTeam{id,name,logo}}}}\n";
    }

    /**
     * The id is escaped and quoted, and the shared match fields follow, so one match comes back in
     * the same shape as a list entry.
     */
    private String getSigleMatchDetail(String id) {
        return "{\n" +
                "  match(id: \"" + escape(id) + "\") {\n" +
                getMatchContent() +
                "  }\n" +
                "}";
    }

    /**
     * Has no enclosing braces because callers supply them, so editing it changes both the
     * matchList and match queries.
     */
    private String getMatchContent() {
        return " id,championBetAtTop,title,description\n" +
                "game{,id,title}" +
                "schedule{id,title }" +
                "BORound,leftTeam{id,name,logo}" +
                "rightTeam{id,name,logo}" +
                "leftTeamScore,rightTeamScore," +
                "winnerTeam{id}" +
                "state,startTime,endTime,liveUrl,liveTitle," +
                "videoArray{videoUrl,videoTitle}," +
                "betInclude{" +
                "id,status,name,shortName,startTime,endTime,betOptions{id,title,odds,type}}";
    }

    /**
     * Escapes quotes, backslashes and control characters so the id stays inside its quoted
     * argument; null becomes the text null.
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
