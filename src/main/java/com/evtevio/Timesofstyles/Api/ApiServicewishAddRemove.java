package com.evtevio.Timesofstyles.Api;

import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/** Store server service: multipart POST to api/wishlist_add_remove, one text part per map entry. */
public interface ApiServicewishAddRemove {
    @Multipart
    @POST("api/wishlist_add_remove")
    Call<GetLoginDetail> uploadImage(@PartMap Map<String, RequestBody> map);
}
