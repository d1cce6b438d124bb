/*
 * Appends experiment parameters for the request URL as query parameters, then forwards the request
 * down the OkHttp chain.
 */
package experiments.interceptor

import com.zennolix.android.model.Experiments
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Перехватчик, добавляющий параметры экспериментов в URL запросов.
 */
class ExperimentsHeaderInterceptor(
  private val experiments: Experiments
) : Interceptor {

  class ExperimentsTag(val names: List<String>) {
    @Suppress("UNUSED")
    constructor(vararg names: String) : this(names.asList())
  }

  object SkipExperimentsTag

  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    val origUrl = request.url
    val experiments = experiments.getSourcesForUrl(origUrl)
    // With no sources for this URL, the request goes on untouched.
    if (experiments.isEmpty()) {
      return chain.proceed(request)
    }
    // Names carried by an ExperimentsTag are removed from the map as keys, so those experiments
    // are left off this request.
    val requestNames = request.tag(ExperimentsTag::class.java)?.names
    val filteredExperiments = if (requestNames.isNullOrEmpty()) {
      experiments
    } else {
      experiments.minus(requestNames)
    }
    // SkipExperimentsTag wins over everything: when it is present, no parameter is added.
    val requiredExperiments = if (request.tag(SkipExperimentsTag::class.java) != null) {
      emptyMap<String, Set<String>>()
    } else {
      filteredExperiments
    }
    val newUrl = origUrl.newBuilder().apply {
      for (entry in requiredExperiments.entries) {
        // Each key becomes one parameter whose values are joined by commas, e.g. key to {a, b}
        // gives key=a,b.
        addQueryParameter(entry.key, entry.value.joinToString(","))
      }
    }.build()
    request = request.newBuilder().url(newUrl).build()
    return chain.proceed(request)
  }

}
