/*
 * Models a response that extends ServerStatus and nests its own type: most fields are named after
 * one action, such as register, signin, writeComment, likeForumPost or cancellation, and each
 * holds another BaseCodeEntity. The leaf values sit in the remaining fields: a token string, a
 * UserEntity, a list of GameRoleEntity, and the ints number, islogout, iscancel and expireDay.
 * Values are reached by chaining through an action's nested object, for example
 * getSignin().getToken(). Accessors only read or replace a single field; nothing here validates or
 * copies a value, or links one field to another.
 */
package com.nd.he.box.model.entity;

import java.util.List;

public class BaseCodeEntity extends ServerStatus {
    /**
     * Each action-named field starts null and is filled only through its setter, so a read such as
     * getRegister().getToken() throws NullPointerException when register was never set.
     */
    private BaseCodeEntity    register;
    private BaseCodeEntity    validateCaptcha;
    private BaseCodeEntity    signin;
    /**
     * Unlike the action-named fields around it, this holds a UserEntity rather than another
     * BaseCodeEntity.
     */
    private UserEntity        user;
    /**
     * Because this property's name begins with get, its JavaBeans accessors become getGetCaptcha
     * and setGetCaptcha; the same doubling happens for getGameUidListByName and
     * setDefaultGameRole.
     */
    private BaseCodeEntity    getCaptcha;
    private BaseCodeEntity    resetPwdByPhone;
    private BaseCodeEntity    writeComment;
    private BaseCodeEntity    likeNews;
    private BaseCodeEntity    favouriteNews;
    private BaseCodeEntity    removeFavourite;
    private BaseCodeEntity    complainComment;
    private BaseCodeEntity    likeComment;
    private BaseCodeEntity    deleteComment;
    /**
     * Spelled resetPsdByOldPwd, and its accessors follow that spelling, unlike resetPwdByPhone
     * above.
     */
    private BaseCodeEntity    resetPsdByOldPwd;
    private BaseCodeEntity    addGameRoles;
    private BaseCodeEntity    updateUserInfo;
    private BaseCodeEntity    updateUserName;
    private BaseCodeEntity    setDefaultGameRole;
    private BaseCodeEntity    unbindGameRole;
    /**
     * The only list field; getData returns this same List instance, so a caller that edits it
     * changes this object's state.
     */
    private List<GameRoleEntity> data;
    /**
     * Typed as the enclosing class like the other action fields, so nesting can go as deep as the
     * setters build it.
     */
    private BaseCodeEntity    getGameUidListByName;
    private BaseCodeEntity    gameAccountAuth;
    private BaseCodeEntity    writePost;
    private BaseCodeEntity    replyPost;
    private BaseCodeEntity    likeForumPost;
    private BaseCodeEntity    deleteForumPost;
    private BaseCodeEntity    complainForumPost;
    /**
     * These notice, forum-post and comment counters are nested BaseCodeEntity objects, not ints,
     * so any int they carry sits one level down in that object's own fields.
     */
    private BaseCodeEntity    unreadNoticeNumber;
    private BaseCodeEntity    forumPostNumber;
    private BaseCodeEntity    commentNumber;
    private BaseCodeEntity    favouritePost;
    /**
     * A plain string with no format check; it stays null until setToken is called.
     */
    private String token;
    /**
     * These ints default to 0 when never set, so a reader cannot tell an unset value from a real
     * zero.
     */
    private int number;
    /**
     * Stored as int rather than boolean, so any nonzero value passes through unchanged; no code
     * here maps them to true or false.
     */
    private int islogout;
    private int iscancel;
    private int expireDay;
    /**
     * cancellation and iscancellation are nested results like the other action fields, and are
     * separate from the iscancel int.
     */
    private BaseCodeEntity cancellation;
    private BaseCodeEntity iscancellation;

    /**
     * The accessors below are not in field order; each getter returns its field and each setter
     * replaces it, with no side effects.
     */
    public BaseCodeEntity getFavouritePost() {
        return favouritePost;
    }

    public void setFavouritePost(BaseCodeEntity favouritePost) {
        this.favouritePost = favouritePost;
    }

    public BaseCodeEntity getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(BaseCodeEntity commentNumber) {
        this.commentNumber = commentNumber;
    }

    public BaseCodeEntity getForumPostNumber() {
        return forumPostNumber;
    }

    public void setForumPostNumber(BaseCodeEntity forumPostNumber) {
        this.forumPostNumber = forumPostNumber;
    }

    public BaseCodeEntity getComplainForumPost() {
        return complainForumPost;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIslogout() {
        return islogout;
    }

    public void setIslogout(int islogout) {
        this.islogout = islogout;
    }

    public int getIscancel() {
        return iscancel;
    }

    public void setIscancel(int iscancel) {
        this.iscancel = iscancel;
    }

    /**
     * No unit or range is enforced for expireDay here; negative values are stored as given.
     */
    public int getExpireDay() {
        return expireDay;
    }

    public void setExpireDay(int expireDay) {
        this.expireDay = expireDay;
    }

    public BaseCodeEntity getUnreadNoticeNumber() {
        return unreadNoticeNumber;
    }

    public void setUnreadNoticeNumber(BaseCodeEntity unreadNoticeNumber) {
        this.unreadNoticeNumber = unreadNoticeNumber;
    }

    public void setComplainForumPost(BaseCodeEntity complainForumPost) {
        this.complainForumPost = complainForumPost;
    }

    public BaseCodeEntity getDeleteForumPost() {
        return deleteForumPost;
    }

    public void setDeleteForumPost(BaseCodeEntity deleteForumPost) {
        this.deleteForumPost = deleteForumPost;
    }

    public BaseCodeEntity getLikeForumPost() {
        return likeForumPost;
    }

    public void setLikeForumPost(BaseCodeEntity likeForumPost) {
        this.likeForumPost = likeForumPost;
    }

    public BaseCodeEntity getReplyPost() {
        return replyPost;
    }

    public void setReplyPost(BaseCodeEntity replyPost) {
        this.replyPost = replyPost;
    }

    public BaseCodeEntity getWritePost() {
        return writePost;
    }

    public void setWritePost(BaseCodeEntity writePost) {
        this.writePost = writePost;
    }

    public BaseCodeEntity getGetGameUidListByName() {
        return getGameUidListByName;
    }

    public BaseCodeEntity getGameAccountAuth() {
        return gameAccountAuth;
    }

    public BaseCodeEntity getDeleteComment() {
        return deleteComment;
    }

    public void setDeleteComment(BaseCodeEntity deleteComment) {
        this.deleteComment = deleteComment;
    }

    public void setGameAccountAuth(BaseCodeEntity gameAccountAuth) {
        this.gameAccountAuth = gameAccountAuth;
    }

    public void setGetGameUidListByName(BaseCodeEntity getGameUidListByName) {
        this.getGameUidListByName = getGameUidListByName;
    }

    /**
     * Returns the stored list reference, or null when setData was never called; no empty list is
     * substituted.
     */
    public List<GameRoleEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setData(List<GameRoleEntity> data) {
        this.data = data;
    }

    public BaseCodeEntity getUnbindGameRole() {
        return unbindGameRole;
    }

    public void setUnbindGameRole(BaseCodeEntity unbindGameRole) {
        this.unbindGameRole = unbindGameRole;
    }

    public BaseCodeEntity getSetDefaultGameRole() {
        return setDefaultGameRole;
    }

    public void setSetDefaultGameRole(BaseCodeEntity setDefaultGameRole) {
        this.setDefaultGameRole = setDefaultGameRole;
    }

    public BaseCodeEntity getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(BaseCodeEntity updateUserName) {
        this.updateUserName = updateUserName;
    }

    public BaseCodeEntity getUpdateUserInfo() {
        return updateUserInfo;
    }

    public void setUpdateUserInfo(BaseCodeEntity updateUserInfo) {
        this.updateUserInfo = updateUserInfo;
    }

    public BaseCodeEntity getAddGameRoles() {
        return addGameRoles;
    }

    public void setAddGameRoles(BaseCodeEntity addGameRoles) {
        this.addGameRoles = addGameRoles;
    }

    public BaseCodeEntity getResetPsdByOldPwd() {
        return resetPsdByOldPwd;
    }

    public void setResetPsdByOldPwd(BaseCodeEntity resetPsdByOldPwd) {
        this.resetPsdByOldPwd = resetPsdByOldPwd;
    }

    public BaseCodeEntity getComplainComment() {
        return complainComment;
    }

    public void setComplainComment(BaseCodeEntity complainComment) {
        this.complainComment = complainComment;
    }

    public BaseCodeEntity getRemoveFavourite() {
        return removeFavourite;
    }

    public void setRemoveFavourite(BaseCodeEntity removeFavourite) {
        this.removeFavourite = removeFavourite;
    }

    public BaseCodeEntity getResetPwdByPhone() {
        return resetPwdByPhone;
    }

    public BaseCodeEntity getLikeComment() {
        return likeComment;
    }

    public void setLikeComment(BaseCodeEntity likeComment) {
        this.likeComment = likeComment;
    }

    public void setResetPwdByPhone(BaseCodeEntity resetPwdByPhone) {
        this.resetPwdByPhone = resetPwdByPhone;
    }

    public BaseCodeEntity getRegister() {
        return register;
    }

    public void setRegister(BaseCodeEntity register) {
        this.register = register;
    }

    public BaseCodeEntity getValidateCaptcha() {
        return validateCaptcha;
    }

    public void setValidateCaptcha(BaseCodeEntity validateCaptcha) {
        this.validateCaptcha = validateCaptcha;
    }

    public BaseCodeEntity getWriteComment() {
        return writeComment;
    }

    public void setWriteComment(BaseCodeEntity writeComment) {
        this.writeComment = writeComment;
    }

    /**
     * Returns null until the token is set; this class never derives or refreshes the token.
     */
    public String getToken() {
        return token;
    }

    /**
     * Accepts null, which returns the token to its unset state.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public BaseCodeEntity getLikeNews() {
        return likeNews;
    }

    public void setLikeNews(BaseCodeEntity likeNews) {
        this.likeNews = likeNews;
    }

    public BaseCodeEntity getFavouriteNews() {
        return favouriteNews;
    }

    public void setFavouriteNews(BaseCodeEntity favouriteNews) {
        this.favouriteNews = favouriteNews;
    }

    public BaseCodeEntity getSignin() {
        return signin;
    }

    public void setSignin(BaseCodeEntity signin) {
        this.signin = signin;
    }

    /**
     * Returns null unless setUser was called; no default UserEntity is built.
     */
    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public BaseCodeEntity getGetCaptcha() {
        return getCaptcha;
    }

    public void setGetCaptcha(BaseCodeEntity getCaptcha) {
        this.getCaptcha = getCaptcha;
    }

    public BaseCodeEntity getCancellation() {
        return cancellation;
    }

    public void setCancellation(BaseCodeEntity cancellation) {
        this.cancellation = cancellation;
    }

    public BaseCodeEntity getIscancellation() {
        return iscancellation;
    }

    public void setIscancellation(BaseCodeEntity iscancellation) {
        this.iscancellation = iscancellation;
    }
}
