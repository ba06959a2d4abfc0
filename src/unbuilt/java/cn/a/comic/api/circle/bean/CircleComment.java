/*
 * Holds one circle comment as Gson parses it and as it travels between Android components through
 * Parcel. Gson fills the public fields, and content and both timestamps go through custom type
 * adapters. getReplyList and getMore tie each reply and the lazily built reply pager back to this
 * comment. getUser gives a ReplyUser view over memberId and nickname. writeToParcel and the Parcel
 * constructor must keep the same field order; replyList, changed, more and user are not written,
 * so they come back null or false after unparceling.
 */
package cn.a.comic.api.circle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.basic.gson.CommentContentGsonTypeAdapter;
import com.lanlatra.basic.gson.TimeTypeAdapter;

import java.util.List;

public class CircleComment implements Parcelable, CircleCommentLikeable {

    /**
     * Accepts either "id" or "commentId" from JSON, so both response shapes fill this one field.
     */
    @SerializedName(value = "id", alternate = "commentId")
    public int id;

    @JsonAdapter(CommentContentGsonTypeAdapter.class)
    public String content;
    public int like;
    public int memberId;
    public int rank;
    public int isLike;
    public String avatar;
    public String nickname;
    @JsonAdapter(TimeTypeAdapter.class)
    public long updatedAt;
    @JsonAdapter(TimeTypeAdapter.class)
    public long createdAt;
    public int replyTotal;
    public CartoonBean cartoon;
    public List<CircleCommentReply> replyList;

    public void setReplyTotal(int replyTotal) {
        this.replyTotal = replyTotal;
    }

	/**
	 * Only setLike sets this to true, and nothing in this class clears it; being transient, Gson
	 * skips it and it is not parceled.
	 */
	public transient boolean changed;


    /** 点赞 */
	@Override
    public int getLike() {
        return like;
    }

    @Override
    public void setLike(int like) {
        // The flag is set before the new count is stored, so any like update marks this comment as
        // changed even when the value is the same.
        this.changed = true;
        this.like = like;
    }

    @Override
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    @Override
    public int getIsLike() {
        return isLike;
    }

    /** 评论者头像 */
	public String getAvatar() {
		return avatar;
	}

	/** 对应的漫画信息 */
	public CircleComment.CartoonBean getCartoon() {
		return cartoon;
	}

	/** 评论内容 */
	public String getContent() {
		return content;
	}

	/** 创建时间戳 */
	public long getCreatedAt() {
		return createdAt;
	}

	/** 消息 id */
	public int getId() {
		return id;
	}

	/** 评论者 id */
	public int getMemberId() {
		return memberId;
	}

	/** 评论者昵称 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * Sets each reply's comment back to this object on every call, because replies built by Gson
	 * carry no such link; returns null when no list was parsed.
	 */
	public List<CircleCommentReply> getReplyList() {
		if (replyList != null) {
			for (CircleCommentReply reply : replyList) {
				reply.comment = this;
			}
		}
		return replyList;
	}

	/**
	 * Built on first use and then reused, so paging and expansion state stays on this comment
	 * object for as long as it lives.
	 */
	public CircleCommentReplyMore getMore() {
		if (more == null) {
			more = new CircleCommentReplyMore(this);
		}
		return more;
	}

	/** 该评论所有回复数量 */
	public int getReplyTotal() {
		return replyTotal;
	}

	/**
	 * Transient, so Gson neither reads nor writes it, and it is not parceled; it is rebuilt lazily
	 * after parsing or unparceling.
	 */
	public transient CircleCommentReplyMore more;
	public transient CircleCommentReply.ReplyUser user;

	/**
	 * Builds an anonymous ReplyUser once and caches it; its getId, setId and setNickname read and
	 * write this comment's memberId and nickname, so an edit made through the user changes the
	 * comment itself.
	 */
	public CircleCommentReply.ReplyUser getUser() {
		if (user == null) {
			user = new CircleCommentReply.ReplyUser() {
				@Override
				public int getId() {
					return getCommentMemberId(CircleComment.this);
				}

				@Override
				public void setId(int id) {
					setCommentMemberId(CircleComment.this, id);
				}

				@Override
				public void setNickname(String nickname) {
					CircleComment.this.setNickname(nickname);
				}
			};
		}
		return user;
    }

    public static int getCommentMemberId(CircleComment comment) {
        return comment.memberId;
    }

    /**
     * Returns the value it just assigned, so a call can be chained into an expression.
     */
    public static int setCommentMemberId(CircleComment comment, int value) {
        return comment.memberId = value;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public static class CartoonBean implements Parcelable {

        public String cartoonAuthor;
        public int cartoonIsEnd;// 是否完结 == 1
        public String cartoonPic;// 漫画封面
        public String cartoonName;// 漫画名
        public int cartoonId;// 漫画 id
        public String categoryName;
        public String lastName;
        /**
         * Boxed so that a missing score stays null instead of turning into 0.
         */
        public Float cartoonScore;
        public int cartoonTotal;//集数

        public String getCartoonAuthor() {
            return cartoonAuthor;
        }

        public int getCartoonId() {
            return cartoonId;
        }

        public int getCartoonIsEnd() {
            return cartoonIsEnd;
        }

        public String getCartoonName() {
            return cartoonName;
        }

        public String getCartoonPic() {
            return cartoonPic;
        }

        public Float getCartoonScore() {
            return cartoonScore;
        }

        public String getLastName() {
            return lastName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel reads are positional, so this order must match the Parcel constructor field for
         * field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cartoonId);
            dest.writeString(this.cartoonName);
            dest.writeString(this.categoryName);
            dest.writeString(this.cartoonPic);
            // writeValue keeps a missing cartoonScore as null.
            dest.writeValue(this.cartoonScore);
            dest.writeString(this.cartoonAuthor);
            dest.writeInt(this.cartoonTotal);
            dest.writeInt(this.cartoonIsEnd);
            dest.writeString(this.lastName);
        }

        public CartoonBean() {
        }

        protected CartoonBean(Parcel in) {
            this.cartoonId = in.readInt();
            this.cartoonName = in.readString();
            this.categoryName = in.readString();
            this.cartoonPic = in.readString();
            // readValue with Float's class loader restores a written null as null, matching
            // writeValue above.
            this.cartoonScore = (Float) in.readValue(Float.class.getClassLoader());
            this.cartoonAuthor = in.readString();
            this.cartoonTotal = in.readInt();
            this.cartoonIsEnd = in.readInt();
            this.lastName = in.readString();
        }

        public static final Parcelable.Creator<CartoonBean> CREATOR = new Parcelable.Creator<CartoonBean>() {
            @Override
            public CartoonBean createFromParcel(Parcel source) {
                return new CartoonBean(source);
            }

            @Override
            public CartoonBean[] newArray(int size) {
                return new CartoonBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the exact order the Parcel constructor reads; level and the four medal fields come
     * after replyTotal, and cartoon comes last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.like);
        dest.writeInt(this.memberId);
        dest.writeInt(this.rank);
        dest.writeInt(this.isLike);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeLong(this.updatedAt);
        dest.writeLong(this.createdAt);
        dest.writeInt(this.replyTotal);
        dest.writeInt(this.level);
        dest.writeInt(this.medalId);
        dest.writeInt(this.medalLevel);
		dest.writeString(this.ruleName);
        dest.writeString(this.medalPic);
        // writeParcelable records the class name before the content and also handles a null
        // cartoon.
        dest.writeParcelable(this.cartoon, flags);
    }

    /**
     * These fields are declared down here but are parceled between replyTotal and cartoon.
     */
    public int level;  //评论等级
    public int medalId;
    public int medalLevel;
    public String ruleName;
    public String medalPic;

    /**
     * Reads in writeToParcel order; adding a field on one side only would shift every later read.
     */
    public CircleComment(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
        this.like = in.readInt();
        this.memberId = in.readInt();
        this.rank = in.readInt();
        this.isLike = in.readInt();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.updatedAt = in.readLong();
        this.createdAt = in.readLong();
        this.replyTotal = in.readInt();

        this.level = in.readInt();
        this.medalId = in.readInt();
        this.medalLevel = in.readInt();
		this.ruleName = in.readString();
        this.medalPic = in.readString();
        // A cartoon that was null when written comes back as null.
        this.cartoon = in.readParcelable(CartoonBean.class.getClassLoader());
    }

    public CircleComment() {
    }

    /**
     * Android uses this static CREATOR to rebuild comments and arrays of comments from a Parcel.
     */
    public static final Creator<CircleComment> CREATOR = new Creator<CircleComment>() {
        @Override
        public CircleComment createFromParcel(Parcel source) {
            return new CircleComment(source);
        }

        @Override
        public CircleComment[] newArray(int size) {
            return new CircleComment[size];
        }
    };
}
