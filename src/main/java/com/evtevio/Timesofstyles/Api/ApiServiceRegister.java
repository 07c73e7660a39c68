package com.evtevio.Timesofstyles.Api;

import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/** Store server service: multipart POST to api/register, one text part per map entry. */
public interface ApiServiceRegister {
    @Multipart
    @POST("api/register")
    Call<GetLoginDetail> uploadImage(@PartMap Map<String, RequestBody> map);
}
