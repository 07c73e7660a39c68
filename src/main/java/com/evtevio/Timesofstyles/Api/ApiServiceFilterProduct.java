package com.evtevio.Timesofstyles.Api;

import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/** Store server service: multipart POST to api/product_filter, one text part per map entry. */
public interface ApiServiceFilterProduct {
    @Multipart
    @POST("api/product_filter")
    Call<GetLoginDetail> uploadImage(@PartMap Map<String, RequestBody> map);
}
