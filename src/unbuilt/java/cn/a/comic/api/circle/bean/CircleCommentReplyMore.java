/*
 * Keeps the runtime paging and expansion state for one comment's replies. CircleComment.getMore
 * creates it and passes itself in. Every field except comment and PAGE_COUNT is transient, and it
 * starts unexpanded on page 1 with no caches.
 */
package cn.a.comic.api.circle.bean;

import java.util.List;

public class CircleCommentReplyMore {

    public transient boolean expansion = false;

    public transient boolean expansioned = false;
    public static final int PAGE_COUNT = 10;

    public transient boolean isLoadEnd = false;
    /**
     * On every call, points each reply in the full list back to the owning comment, the same way
     * CircleComment.getReplyList does.
     */
    public List<CircleCommentReply> getAllReplies() {
        if (allReplyList != null) {
            for (CircleCommentReply reply : allReplyList) {
                reply.comment = comment;
            }
        }
        return allReplyList;
    }

    public void setAllReplyList(List<CircleCommentReply> allReplyList) {
        this.allReplyList = allReplyList;
    }

    public transient List<CircleCommentReply> replyListCache;
    public transient List<CircleCommentReply> allReplyList;
    public transient int cacheOff = 0;
    public transient boolean loading = false;
    public transient int page = 1;
    public transient int firstReplyPosition = -1;

    public final CircleComment comment;

    public CircleCommentReplyMore(CircleComment comment) {
        this.comment = comment;
    }

    /** 当前显示的回复数量 */
    public int getReplyCount() {
        // Uses the fully loaded list when it has entries; otherwise it falls back to the size of
        // the comment's inline replyList, or 0. For example, with 3 inline replies and an empty
        // loaded list it returns 3.
        return allReplyList == null || allReplyList.isEmpty() ? getComment().getReplyList() == null ? 0 : getComment().getReplyList().size() : allReplyList.size();
    }

    public CircleComment getComment() {
        return comment;
    }
    public transient int commentPosition;
}
