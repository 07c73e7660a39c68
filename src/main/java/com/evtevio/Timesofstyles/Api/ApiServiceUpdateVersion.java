package com.evtevio.Timesofstyles.Api;

import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/** Store server service: multipart POST to api/version_check, one text part per map entry. */
public interface ApiServiceUpdateVersion {
    @Multipart
    @POST("api/version_check")
    Call<GetLoginDetail> uploadImage(@PartMap Map<String, RequestBody> map);
}
