/*
 * Exposes user and device account calls by forwarding each one to a UsrApi client from getApi().
 * The EndpointApi base receives the interface class, the factory, the "usr" name, the repository
 * and the endpoint cache. This class supplies only the base URL, through getBaseUrl. Most calls
 * return Rx Single wrappers around Retrofit responses, but logout and postAuth return raw Retrofit
 * Call objects that the caller must execute or enqueue itself.
 */
package app.api

import io.reactivex.Single
import app.endpoints.EndpointsRepository
import app.endpoints2.EndpointCache
import app.endpoints2.EndpointConfig
import com.zennolix.android.model.api.UsrApi
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.zennolix.protobuf.usr.v1.DeviceCredentials
import com.zennolix.protobuf.usr.v1.UserInfo
import network.api.ServiceFactory
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class UsrApiService(
  apiServiceFactory: ServiceFactory,
  endpointsRepository: EndpointsRepository,
  vitalEndpointsDelegate: EndpointCache
) : EndpointApi<UsrApi>(
  UsrApi::class.java, apiServiceFactory, "usr", endpointsRepository, vitalEndpointsDelegate
), UsrApi {

  /**
   * Picks usrUrl from whatever EndpointConfig the base passes in.
   */
  override fun getBaseUrl(endpoints: EndpointConfig): String {
    return endpoints.usrUrl
  }

  override fun getMe(): Single<Response<UserInfo>> {
    return getApi().getMe()
  }

  override fun logout(): Call<ResponseBody> {
    return getApi().logout()
  }

  override fun merge(authCredentials: AuthCredentials): Single<Response<ResponseBody>> {
    return getApi().merge(authCredentials)
  }

  override fun migrate(authCredentials: AuthCredentials): Single<Response<ResponseBody>> {
    return getApi().migrate(authCredentials)
  }

  override fun patchDevice(deviceCredentials: DeviceCredentials): Single<Response<ResponseBody>> {
    return getApi().patchDevice(deviceCredentials)
  }

  override fun postAuth(authCredentials: AuthCredentials): Call<ResponseBody> {
    return getApi().postAuth(authCredentials)
  }

  override fun postDevice(deviceCredentials: DeviceCredentials): Single<Response<ResponseBody>> {
    return getApi().postDevice(deviceCredentials)
  }

}
