/*
 * Lets comment and reply beans share a like count and a did-I-like flag.
 */
package cn.a.comic.api.circle.bean;

public interface CircleCommentLikeable {
	int getLike();
	void setLike(int like);

	void setIsLike(int isLike);

	int getIsLike();
}
