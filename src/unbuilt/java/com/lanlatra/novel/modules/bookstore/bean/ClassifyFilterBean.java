/*
 * Carries a bookstore classification filter: a status, a word-count range and a sort order, plus
 * the selected position in each of the three filter lists. It can be passed between Android
 * components as a Parcelable. update fills every field at once, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.lanlatra.novel.modules.bookstore.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassifyFilterBean implements Parcelable {
    /**
     * The three Integer fields may be null, meaning no value; order defaults to "heat" and the
     * positions default to 0.
     */
    public Integer status;

    public Integer start_word;

    public Integer end_word;

    public String order = "heat";

    public int statusPos = 0;
    public int wordNumPos = 0;
    public int orderPos = 0;

    /**
     * Each filter object is read through its getters, so none of the three may be null.
     */
    public void update(ClassifyFilter.Status status, ClassifyFilter.WordNum wordNum, ClassifyFilter.Order order, int statusPos, int wordNumPos, int orderPos) {
        this.status = status.getValue();
        this.start_word = wordNum.getStartWord();
        this.end_word = wordNum.getEndWord();
        this.order = order.getValue();
        this.statusPos = statusPos;
        this.wordNumPos = wordNumPos;
        this.orderPos = orderPos;
    }

    public ClassifyFilterBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer is written as a presence byte, followed by the int only when
        // present: null writes just 0, and a status of 2 writes 1 then 2.
        if (this.status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.status);
        }
        if (this.start_word == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.start_word);
        }
        if (this.end_word == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.end_word);
        }
        dest.writeString(this.order);

        dest.writeInt(this.statusPos);
        dest.writeInt(this.wordNumPos);
        dest.writeInt(this.orderPos);
    }

    public ClassifyFilterBean(Parcel in) {
        // Reads back in exactly the write order; a new field must be added at the same spot in
        // both methods, or every later value is misread.
        if (in.readByte() == 0) {
            this.status = null;
        } else {
            this.status = in.readInt();
        }
        if (in.readByte() == 0) {
            this.start_word = null;
        } else {
            this.start_word = in.readInt();
        }
        if (in.readByte() == 0) {
            this.end_word = null;
        } else {
            this.end_word = in.readInt();
        }
        this.order = in.readString();
        this.statusPos = in.readInt();
        this.wordNumPos = in.readInt();
        this.orderPos = in.readInt();
    }

    public static final Parcelable.Creator<ClassifyFilterBean> CREATOR = new Parcelable.Creator<ClassifyFilterBean>() {
        @Override
        public ClassifyFilterBean createFromParcel(Parcel source) {
            return new ClassifyFilterBean(source);
        }

        @Override
        public ClassifyFilterBean[] newArray(int size) {
            return new ClassifyFilterBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
