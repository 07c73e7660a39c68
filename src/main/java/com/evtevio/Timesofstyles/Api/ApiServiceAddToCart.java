package com.evtevio.Timesofstyles.Api;

import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/** Store server service: multipart POST to api/add_to_cart, one text part per map entry. */
public interface ApiServiceAddToCart {
    @Multipart
    @POST("api/add_to_cart")
    Call<GetLoginDetail> uploadImage(@PartMap Map<String, RequestBody> map);
}
