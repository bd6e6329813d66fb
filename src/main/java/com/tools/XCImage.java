/*
 * Parcelable record of one image: a byte buffer with its width, height, stride, an id, an sn
 * string, a name and a time stamp. writeToParcel and the Parcel constructor handle the fields in
 * one fixed order, and CREATOR uses that constructor to rebuild objects on the receiving side.
 * getFormatName builds a text label from the same fields.
 */
package com.tools;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XCImage implements Parcelable {
    public int width;
    public int height;
    public int stride;
    public String sn;
    public  String name;
    public byte[] data;
    public Date timeStamp;
    public int id;

    /**
     * Stamps the creation time; name stays null because this constructor never sets it.
     */
    public XCImage(byte[] data, int width, int height, int stride, int id, String sn) {
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.sn = sn;
        this.id = id;
        timeStamp = new Date();
        this.data = data;
    }
    /**
     * Reads must follow the exact order of writeToParcel. If a read throws, the trace is printed
     * and the fields not yet read keep their defaults (null or 0).
     */
    public XCImage(Parcel parcel){
        try {
            this.sn = parcel.readString();
            this.name = parcel.readString();
            this.id = parcel.readInt();
            this.width = parcel.readInt();
            this.height = parcel.readInt();
            this.stride = parcel.readInt();
            this.timeStamp = new Date(parcel.readLong());
            // the image buffer as written, whatever its length, or null
            data = parcel.createByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(sn);
        parcel.writeString(name);
        parcel.writeInt(id);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(stride);
        // Sends the time as epoch milliseconds. timeStamp is non-null for objects made by either
        // constructor unless the parcel read failed before it was set.
        parcel.writeLong(timeStamp.getTime());
        parcel.writeByteArray(data);
    }
    public static final Creator<XCImage> CREATOR = new Creator<XCImage>() {
        @Override
        public XCImage createFromParcel(Parcel source) {
            return new XCImage(source);
        }

        @Override
        public XCImage[] newArray(int size) {
            return new XCImage[size];
        }
    };

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStride() {
        return stride;
    }

    public String getSn() {
        return sn;
    }

    public int getId() {
        return id;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }


    public byte[] getData() {
        return data;
    }

    public String getFormatName()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Example: with sn "S", id 3, width 640, height 480 and stride 640, the result is "S_"
        // plus a 17-digit time, then "_3_640_480_640". A null sn appears as the text "null".
        return sn + "_" + df.format(timeStamp) + "_"+ id + "_"+width+"_"+height+"_"+stride;
    }


}
