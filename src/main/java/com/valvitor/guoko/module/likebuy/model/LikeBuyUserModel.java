/*
 * Gson-bound record for one member in a like-buy collect, linked to it by collectId. It carries
 * the member's id, avatar, nickname, like status, price and position, extends BaseModel and has no
 * behaviour of its own.
 */
package com.valvitor.guoko.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.guoko.shared.basic.BaseModel;

public class LikeBuyUserModel extends BaseModel {

    @SerializedName("collectId")
    public String collectId;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("updateDate")
    public String updateDate;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("deleteFlag")
    public int deleteFlag;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("unionId")
    public String unionId;
    @SerializedName("likeStatus")
    public int likeStatus;
    @SerializedName("collectPrice")
    public int collectPrice;
    @SerializedName("index")
    public int index;

}
