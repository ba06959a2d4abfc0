/*
 * Models a reply under a circle comment, adding like state, an avatar, medal fields and a link to
 * a parent reply to CircleSimpleCommentReply. The JSON key "isLike" maps to islike and "createdAt"
 * maps to updateTime, and the CircleCommentLikeable methods and getUpdateTime expose them.
 * comment, user and tag are transient and are set only at runtime: CircleComment.getReplyList and
 * CircleCommentReplyMore.getAllReplies fill comment.
 */
package cn.a.comic.api.circle.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.basic.gson.TimeTypeAdapter;

public class CircleCommentReply extends CircleSimpleCommentReply implements CircleCommentLikeable {

    /**
     * A plain id and nickname holder; CircleComment.getUser subclasses it so that the same calls
     * go to the comment's fields.
     */
    public static class ReplyUser {
        public int id;
        public String nickname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /** 是否点过赞 */
    @SerializedName("isLike")
    public int islike;
    /** 顶 */
    public int like;

    /** 用户头像 */
    public String avatar;

	/** 是否喜欢过 */
    public int isLiked() {
        return islike;
    }

    @Override
    public int getLike() {
        return like;
    }

    @Override
    public void setLike(int like) {
        this.like = like;
    }

    @Override
    public void setIsLike(int isLike) {
        this.islike = isLike;
    }

    @Override
    public int getIsLike() {
        return islike;
    }

    /** 子评论所属的父评论 */
    public CircleSimpleCommentReply parent;
    public int parentId;

    public int level;  //评论等级
    public int medalId;
    public int medalLevel;
    public String ruleName;
    public String medalPic;

    /** 用户头像 */
    public String getAvatar() {
        return avatar;
    }

    public transient CircleComment comment;

    /** 获取父评论对象 */
    public CircleSimpleCommentReply getVisibleParent() {
        // A parent with id 0 counts as no parent, so callers get null both when parent is missing
        // and when its id is 0.
        if (parent != null && parent.getId() == 0) {
            return null;
        }
        return parent;
    }

    @JsonAdapter(TimeTypeAdapter.class)
    @SerializedName("createdAt")
    public long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public transient ReplyUser user;

    /**
     * Copies getNickname and getMemberId only when first built, so later changes to the reply do
     * not show up in the cached user.
     */
    public ReplyUser getUser() {
        if (user == null) {
            user = new ReplyUser();
            user.setNickname(getNickname());
            user.setId(getMemberId());
        }
        return user;
    }

    public transient Object tag;
}
