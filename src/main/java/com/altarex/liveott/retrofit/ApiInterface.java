/*
 * Declares the channel log call: a form-encoded POST of userid, chno and chname, relative to the
 * client's base URL, answered as a ResponseDataModel.
 */
package com.altarex.liveott.retrofit;

import com.altarex.liveott.model.ResponseDataModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("tcn_channel_log.php")
    Call<ResponseDataModel> insertChannelLog(@Field("userid") String userId, @Field("chno") String chNo,
                                             @Field("chname") String chName);
}
